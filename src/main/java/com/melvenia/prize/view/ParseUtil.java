package com.melvenia.prize.view;

/**
 * Number parsing for ids that arrive as strings.
 */
public class ParseUtil {

    /**
     * The int value of s; 0 for null or anything that is not a whole number.
     */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
