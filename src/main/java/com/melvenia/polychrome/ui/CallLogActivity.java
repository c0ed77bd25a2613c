/*
 * Reads the call log on a background thread through CallLogManager and shows it in a
 * CallLogFragment. The list is posted twice: first as soon as it is read, under code 4098, and
 * again after each record's area label is filled in, under code 4153. When onResult receives code
 * 4098 it starts another load.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.calllog.CallLogManager;
import com.melvenia.polychrome.contact.model.CallRecord;
import com.melvenia.polychrome.ui.view.CallLogFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.List;

public class CallLogActivity extends BaseActivity {

    /**
     * Taken from the type extra; 0 when the extra is absent.
     */
    public int listType;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("type", 0);
        }
    }

    @Override
    public void onResult(int what, Object obj) {
        switch (what) {
            case 4098:
                loadCallLogs();
                break;
        }
    }

    @Override
    public ActivityView createView() {
        return new CallLogFragment(this, this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        view.showLoading(R.string.loading_tip);
        // loadCallLogs also serves as the first load here; onResult calls it again when 4098
        // arrives.
        loadCallLogs();
    }

    private void loadCallLogs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallLogManager manager = CallLogManager.getInstance(CallLogActivity.this);
                try {
                    List<CallRecord> datas = manager.getCallLogs();
                    // The list is posted before the area lookups run so it can be shown without
                    // waiting for them; the lookups then change the same record objects in place.
                    ResultUtil<List<CallRecord>> util = new ResultUtil<List<CallRecord>>(1, "", datas);
                    view.postResult(4098, util);
                    // 处理号码归属地
                    if (datas != null && datas.size() > 0) {
                        for (CallRecord callRecord : datas) {
                            callRecord.setBelong(CallNumberHandleUtils.getAreaLabel(CallLogActivity.this, callRecord.getNumber()));
                        }
                    }
                    // The second post wraps the same datas list, which may be null or empty, in a
                    // new ResultUtil.
                    view.postResult(4153, new ResultUtil<List<CallRecord>>(1, "", datas));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception posts null under 4098, including one thrown during the area
                    // lookups after the first post.
                    view.postResult(4098, null);
                }
            }
        }).start();
    }
}
