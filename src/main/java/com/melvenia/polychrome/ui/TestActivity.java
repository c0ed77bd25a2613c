/*
 * A manual test screen: each tap on the test button starts a new thread that sends one fixed
 * prize-claim record through CaiYinFZBiz and then requests the prize list, ignoring both results.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvenia.control.biz.CaiYinFZBiz;

public class TestActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        
        Button btn = (Button)findViewById(R.id.test_btn);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh thread per tap means repeated taps send the same record again.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						CaiYinFZBiz caiyinBiz = new CaiYinFZBiz(TestActivity.this);
						caiyinBiz.updateGainPraiseInfo("1", "测试用户111", "示例路1号", "13800000000", "100000");
						caiyinBiz.getPrizeList();
					}
				}).start();
				
			}
		});
       
    }
}
