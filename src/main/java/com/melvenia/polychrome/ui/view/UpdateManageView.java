/*
 * Lets the user pick one of three update modes, stored through AppSettings as "1", "0" or "2".
 * onResume checks the radio that matches the stored mode. Confirm writes the checked mode, cancels
 * the app's update alarm for modes "1" and "0", shows a toast and closes; cancel closes without
 * saving.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class UpdateManageView extends ActivityView {
    private RadioButton wifiRadio, alwaysRadio, timingRadio;
    private Button cancelBtn, sureBtn;

    public UpdateManageView(Context activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    protected void initData() {
        wifiRadio = (RadioButton) findViewById2(R.id.update_manage_wifi);
        alwaysRadio = (RadioButton) findViewById2(R.id.update_manage_always);
        timingRadio = (RadioButton) findViewById2(R.id.update_timing_schdual);
        cancelBtn = (Button) findViewById2(R.id.btn_cancel);
        sureBtn = (Button) findViewById2(R.id.btn_sure);
        cancelBtn.setOnClickListener(clickListener);
        sureBtn.setOnClickListener(clickListener);
    }

    /**
     * Both buttons close the activity and only confirm writes a mode. With no radio checked,
     * confirm saves nothing and shows no toast but still closes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_cancel:
                activity.finish();
                break;
            case R.id.btn_sure:
                if (wifiRadio.isChecked()) {
                    AppSettings.setUpdateMode("1");
                    MyApp.getInstance().cancelUpdateAlarm();
                    ToastUtil.showToast(activity, R.string.toast_unquickly_update);
                } else if (alwaysRadio.isChecked()) {
                    AppSettings.setUpdateMode("0");
                    MyApp.getInstance().cancelUpdateAlarm();
                    ToastUtil.showToast(activity, R.string.toast_quickly_update);
                } else if (timingRadio.isChecked()) {
                    // Mode "2" leaves any existing update alarm in place; the other two modes
                    // cancel it.
                    AppSettings.setUpdateMode("2");
                    ToastUtil.showToast(activity, R.string.toast_timing_update);
                }
                activity.finish();
                break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (AppSettings.getUpdateMode().equals("1")) {
            wifiRadio.setChecked(true);
        } else if (AppSettings.getUpdateMode().equals("0")) {
            alwaysRadio.setChecked(true);
        } else if (AppSettings.getUpdateMode().equals("2")) {
            timingRadio.setChecked(true);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.update_manage_dialog_layout;
    }

    @Override
    protected void onResult(int what, ResultUtil<?> result) {

    }

    @Override
    protected View createTitleView() {
        return null;
    }

}
