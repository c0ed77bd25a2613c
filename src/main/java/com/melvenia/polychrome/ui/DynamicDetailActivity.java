/*
 * Detail page for one CaiyinSettingResource passed in the intent, shown through DynamicDetailView.
 * initBundle reads the resource and an isFromMyDynamic flag. initEvents wraps the resource in a
 * ResultUtil with code 1 and posts it to the view under 4098, so initBundle must run first. Back
 * presses reach the view after the superclass has handled them.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.DynamicDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class DynamicDetailActivity extends BaseActivity{
    /**
     * Public field; false when the intent is null or lacks isFromMyDynamic.
     */
    public boolean fromMyDynamic;
    private CaiyinSettingResource caiyinSetting;
    
    @Override
    public void onResult(int what, Object result) {
        
    }

    @Override
    public ActivityView createView() {
        return new DynamicDetailView(this, this);
    }
    
    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
        	caiyinSetting  = (CaiyinSettingResource) intent.getSerializableExtra("caiyinSettingResource");
            fromMyDynamic = intent.getBooleanExtra("isFromMyDynamic",false);
        }
    }
    
    @Override
    public void initEvents() {
        super.initEvents();
        // Posted even when no resource came in; the attached object is then null.
        view.postResult(4098, new ResultUtil<CaiyinSettingResource>(1,"",caiyinSetting));
    }
    
    @Override
    public void onBackPressed() {
        // The superclass handles back first, and the view is told afterwards.
        super.onBackPressed();
        view.onBackPressed();
    }
}
