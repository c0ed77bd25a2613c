/*
 * A single no-argument callback; implementers refresh whatever state they show when update()
 * fires.
 */
package com.melvenia.polychrome.biz.Interface;

/**
 * 更新套餐宝状态接口
 */
public interface UpdateTaoCBaoListener {
    public void update();
}
