package com.melvenia.loginsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvenia.loginlib.R;

/**
 * 话费支付确认框：商品名与价格，确认与取消按钮由调用者处理<br>
 * source：1 内容订购，2 套餐订购，3 单次点播；id 为内容id（套餐与点播为0）
 */
public class MobilePayDialog extends Dialog {

    public MobilePayDialog(Context context, int source, int id, String title, String price,
                           View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        super(context, R.style.dm_CustomDialog);
        setContentView(R.layout.migu_dm_pay_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.migu_dm_tvProduct)).setText(title);
        ((TextView) findViewById(R.id.migu_dm_tvPrice)).setText(price);
        findViewById(R.id.migu_dm_btnSure).setOnClickListener(onConfirm);
        findViewById(R.id.migu_dm_btnCancel).setOnClickListener(onCancel);
    }
}
