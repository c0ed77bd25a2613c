/*
 * Opened with a data URI, this activity routes by the URI's o_t query parameter. A value of 1
 * starts SignActivity. A value of 2 starts MainActivity and broadcasts a request to switch to the
 * recommend tab. Any other value, or none, opens nothing.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;

/**
 * 通过地址栏拦截
 * 
 */
public class AddressInterceptActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			Uri data = intent.getData();
			if (data != null) {
				if (data != null) {
					String o_t = data.getQueryParameter("o_t");
					PrintLog.i("o_t", "o_t=" + o_t);

					if (StringUtil.isNotEmpty(o_t) && o_t.equals("1")) {
						Intent local = new Intent(this, SignActivity.class);
						startActivity(local);
					} else if (StringUtil.isNotEmpty(o_t) && o_t.equals("2")) {
						Intent main = new Intent(this, MainActivity.class);
						startActivity(main);
						Intent intentReceiver = new Intent("com.ycx.recbroad");
						intentReceiver.putExtra("gototab", "recommend");
						sendBroadcast(intentReceiver);
					}
					// The activity finishes after any URI is handled, but stays open when the
					// Intent is null or carries no data.
					finish();
				}
			}
		}
	}
}
