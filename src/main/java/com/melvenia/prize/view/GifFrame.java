package com.melvenia.prize.view;

import android.graphics.Bitmap;

public class GifFrame {
    /**
     * Current frame image
     */
    public Bitmap bitmap;
    /**
     * frame delay = gif delay * 10
     */
    public int delay;

    /**
     * delay is in milliseconds; frames without a control extension get 0.
     */
    public GifFrame(Bitmap im, int del) {

        this.bitmap = im;
        this.delay = del;
    }
}
