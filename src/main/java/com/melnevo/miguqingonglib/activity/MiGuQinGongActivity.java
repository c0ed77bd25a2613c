/*
 * Asks for an 11-digit code, checks it on a background task and returns the outcome to the calling
 * activity. start() is the entry point: it configures SettingDP and opens this page for result
 * only when nothing is stored in shared preferences. The text watcher enables the check button,
 * the click handler starts a CheckTask, and checking keeps a second task from starting. The task
 * shows a LoadingDialog, sends the code through QgCheckBiz, saves it to preferences, then finishes
 * with RESULT_OK and the extras, or shows the server message.
 */
package com.melnevo.miguqingonglib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.miguqingonglib.LoadingDialog;
import com.melnevo.miguqingonglib.R;
import com.melnevo.miguqingongsdk.QgCheckBiz;
import com.melnevo.miguqingongsdk.QgCheckInfo;
import com.melnevo.miguqingongsdk.ResponseBean;
import com.melnevo.miguqingongsdk.sdk.SettingDP;

/**
 * 激活码校验页面
 *    
 * 类名称：MiGuQinGongActivity
 *    
 */
public class MiGuQinGongActivity extends Activity {
    /**
     * The request code is passed to startActivityForResult in start(). successResult and
     * alreadyCheckedResult are compared with the server's result field in onResult.
     */
    public static int requestCode = 10;
    public static int successResult = 1;
    public static int alreadyCheckedResult = 0;
    
    public static String extraResult = "result";
    public static String extraCheckNum = "qg_check_num";
    
    private Intent launchIntent;
    private EditText checkInput;
    private Button checkButton;
    private TextView errorText;
    private String checkNum;
    
    private LoadingDialog loadingDialog;
    
    /**
     * This flag is set just before a CheckTask runs and cleared in onResult, so repeated clicks
     * only show a toast.
     */
    private boolean checking = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which initViews calls next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        launchIntent = getIntent();
        initViews();
    }
    
    protected void initViews() {
        setContentView(R.layout.qg_init_preset_qg);
        checkInput = (EditText) findViewById(R.id.qg_edt_check);
        checkButton = (Button) findViewById(R.id.qg_check);
        errorText = (TextView) findViewById(R.id.qg_txt_qingong_err);
        
        checkInput.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                // A valid input is 11 digits: a 1, then 1-9, then any ten digits. For example
                // "13812345678" enables the button, but "10812345678" fails on its second digit.
                if (num.matches("^1[1-9][0-9]\\d{8}$")) {
                    checkButton.setEnabled(true);
                } else {
                    // An 11-character string that fails the pattern shows the error text. Shorter
                    // or longer input only hides it.
                    if(11 == num.length()){
                        errorText.setVisibility(View.VISIBLE);
                    }else{
                        errorText.setVisibility(View.INVISIBLE);
                    }
                    checkButton.setEnabled(false);
                }
            }
        });
        
        findViewById(R.id.qg_check).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The code is trimmed before the empty check, so input of only spaces counts as
                // empty.
                checkNum = checkInput.getText().toString().trim();
                if(TextUtils.isEmpty(checkNum)){
                    Toast.makeText(MiGuQinGongActivity.this, "请输入激活码", Toast.LENGTH_SHORT).show();
                } else if(checking){
                    Toast.makeText(MiGuQinGongActivity.this, "正在激活", Toast.LENGTH_SHORT).show();
                } else{
                    CheckTask task = new CheckTask();
                    // The flag is set before execute(), so it is already true when the next click
                    // arrives on the UI thread.
                    checking = true;
                    task.execute(checkNum);
                }
            }
        });
        
        findViewById(R.id.qg_exit).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The launch intent comes back unchanged with RESULT_CANCELED, without the result
                // extras.
                setResult(RESULT_CANCELED, launchIntent);
                finish();
            }
        });
    }

    /**
     * 初始化配置，未保存过校验码时打开校验页面
     * @return 是否打开了校验页面
     */
    public static boolean start(Activity activity,String dm360,String dmBaidu,String dmAli,String partnerAppId){
        // SettingDP.init runs on every call, whether or not the page opens.
        SettingDP.init(dm360,dmBaidu,dmAli,partnerAppId);
        String saveNum = getSavedCheckNum(activity);
        // Only a null value opens the page. After a failed check an empty string is stored, which
        // is non-null, so later calls return false.
        if(saveNum == null){
            Intent intent = new Intent();
            intent.setClass(activity, MiGuQinGongActivity.class);
            activity.startActivityForResult(intent,requestCode);
            return true;
        }
        return false;
    }
    
    public static String getSavedCheckNum(Context context){
        // The preference file and key names must match the ones written in checkRemote.
        SharedPreferences sp = context.getSharedPreferences("qg_shared_preferences_name", MODE_PRIVATE);
        String checkNum = sp.getString("qg_shared_preferences_check_num", null);
        return checkNum;
    }
    
    
    
    private class CheckTask extends AsyncTask<String,Void,ResponseBean<QgCheckInfo>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A back press in the dialog calls cancel(true) on this task.
            loadingDialog = new LoadingDialog(MiGuQinGongActivity.this, new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    CheckTask.this.cancel(true);
                }
            });
            loadingDialog.setMessage(R.string.qg_wait_prompt_for_migu_qingong);
            loadingDialog.show();
        }



        @Override
        protected ResponseBean<QgCheckInfo> doInBackground(String... params) {
            return checkRemote(params);
        }

        @Override
        protected void onPostExecute(ResponseBean<QgCheckInfo> result) {
            onResult(result);
        }
        
        protected ResponseBean<QgCheckInfo> checkRemote(String... params) {
            // Only the first argument is used; execute() is always called with the single trimmed
            // code.
            String checkNum = params[0];
            QgCheckBiz bis = new QgCheckBiz(MiGuQinGongActivity.this);
           
            TelephonyManager tm = (TelephonyManager) MiGuQinGongActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            
            ResponseBean<QgCheckInfo> result = bis.check(MiGuQinGongActivity.this, checkNum, deviceId);
            
            // Preferences are written only when the response succeeded. An error response from
            // ExceptionManage leaves the stored value untouched.
            if (result != null && result.isSuccess()) {
                QgCheckInfo qgInfo = result.result;
                SharedPreferences sp = getSharedPreferences("qg_shared_preferences_name", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (qgInfo.checkSuccess()) {
                    // 保存校验码到sp中，防止退出程序后，需要重新校验
                    editor.putString("qg_shared_preferences_check_num",
                            checkNum);
                } else {
                    // 校验未通过，保存空校验码
                    editor.putString("qg_shared_preferences_check_num", "");
                }
                // commit() writes synchronously, which is acceptable here because this runs inside
                // doInBackground.
                editor.commit();
            }
            return result;
        }
        
        protected void onResult(ResponseBean<QgCheckInfo> responseBean){
            // The dialog is dismissed and the flag cleared first, so a null or failed response
            // still lets the user retry.
            if(loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            checking = false;
            // A success response finishes the page even when result is neither 1 nor 0. In that
            // case no toast is shown, but the raw value is still returned.
            if(responseBean != null && responseBean.isSuccess()){
                if (responseBean.result.result == successResult) {
                    // 校验成功
                    Toast.makeText(MiGuQinGongActivity.this, getString(R.string.qg_toast_migu_qingong_success), Toast.LENGTH_SHORT).show();
                }else if(responseBean.result.result == alreadyCheckedResult){
                    // 设备已经校验过
                    Toast.makeText(MiGuQinGongActivity.this, getString(R.string.qg_toast_migu_qingong_check_already), Toast.LENGTH_SHORT).show();
                }
                // The caller reads extraResult as an int and extraCheckNum as the code that was
                // sent.
                launchIntent.putExtra(extraResult, responseBean.result.result);
                launchIntent.putExtra(extraCheckNum, checkNum);
                setResult(RESULT_OK,launchIntent);
                finish();
            }else if(responseBean != null){
                // A null response, such as when BaseDao returns no bean, shows nothing.
                Toast.makeText(MiGuQinGongActivity.this, responseBean.message, Toast.LENGTH_SHORT).show();
            }
        };
        
    }
    
    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity's window.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
    
}
