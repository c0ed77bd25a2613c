/*
 * Lets the user type share text under a 140-unit limit counted as GBK bytes divided by two, with a
 * counter label kept current by a TextWatcher. Text past the limit is cut back to at most 280 GBK
 * bytes and the keyboard is closed. Cancel finishes the activity. Confirm sends non-blank text to
 * the host through callback with the confirm button's id as the code.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.UnsupportedEncodingException;

public class ShareContentView extends ActivityView {

    /**
     * Public so the host can read or fill the editor and thumbnail directly.
     */
    public EditText contentEdit;

    public ImageView thumbImage;
    
    private TextView limitCountText;
    
    private Button cancelButton;
    
    private Button confirmButton;

    private  TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int  selectionStart = contentEdit.getSelectionStart();
                int  selectionEnd = contentEdit.getSelectionEnd();
                String tmp = s.toString();
                int limit = 140;
                // GBK 下一个汉字占两个字节
                int byteLength = tmp.toString().getBytes("gbk").length;
                String remaining = limit-byteLength/2+"";
                // This is reached only from 282 bytes up. Since no character takes more than two
                // GBK bytes, the text then has at least 141 characters, and the longest prefix of
                // at most 280 bytes keeps at least 140 of them.
                if(Integer.parseInt(remaining)<=-1){
                    AppSettings.showError("亲，昵称不能超过140个汉字哦!");
                    // The cut starts at up to 280 characters and shrinks until the prefix fits.
                    // Example: 150 Chinese characters (300 bytes) start at 150 and stop at 140,
                    // which is 280 bytes.
                    int end = Math.min(tmp.length(), 280);
                    while (tmp.substring(0, end).getBytes("gbk").length > 280) {
                        end--;
                    }
                    // setText fires this watcher again; on that pass the text fits, so the counter
                    // is updated in the else branch. The selection is then moved to the end of the
                    // cut text.
                    contentEdit.setText(s.subSequence(0, end));
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                    InputMethodManager imm =
                            (InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                }else{
                    limitCountText.setText(String.format(activity.getResources().
                            getString(R.string.share_limit_count),Integer.parseInt(remaining)));
                }
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_cancel_btn:
                    activity.finish();
                    break;
                case R.id.share_confirm_btn:
                    // Blank text is refused with a toast. Otherwise the result code is the confirm
                    // button's own id, with the text as the second argument.
                    if(!StringUtil2.isBlank(contentEdit.getText().toString())){
                        
                        String text = contentEdit.getText().toString();
                        callback.onResult(R.id.share_confirm_btn, text);
                        
                    }else{
                        ToastUtil.showToast(activity, activity.getString(R.string.share_content_activity_please_input_share_content));
                    }
                    break;
                default:
                    break;
            }
        }};

    public ShareContentView(Context context, ResultCallback callback) {
        super(context, callback);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.share_content_layout;
    }

    @Override
    protected View createTitleView() {
        return createNoBackTitle("");
    }

    @Override
    protected void initData() {
        contentEdit = (EditText)findViewById2(R.id.share_content_edittext);
        thumbImage = (ImageView)findViewById2(R.id.thumb_imageview);
        
        limitCountText = (TextView)findViewById2(R.id.limit_count_textview);
        // Shows the full 140 before any typing, matching the limit used in the watcher.
        limitCountText.setText(String.format(activity.getResources().
                getString(R.string.share_limit_count),140));  
        
        cancelButton = (Button)findViewById2(R.id.share_cancel_btn);
        confirmButton = (Button)findViewById2(R.id.share_confirm_btn);
    }
    @Override
    protected void initEvents() {

        contentEdit.addTextChangedListener(textWatcher);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResult(int what, ResultUtil<?> resultUtil) {
        
    }

}
