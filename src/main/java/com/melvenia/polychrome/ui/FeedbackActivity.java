/*
 * Takes feedback text and type from FeedbackView and submits them to the server. Code 4114 from
 * the view carries a FeedbackView.FeedbackData. Blank text only shows a prompt. Otherwise the
 * activity shows a grey loading overlay, hides the keyboard and sends the feedback on a background
 * thread. It then returns to the UI thread to hide the overlay and toast the outcome, and a
 * success also closes the screen.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.view.FeedbackView;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 *
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity
{
    

	@Override
	public void onResult(int what, Object obj) {
		switch(what){
			case 4114:
				// obj must be a FeedbackData, because submitFeedback reads its fields directly.
				submitFeedback((FeedbackView.FeedbackData) obj);
				break;
		}
	}
	
	@Override
	public ActivityView createView() {
		return new FeedbackView(this, this);
	}
	
	/**
	 * 提交反馈
	 * @param data	反馈类型与正文
	 */
	private void submitFeedback(final FeedbackView.FeedbackData data){
	    // With blank text the method shows a toast and stops, so nothing is sent and the screen
	    // stays open.
	    if(StringUtil2.isBlank(data.text) ){
	        ToastUtil.showToast(this, R.string.please_input_feedback_content);
	    }else{
	        
	        // Any exception while showing the overlay or hiding the keyboard is swallowed, so the
	        // submission still goes ahead.
	        try {
                view.showGreyLoading(R.string.commiting_loading);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // view is cast to FeedbackView to reach its input field's window token for hiding
                // the keyboard.
                imm.hideSoftInputFromWindow(((FeedbackView)view).input.getWindowToken(), 0);
            } catch (Exception e) {
            }
	        
	        new Thread(new Runnable() {
	            
                @Override
                public void run() {
                    // The type is turned into a string by concatenation, and the third argument is
                    // an empty string.
                    ResultEntity result = new CaiYinDetailInfoBiz(FeedbackActivity.this).getSuggestion(data.text ,"" + data.type , "");
                    if(result !=null && result.isSuccessed()){
                        // The toast, the overlay and finish must run on the UI thread, so the
                        // worker thread hands them over with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                               view.hideLoading();
                               Toast.makeText(FeedbackActivity.this, R.string.toast_suggest_success_tip, Toast.LENGTH_SHORT).show();
                               // finish runs only on success. On failure the form stays open with
                               // its text still in it.
                               finish();
                            }
                        });
                        
                    }else{
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                view.hideLoading();
                                Toast.makeText(FeedbackActivity.this, R.string.toast_submit_feedback_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
	    }
	}
}
