package com.zaltetro.smack.util;

/** Stand-in for the chat SDK's XMPP address helper (com.zaltetro.smack.util.StringUtils). */
public class StringUtils {

    /** The user part of an XMPP address "user@host/resource"; "" when there is none. */
    public static String parseName(String address) {
        if (address == null) {
            return "";
        }
        int at = address.lastIndexOf('@');
        return at <= 0 ? "" : address.substring(0, at);
    }
}
