/*
 * Callback contract for receiving a single float value whenever it changes.
 */
package com.melvenia.prize.view;

public interface FloatValueListener {
    void onValueChanged(float fValue);
}
