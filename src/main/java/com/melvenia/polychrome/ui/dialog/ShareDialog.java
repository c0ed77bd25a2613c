/*
 * A Dialog subclass that builds a bottom-anchored share sheet with three share targets and a
 * cancel entry, all inside its constructor, so it only needs show() afterwards. Each target tap
 * dismisses the sheet and then calls the matching ShareDialogListener method; cancel only
 * dismisses. The sheet is also cancelable by back press or a touch outside, with no callback in
 * those cases.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.melvenia.polychrome.ui.R;

public class ShareDialog extends Dialog{

    
    private View sinaView;
    private View weixinView;
    private View tencentView;
    private View cancelView;

    
    private ShareDialogListener listener;
    
    public ShareDialog(Context context, ShareDialogListener listener) {
        super(context, R.style.loginBackGround);
        this.listener = listener;
        // Window features must be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_layout);
        setCancelable(true); 
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.AnimationDialog);
        // bindViews looks views up in the content set above, so it must run after setContentView.
        bindViews();
        
    }
    
    private void bindViews() {
        sinaView = this.findViewById(R.id.tvSina);
        weixinView = this.findViewById(R.id.weixin_friend);
        tencentView = this.findViewById(R.id.tvTencent);
        cancelView = this.findViewById(R.id.tvCancle);
        
        sinaView.setOnClickListener(clickListener);
        weixinView.setOnClickListener(clickListener);
        tencentView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch(v.getId()){
            case R.id.tvSina:
                // The sheet is closed before the listener runs, so whatever the listener opens
                // appears without the sheet on top.
                dismiss();
                if(listener != null) listener.onSinaShare();
                break;
                
            case R.id.weixin_friend:
                dismiss();
                if(listener != null) listener.onWeixinShare();
                break;
                
            case R.id.tvTencent:
                dismiss();
                if(listener != null) listener.onTencentShare();
                break;
                
            case R.id.tvCancle:
                dismiss();
                break;
            }
        }
    };
    
    /**
     * One callback per share target; cancel has none.
     */
    public interface ShareDialogListener {

        void onWeixinShare();
        
        void onTencentShare();
        
        void onSinaShare();
        
    }
}
