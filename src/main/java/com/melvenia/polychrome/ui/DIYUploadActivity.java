/*
 * Hosts a DiyUploadView and gives callers its text field, touch image view and input watcher by
 * casting the inherited view field. In initEvents it reads an isdiy flag and a diyPolyInfoPath
 * string from the launching intent's extras and passes both to the view's setBackground. The back
 * key goes to the view's handleBack.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melvenia.polychrome.ui.view.DiyUploadView;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DiyTextWatcher;
import com.melvenia.polychrome.widget.DIYTouchImageView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 上传区页面
 * */
public class DIYUploadActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object result) {

    }

    @Override
    public ActivityView createView() {
        return new DiyUploadView(this, this);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // AppSettings is initialised with this activity before the view is configured. A missing
        // isdiy extra reads as false and a missing path reads as null.
        AppSettings.init(this);
        boolean isDiy = getIntent().getExtras().getBoolean("isdiy", false);
        String path = getIntent().getExtras().getString("diyPolyInfoPath");
        ((DiyUploadView) this.view).setBackground(isDiy, path);
    }
    
    /**
     * Each accessor casts this.view to DiyUploadView, which holds because createView returns that
     * type.
     */
    public EditText getEditText(){
    	return ((DiyUploadView)this.view).getTextEdit();
    	}

    public DIYTouchImageView getTouchImageView(){
    	return ((DiyUploadView)this.view).getBubbleView();
    }
    
    public DiyTextWatcher getInputWatcher(){
    	return ((DiyUploadView)this.view).getInputWatcher();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For BACK the superclass handler is skipped and the view's handleBack result becomes the
        // handled flag. Every other key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            return ((DiyUploadView) this.view).handleBack();

        }
        return super.onKeyDown(keyCode, event);
    }
}
