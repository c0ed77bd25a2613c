/*
 * Lets the user convert a game points balance into Manbi, with a picture verification code shown
 * when needed. The refresh listener asks the callback with flag 4098 to load the balance; onResult
 * parses it, enables the convert button, and either sets the input hint and asks the activity to
 * check the user, or reports 4119 when nothing can be converted. The convert button passes the
 * typed amount to the callback as 4118, and onResult opens the success screen or shows a toast.
 * The retry view fetches a new verification code on a background thread, which onResult shows
 * under flag 4149.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.ConvertToManbiSuccessActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class ConvertManbiView extends ActivityView {
    public View yichangLayout;
    public EditText yichangCodeEdit;
    public ImageView yichangCodeImage;
    public View retryCodeView;
    public String graphAnswer;
    
    public TextView convertText;
    public EditText inputEdit;
    public Button convertButton;
    /**
     * Built with a default drawable from resources and used to load the verification code image
     * into yichangCodeImage.
     */
    private DownLoadImage imageDownloader;
    /**
     * points is the last parsed balance; balanceText is the raw balance string shown to the user,
     * "0" until one is loaded.
     */
    private double points;
    private String balanceText="0";
    
    public ConvertManbiView(Context context, ResultCallback callback) {
        super(context, callback);
        imageDownloader = new DownLoadImage(context, context.getResources()
                .getDrawable(R.drawable.default_avatar1));
    }

    @Override
    protected void initData() {
        convertText = (TextView) findViewById2(R.id.convert_manbi_text1);
        inputEdit = (EditText) findViewById2(R.id.input_convert_manbi_edit);       
        yichangCodeEdit = (EditText) findViewById2(R.id.input_yichang_code);
        yichangCodeImage = (ImageView) findViewById2(R.id.yichang_code_imageview);
        retryCodeView = findViewById2(R.id.retry_code_tv);
        yichangLayout = findViewById2(R.id.yichang_layout);
        convertButton = (Button) findViewById2(R.id.convert_btn);
        // The button stays disabled until a balance has been parsed successfully.
        convertButton.setEnabled(false);
    }

    @Override
    protected void initEvents() {
        retryCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network call runs off the UI thread; its result goes to postResult with flag
                // 4149, the flag onResult handles by showing the code.
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // 获取图片验证码
                        ResultUtil<GraphVerifyCode> vc = new CaiYinBuyBiz(
                                activity).getGraphVerifyCode();
                        postResult(4149, vc);
                    }
                }).start();
                
            }
        });
        
        convertButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    // The amount is passed exactly as typed; the callback receives it under flag
                    // 4118.
                    callback.onResult(4118,inputEdit.getText().toString());
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.convert_to_manbi_layout;
    }



    @Override
    protected void onResult(int flag, ResultUtil<?> result) {
        switch (flag) {
        case 4098:
            hideLoading();
            if (result != null && result.isSuccessed()) {
                PointsBalance pb=(PointsBalance) result.getAttachObj();
                if(pb!=null&&!StringUtil2.isBlank(pb.gamePointsBalance)){
                    try {
                        // balanceText is assigned before parsing, so a non-numeric balance still
                        // appears in the text while the button stays disabled and the refresh view
                        // is shown.
                        balanceText=pb.gamePointsBalance;
                        points=Double.parseDouble(pb.gamePointsBalance);
                        convertButton.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showRefreshView();
                    }
                    
                }
                convertText.setText(activity.getResources()
                        .getString(R.string.convert_manbi_text1,balanceText,
                                String.valueOf(getManbiCount())));
                // Example: 250 points gives a count of 2, so the hint offers a range from 1 to 2;
                // below 100 points the count is 0 and the callback gets 4119 with the raw balance
                // text.
                if (getManbiCount() > 0) {
                    inputEdit.setHint(activity.getResources().getString(
                            R.string.convert_manbi_edittext_hint, 1,
                            getManbiCount()));
                    ((ConvertToManbiActivity) activity).checkUnusualUser();
                } else {
                    if(callback!=null){
                        callback.onResult(4119, balanceText);
                    }
        
                }
            } else {
                showRefreshView();
            }
            break;
        case 4118:
             hideLoading();
             if (result != null && result.isSuccessed()) {
             hideLoading();
             Intent intent = new Intent(activity,
             ConvertToManbiSuccessActivity.class);
             activity.startActivity(intent);
             activity.finish();
             } else {
                 ToastUtil.showToast(activity,
                         R.string.convert_manbi_fail);
             }
             break;
             
        case 4149:
            if (result != null && result.isSuccessed()) {
                // On success the code area is shown, the expected answer is kept in graphAnswer
                // and the image is loaded from the returned URL.
                yichangLayout.setVisibility(View.VISIBLE);
                GraphVerifyCode gvc = (GraphVerifyCode) result.getAttachObj();
                if (gvc != null) {
                    graphAnswer=gvc.getAnswer();
                    LogUtil.debug("answer="+graphAnswer+","+"gvc.getUrl()="+gvc.getUrl());
                    imageDownloader.setImgBackgroundDrawable(
                            yichangCodeImage, gvc.getUrl(),
                            0);
                }
            } else {
                ToastUtil
                        .showToast(
                                activity,
                                activity.getString(R.string.conver_to_manbi_view_toast));

            }
            break;


        default:
            break;
        }
    }
    
    public int getManbiCount() {// 可兑换的书币数
        // Only whole Manbi count: the balance is divided by 100 and truncated, e.g. 199.5 points
        // gives 1.
        return (int) (points / 100);
    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle(R.string.convert_manbi_title);
    }
    
    
    

    @Override
    public android.view.View.OnClickListener getRefreshListener() {
        // Does nothing without a callback; otherwise it shows loading and requests the balance
        // with flag 4098, whose result hides loading in onResult.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    showLoading(R.string.loading_tip);
                    callback.onResult(4098, null);
                }
            }
        };
    }
    
    

}
