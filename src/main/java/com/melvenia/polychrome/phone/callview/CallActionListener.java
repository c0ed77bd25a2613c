/*
 * Callbacks for the user accepting or rejecting an incoming call.
 */
package com.melvenia.polychrome.phone.callview;

/**
 * 接听和拒绝的接口
 *
 */
public interface CallActionListener {
    void onAccept();

    void onReject();
}
