/*
 * Two callbacks, onMove and onDown, each handing the implementer one boolean limit flag.
 */
package com.melvenia.polychrome.biz.Interface;

/**
 * 详情页回调接口
 */
public interface VideoDetailListener {
    public void onMove(boolean limit);
    public void onDown(boolean limit);
}
