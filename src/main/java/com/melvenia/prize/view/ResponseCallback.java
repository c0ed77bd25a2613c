/*
 * Task callback with a fixed id and an empty onResponse, so subclasses override only the methods
 * they need, such as onInput.
 */
package com.melvenia.prize.view;

import com.melvenia.loginsdk.bean.ResponseBean;

public abstract class ResponseCallback<PT, RT> implements TaskCallback<PT, RT> {
    private int typeId;

    public ResponseCallback(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final int getTaskId() {
        return typeId;
    }

    @Override
    public void onResponse(ResponseBean<RT> response) {
    }

}
