package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.polychrome.biz.defaultImpl.CaiXiangLoginBiz;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

/**
 * The older screens' login: the user logs in with phone number and password and the caller
 * display service is opened for the number (CaiXiangLoginBiz). On success the account is kept in
 * AppConfig and saved, and the screen returns RESULT_OK to the one that opened it; otherwise it
 * shows the server's message.
 */
public class LoginAndOpenActivity extends Activity {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView tipText;
	private Button loginButton;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_and_open_layout);
		phoneEdit = (EditText) findViewById(R.id.login_and_open_phone);
		passwordEdit = (EditText) findViewById(R.id.login_and_open_password);
		tipText = (TextView) findViewById(R.id.login_and_open_tip);
		loginButton = (Button) findViewById(R.id.login_and_open_button);
		if (AppConfig.getPhone() != null) {
			phoneEdit.setText(AppConfig.getPhone());
		}
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	final void login() {
		final String phone = phoneEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString();
		if (phone.equals("") || password.equals("")) {
			tipText.setText(R.string.login_and_open_empty);
			return;
		}
		tipText.setText(R.string.login_and_open_busy);
		loginButton.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiXiangLoginBiz biz = new CaiXiangLoginBiz();
				ResultEntity result = biz.login(phone, password);
				if (result != null && result.isSuccess()) {
					result = biz.openService(phone);
				}
				final ResultEntity outcome = result;
				if (outcome != null && outcome.isSuccess()) {
					AppConfig.setPhone(phone);
					AppConfig.setPassword(password);
					AppConfig.setLogin(true);
					AppConfig.markUserDataLoaded();
					AppConfig.save();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginButton.setEnabled(true);
						if (outcome != null && outcome.isSuccess()) {
							setResult(RESULT_OK);
							finish();
						} else if (outcome != null && outcome.getMessage() != null
								&& !outcome.getMessage().equals("")) {
							tipText.setText(outcome.getMessage());
						} else {
							tipText.setText(R.string.login_and_open_failed);
						}
					}
				});
			}
		}).start();
	}
}
