/*
 * Shows the screen reporting that the conversion limit was reached, with a back-press title and
 * one text view. The host fills in limitText after initData has looked it up. The screen sends no
 * requests and ignores any result.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * 额度受限提示View
 */
public class ConvertManbiLimitView extends ActivityView {
    /**
     * Public so the host can set the message text. It stays null until initData runs.
     */
    public TextView limitText;
    
    public ConvertManbiLimitView(Context context, ResultCallback callback) {
        super(context, callback);
    }
    
    /**
     * 创建标题
     */
    @Override
    protected View createTitleView() {
    	return createBackPressTitle(R.string.convert_manbi_title);
    }
    
    @Override
    protected void onResult(int requestCode, ResultUtil<?> resultUtil) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        limitText = (TextView)findViewById(R.id.convert_manbi_limit_text);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {

    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.convert_to_manbi_limit_layout;
    }
    
}
