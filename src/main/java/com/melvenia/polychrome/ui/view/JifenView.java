/*
 * Shows the user's points balance, with links to the points history, a description page and a
 * conversion screen. initData finds the views, and initEvents routes all three clicks through one
 * listener that tells the clicked view apart by identity. The balance arrives in a result with tag
 * 4098, is normalized and is written to the text view.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.JiFenDescriptionActivity;
import com.melvenia.polychrome.ui.JifenTabActivity;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class JifenView extends ActivityView {
    private TextView pointsText;
    private Button convertButton;
    private TextView getAndConsumeText;
    private TextView descriptionText;

    /**
     * Holds the last known balance text; it starts at "0" and keeps its old value when a result
     * carries no balance object.
     */
    private String pointsBalance ="0";


    public JifenView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        pointsText = (TextView) findView(R.id.jifen_textview);
        convertButton= (Button) findView(R.id.jifen_convert_manbi);
        getAndConsumeText= (TextView) findView(R.id.jifen_get_and_consume);
        descriptionText= (TextView) findView(R.id.jifen_description);
    }

    @Override
    protected void initEvents() {
        convertButton.setOnClickListener(clickListener);
        getAndConsumeText.setOnClickListener(clickListener);
        descriptionText.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // One intent is built per click and only its target class differs; a click on any
            // other view starts nothing.
            Intent intent = new Intent();
            if(v == getAndConsumeText) {
            	intent.setClass(activity, JifenTabActivity.class);
            	activity.startActivity(intent);
            }else if(v == descriptionText) {
            	intent.setClass(activity, JiFenDescriptionActivity.class);
            	activity.startActivity(intent);
            }else if(v == convertButton) {
            	intent.setClass(activity, ConvertToManbiActivity.class);
            	activity.startActivity(intent);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.jifen_layout;
    }

    @Override
    protected void onResult(int tag, ResultUtil<?> resultUtil) {
        switch (tag){
            case 4098:
                hideLoading();
                // A null or failed result shows a toast and leaves the displayed balance
                // unchanged.
                if(resultUtil == null || !resultUtil.isSuccessed()){
                    ToastUtil.showToast(activity,  R.string.jifen_get_fail);
                    return;
                }
                PointsBalance pointsBalanceObj = (PointsBalance) resultUtil.getAttachObj();
                if(pointsBalanceObj != null){
                	pointsBalance = pointsBalanceObj.gamePointsBalance;
                }
                // A null balance and the exact text "0.0" both show as "0"; any other text, such
                // as "12.5" or "0.00", is shown as received.
                String pb = pointsBalance == null ? "0":(("0.0".equals(pointsBalance)) ? "0" : pointsBalance);
                pointsText.setText(pb);
                break;
        }
    }

    @Override
    protected View createTitleView() {
    	return createBackPressTitle(R.string.jifen_title);
    }
}
