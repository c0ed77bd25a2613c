/*
 * Static helpers shared by the request path. initSDK prepares global AppConfig state once per
 * process. checkAppKeys validates the configured app id and key for the worker's initTask.
 * dispatchOrderState and sendOrderResult are called by SMSMessageHandler to turn a result code
 * into a callback, a dialog, or a follow-up order message posted to the task handler. All shared
 * state lives in AppConfig and in TaskThread statics.
 */
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.common.AppInfo;
import sms.purchasesdk.cartoon.common.ChannelInfo;
import sms.purchasesdk.cartoon.common.DebugLog;
import sms.purchasesdk.cartoon.common.NetworkUtil;
import sms.purchasesdk.cartoon.fingerprint.Fingerprint;
import sms.purchasesdk.cartoon.ui.DialogManager;

public class PurchaseInternal {
    /** 标记日志tag */
    private static final String TAG = PurchaseInternal.class.getSimpleName();

    /** 是否已经初始化 */
    private static boolean initialized = false;

    /**
     * 初始化SDK
     * 
     * @param context
     *            上下文
     * @return 返回码
     */
    public static int initSDK(final Context context) {
        /**
         * 首先检查是否调用过SDK，如果没有调用，则调用之, 否则不再初始化
         */
        if (!initialized) {
            // Returns 0 when the SDK is already initialized. Otherwise it fills the package name,
            // channel code, network flag and fingerprint, then returns 1001 (and marks the SDK
            // initialized) for the three listed network types, or 1225 for any other. Callers
            // treat any non-zero result as final, so only a later call that returns 0 reaches the
            // task handler.
            DebugLog.debug("initSDK", "initSDK frist");
            /**
             * 初始化应用信息
             */
            AppInfo.setPackageName(context.getPackageName());

            /**
             * 初始化渠道信息
             */
            AppConfig.setChannelCode(ChannelInfo.getChannel());

            /**
             * 检查网络是否可用
             */
            AppConfig.setNetworkAvailable(NetworkUtil.isAvailable(context));

            Fingerprint.init();

            AppConfig.setInitFlag(false);
            /**
             * 检测SIM卡信息
             */
            int networkType = NetworkUtil.getNetworkType();
            if (networkType == 100001
                    || networkType == 100002
                    || networkType == 100003) {
                // The flag is set only on this branch, so after a 1225 result the next call
                // repeats the whole setup.
                initialized = true;
                return 1001;
            } else {
                return 1225;
            }
        }
        return 0;
    }

    /**
     * Chooses by AppConfig.state. State 0 ends the request through onInitFinish. State 2 posts
     * message what 2 with arg1 0 to the task handler, and RequestHandler then starts the order.
     * Any other state does nothing.
     */
    public static void dispatchOrderState(Handler thraedhandler,
            Handler responseHandler, PurchaseCallback callback, int code) {
        switch (AppConfig.state) {
        case 0:
            // 判断初始化状态
            if (AppConfig.isRequesting() || !AppConfig.isFirstRun()) {
                callback.onInitFinish(code);
            } else {
                callback.onInitFinish(1000);
            }
            break;

        case 2:
            if (code == 1000) {
                Message message = thraedhandler.obtainMessage();
                message.what = 2;
                message.obj = (Object) callback;
                message.arg1 = 0;
                message.sendToTarget();
            } else {
                Message message = thraedhandler.obtainMessage();
                message.what = 2;
                message.obj = (Object) callback;
                message.arg1 = 0;
                message.sendToTarget();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 检测应用信息
     * 
     * @param context
     * @return 1000 应用验证通过, 1101 appid或appkey为空
     */
    public static int checkAppKeys(Context context) {
        // Starts at 1101, and only a non-blank id and a non-blank key move it to 1000. A blank id
        // is reported before the key is checked.
        int code = 1101;
        String appId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        if (appId == null || appId.trim().length() == 0) {
            DebugLog.debug(TAG, "appid is null");
        } else if (appKey == null || appKey.trim().length() == 0) {
            DebugLog.debug(TAG, "appkey is null");
        } else {
            // The keys are written back and the network flag is refreshed only on success.
            AppConfig.setAppKeys(appId, appKey);
            AppConfig.setNetworkAvailable(NetworkUtil.isAvailable(context));
            code = 1000;
        }
        return code;
    }

    /**
     * 1001 and 1214 both show dialog 1001, with the paycode and trade id as extras. 1202 shows
     * DialogManager's holder-based dialog and sets no status here. Any other code shows the dialog
     * for that code.
     */
    public static void sendOrderResult(Handler thraedhandler,
            Handler responseHandler, PurchaseCallback callback, int returnCode) {
        Log.d("PurchaseInternal", "sendOrderResult:" + returnCode);
        if (1001 == returnCode || 1214 == returnCode)
        {
            HashMap extras = new HashMap();
            extras.put("Paycode", AppConfig.getPaycode());
            extras.put("TradeID", AppConfig.getTradeId());
            callback.onDialogShow(1001, extras);

        }
        else if (returnCode == 1202) {
            DialogManager.getInstance().showDialog(thraedhandler,
                    responseHandler, callback, TaskThread.getHolder());
            return;
        } 
        else {
            HashMap extras = null;
            // Extras is an empty map while an order is in progress and null otherwise.
            // onDialogShow stores whichever it gets, and onBillingFinish later hands it to the
            // listener.
            if (TaskThread.isOrderInProgress()) {
                extras = new HashMap();
            }
            DebugLog.debug(TAG, " order fail =" + returnCode);
            callback.onDialogShow(returnCode, extras);
        }
    }
}
