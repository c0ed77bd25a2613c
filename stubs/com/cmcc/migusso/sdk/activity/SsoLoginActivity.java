/*
 * Stand-in for the MiGu sign-in SDK's login page: phone number and password, signed in against
 * the stand-in server; the token goes to the app's TokenProcess, and the page closes when the app
 * accepts it. Its views are built in code (the SDK brings its own, the app has none for it).
 */
package com.cmcc.migusso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.auth.AuthnHelper;
import com.cmcc.migusso.sdk.common.MiguUI;
import com.cmcc.migusso.sdk.common.TokenProcess;

import org.json.JSONObject;

public class SsoLoginActivity extends Activity {

    EditText phoneEdit;
    EditText passwordEdit;
    Button loginButton;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthnHelper.onMiguActivityCreated(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("咪咕账号登录");
        phoneEdit = new EditText(this);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("登录");
        messageView = new TextView(this);
        if (MiguUI.getInstance().getThemeColor() != 0) {
            loginButton.setBackgroundColor(MiguUI.getInstance().getThemeColor());
        }
        layout.addView(title);
        layout.addView(phoneEdit);
        layout.addView(passwordEdit);
        layout.addView(loginButton);
        layout.addView(messageView);
        setContentView(layout);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString());
            }
        });
    }

    private void login(final String phone, final String password) {
        if (phone.length() == 0 || password.length() == 0) {
            messageView.setText("请输入手机号和密码");
            return;
        }
        loginButton.setEnabled(false);
        messageView.setText("登录中...");
        new Thread() {
            public void run() {
                JSONObject json = AuthnHelper.login(phone, password);
                boolean accepted = false;
                String message = json.optString("resultString", "登录失败");
                if (json.optInt("resultCode", -1) == AuthnHelper.RESULT_OK) {
                    TokenProcess process = MiguUI.getInstance().getTokenProcess();
                    JSONObject result = process == null ? null : process.parseToken(json.optString("token"));
                    accepted = result != null && result.optBoolean("result", false);
                    if (process != null) {
                        process.afterLogin(result);
                    }
                    message = accepted ? "" : "登录失败";
                }
                final boolean done = accepted;
                final String text = message;
                runOnUiThread(new Runnable() {
                    public void run() {
                        loginButton.setEnabled(true);
                        messageView.setText(text);
                        if (done) {
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AuthnHelper.onLoginPageCancelled();
    }

    @Override
    protected void onDestroy() {
        AuthnHelper.onMiguActivityDestroyed(this);
        super.onDestroy();
    }
}
