/*
 * Stand-in for the SMS purchase SDK's dialogs (sms.purchasesdk.cartoon.ui.DialogManager): the
 * order confirmation (confirm sends the order to the task thread) and the result (closing it
 * finishes the billing through the response handler, message 5).
 */
package sms.purchasesdk.cartoon.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import sms.purchasesdk.cartoon.PurchaseCallback;
import sms.purchasesdk.cartoon.PurchaseCode;
import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.holder.BillingInfo;

public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        closeDialog();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void clearDialog() {
        dialog = null;
    }

    /** The result of an order. */
    public void showDialog(final int code, final PurchaseCallback callback, Handler taskHandler,
                           final Handler responseHandler, HashMap extras) {
        MAIN.post(new Runnable() {
            public void run() {
                callback.setCode(code);
                dialog = new AlertDialog.Builder(AppConfig.getContext())
                        .setMessage(PurchaseCode.getDescription(code))
                        .setPositiveButton("确定", null)
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface d) {
                        Message message = responseHandler.obtainMessage(5, callback);
                        message.sendToTarget();
                    }
                });
                dialog.show();
            }
        });
    }

    /** Asks to confirm an order; confirming sends it. */
    public void showDialog(final Handler taskHandler, final Handler responseHandler, final PurchaseCallback callback,
                           BillingInfo holder) {
        MAIN.post(new Runnable() {
            public void run() {
                dialog = new AlertDialog.Builder(AppConfig.getContext())
                        .setMessage("确认订购？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int which) {
                                taskHandler.obtainMessage(2, callback).sendToTarget();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        });
    }
}
