package com.melvenia.polychrome.ui.channel;

/**
 * The end of a background update that a screen waits for.
 */
public interface UpdateCallback {

    void onSuccess();

    void onFailure();
}
