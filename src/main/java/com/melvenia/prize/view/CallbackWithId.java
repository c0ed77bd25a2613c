/*
 * Base task callback whose id is fixed at construction and cannot be overridden by subclasses.
 */
package com.melvenia.prize.view;

public abstract class CallbackWithId<PT, RT> implements TaskCallback<PT, RT> {
    private int typeId;

    public CallbackWithId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final int getTaskId() {
        return typeId;
    }

}
