package com.hisunflytone.encryptlib;

/**
 * Stand-in for the encryption library's key holder (com.hisunflytone.encryptlib). It hands out a
 * key of this stand-in's own, so the strings the app keeps encrypted under the real key stay
 * hidden; what the app encrypts now with this key, the stand-in server decrypts with it.
 */
public class EncryptManager {

    private static final String USER_KEY = "StandInUserKey16";

    public static String getUserKey() {
        return USER_KEY;
    }
}
