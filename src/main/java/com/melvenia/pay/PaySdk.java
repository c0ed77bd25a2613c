/*
 * Wraps the MiguSdk billing API behind a shared instance that is created lazily. init registers
 * the app and logs the outcome, and queryPolicy builds the order info and a one-item PayInfo
 * array. The SMS code, picture code, pay and exitApp methods forward their arguments to MiguSdk,
 * and pay fills two extra arguments with empty strings. Results reach callers only through the SDK
 * callbacks they pass in.
 */
package com.melvenia.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvenia.control.util.PrintLog;
import com.migu.sdk.api.CallBack;
import com.migu.sdk.api.CommonInfo;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayInfo;
import com.migu.sdk.api.VerifyInfo;

public class PaySdk {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static PaySdk SDK;
    /**
     * The flag is static, so calling setLogEnabled on any instance switches logging for the whole
     * class. It gates only the private log method, not the PrintLog call in queryPolicy.
     */
    private static boolean mIsLog = true;

    public void setLogEnabled(boolean flag) {
        mIsLog = flag;
    }

    /**
     * The first argument, a description, becomes the Log tag, and the SDK state becomes the
     * message.
     */
    private static void log(String TAG, String desc) {
        if (mIsLog) {
            Log.i(TAG, desc);
        }
    }

    public static PaySdk getInstance() {
        if (SDK == null) {
            SDK = new PaySdk();
        }
        return SDK;
    }

    /**
     * Init counts as successful only when resultCode is 1. On failure, an empty state is logged as
     * fixed placeholder text.
     */
    public void init(Activity context) {
        MiguSdk.initializeApp(context,
                new CallBack.IInitCallBack() {

                    @Override
                    public void onResult(int resultCode, String state) {
                        // 1 表示初始化成功
                        if (resultCode == 1) {
                            log("计费SDK初始化成功", state);
                        } else {
                            log("计费SDK初始化失败",
                                    TextUtils.isEmpty(state) ? "返回消息为空"
                                            : state);
                        }
                    }
                });
    }

    /**
     * The order id and price go into both CommonInfo and the single PayInfo, so the two always
     * agree. Every parameter, including tel, is written to PrintLog before the SDK call.
     */
    public void queryPolicy(final Context context, final String orderid, final String desc, final String amount, final String tel,
                            final String channelId, final String cpId, final String productId, final String contentId,
                            final CallBack.IPolicyCallback callBack) {
        PrintLog.i("queryPolicy", "orderId:" + orderid + " desc:" + desc + " price:" + amount
                + " tel:" + tel + " channelId:" + channelId + " cpId:" + cpId
                + " productId:" + productId + " contentId:" + contentId);


        CommonInfo commoninfo = new CommonInfo();
        commoninfo.setOrderId(orderid);
        commoninfo.setDesc(desc);
        commoninfo.setPrice(amount);
        commoninfo.setBlackUsrType("1");
        commoninfo.setTel(tel);
        commoninfo.setcType("4");
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId(orderid);
        payInfo.setPrice(amount);
        payInfo.setChannelId(channelId);
        payInfo.setCpId(cpId);
        payInfo.setProductId(productId); // 产品Id
        payInfo.setContentId(contentId);
        payInfo.setVasType("4");

        PayInfo[] pays = {payInfo};

        MiguSdk.queryPolicy(
                context,
                commoninfo,
                pays,
                callBack
        );
    }

    public void querySmsCode(Context context, boolean doubleCheck, String cpId,
                             String productId, String tel, CallBack.ISmsCallBack smsCallBack) {
        MiguSdk.querySmsCode(context, doubleCheck, cpId, productId, tel,
                smsCallBack);
    }

    public void queryPicCode(Context context, String cpId, String poductId,
                             String tel, CallBack.IPicCallBack picListener) {
        MiguSdk.queryPicCode(context, cpId, poductId, tel, picListener);
    }

    /**
     * The two empty strings fill MiguSdk.pay parameters that this wrapper does not expose.
     */
    public void pay(Context context, boolean isNeedConfirtmaionInFee, String orderId, String tel,
                    VerifyInfo verifyInfo, CallBack.IPayCallback payCallBack) {
        MiguSdk.pay(context, isNeedConfirtmaionInFee, orderId, tel, verifyInfo, "", "", payCallBack);
    }

    public void exitApp(Context context) {
        MiguSdk.exitApp(context);
    }

}
