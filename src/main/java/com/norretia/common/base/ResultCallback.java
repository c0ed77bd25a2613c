package com.norretia.common.base;

/**
 * 获取数据回调接口
 */
public interface ResultCallback {
    /**
     * 取得数据后回调
     */
    public void onResult(int resultCode, Object obj);
}
