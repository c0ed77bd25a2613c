/*
 * Callback that receives the result of a GIF decode.
 */
package com.melvenia.prize.view;

/**
 * Gif解码回调处理类
 */
public interface DecodeListener {
    
    public void onDecodeComplete(boolean isSuccess, int loopCount);
}
