/*
 * Thin static wrappers around Toast.makeText. The make methods return an unshown toast for the
 * caller to adjust and show. The show methods build the toast and display it at once, in short or
 * long form. showToast is fixed to the long form.
 */
package com.melvenia.control.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    static final int SIX_SENCEDNS = 6000;

    /**
     * The ID is passed to makeText as a string resource id, so it must name an existing string
     * resource.
     */
    public static Toast makeToast(Context context, int ID) {
        return Toast.makeText(context, ID, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeLongToast(Context context, int ID) {
        return Toast.makeText(context, ID, Toast.LENGTH_LONG);
    }

    public static Toast makeLongToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, int ID) {
        Toast.makeText(context, ID, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int ID) {
        Toast.makeText(context, ID, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Always uses LENGTH_LONG; use showShortToast for the short form.
     */
    public static void showToast(Context context, String text) {
        showLongToast(context, text);
    }

    public static void showToast(Context context, int id) {
        showLongToast(context, id);
    }
}
