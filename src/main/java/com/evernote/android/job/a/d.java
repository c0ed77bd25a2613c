/*
 * Argument checks that return their input unchanged when it is valid and throw otherwise, so
 * callers can check and assign in one expression. They cover null, empty character sequences,
 * non-negative and positive numbers, and closed ranges.
 */
package com.evernote.android.job.a;

import android.text.TextUtils;

public final class d {
    public static <T> T a(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException();
    }

    public static <T> T a(T t, Object obj) {
        if (t != null) {
            return t;
        }
        // String.valueOf turns a null obj into the message "null".
        throw new NullPointerException(String.valueOf(obj));
    }

    public static <T extends CharSequence> T a(T t) {
        // TextUtils.isEmpty treats both null and zero length as empty, so both throw.
        if (!TextUtils.isEmpty(t)) {
            return t;
        }
        throw new IllegalArgumentException();
    }

    public static int a(int i, String str) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(str);
    }

    public static long a(long value, String str) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(str);
    }

    public static long b(long value, String str) {
        // Unlike a(long, String), zero is rejected here.
        if (value > 0) {
            return value;
        }
        throw new IllegalArgumentException(str);
    }

    /**
     * Both bounds are inclusive: with min 0 and max 10, a value of 10 is returned and 11 throws
     * the "too high" message naming str.
     */
    public static long a(long value, long min, long max, String str) {
        if (value < min) {
            throw new IllegalArgumentException(String.format("%s is out of range of [%d, %d] (too low)", new Object[]{str, Long.valueOf(min), Long.valueOf(max)}));
        } else if (value <= max) {
            return value;
        } else {
            throw new IllegalArgumentException(String.format("%s is out of range of [%d, %d] (too high)", new Object[]{str, Long.valueOf(min), Long.valueOf(max)}));
        }
    }
}
