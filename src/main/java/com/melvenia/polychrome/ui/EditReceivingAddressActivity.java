/*
 * Hosts an EditReceivingAddressView and adds no behaviour of its own: onResult is empty, and
 * initEvents and initBundle only call their superclass versions.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.polychrome.ui.view.EditReceivingAddressView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 编辑收货地址页面
 */
public class EditReceivingAddressActivity extends BaseActivity{

    @Override
    public void onResult(int what, Object result) {
        
    }

    
    
    @Override
    public ActivityView createView() {
        return new EditReceivingAddressView(this, this);
    }
    
    @Override
    public void initEvents() {
        super.initEvents();
    }
    
    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
    }
}
