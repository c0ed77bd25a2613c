package com.migu.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Stand-in for the MiGu billing SDK (com.migu.sdk.api.MiguSdk). Answers come back on the main
 * thread, as the SDK's do. It charges nobody: pay always answers unpaid, unless a test has called
 * setPaid(true) itself.
 */
public class MiguSdk {

    /** The stand-in's verification strategy: "8" = SMS code. */
    static final String STRATEGY_SMS = "8";

    private static boolean paid = false;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** For tests only: let pay answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void initializeApp(Activity activity, final CallBack.IInitCallBack callBack) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onResult(1, "初始化成功");
            }
        });
    }

    public static void queryPolicy(Context context, final CommonInfo info, final PayInfo[] pays,
                                   final CallBack.IPolicyCallback callBack) {
        MAIN.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(info.orderId) || pays == null || pays.length == 0) {
                    callBack.onResult(0, "1001", "订单信息不完整", false);
                } else {
                    callBack.onResult(1, "0", STRATEGY_SMS, false);
                }
            }
        });
    }

    /** The code goes by SMS to the phone given: a mobile number (11 digits from 1) gets it, any other is refused. */
    public static void querySmsCode(Context context, boolean doubleCheck, final String tel, String sdkSeq,
                                    String feeRequestSeq, final CallBack.ISmsCallBack callBack) {
        final boolean mobile = tel != null && tel.matches("1\\d{10}");
        final String token = mobile ? UUID.randomUUID().toString() : null;
        MAIN.post(new Runnable() {
            public void run() {
                if (mobile) {
                    callBack.onResult(1, "验证码已下发至" + tel, token);
                } else {
                    callBack.onResult(0, "手机号码不正确，无法下发验证码", null);
                }
            }
        });
    }

    /** The picture code is a plain image in the app's cache folder. */
    public static void queryPicCode(Context context, String cpId, String sdkSeq, String feeRequestSeq,
                                    final CallBack.IPicCallBack callBack) {
        final String token = UUID.randomUUID().toString();
        String url = null;
        try {
            File file = new File(context.getCacheDir(), "migu_pic_code.png");
            Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFDDDDDD);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            url = file.toURI().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String picUrl = url;
        MAIN.post(new Runnable() {
            public void run() {
                if (picUrl == null) {
                    callBack.onResult(0, "1002", "图形验证码获取失败", null);
                } else {
                    callBack.onResult(1, "0", token, picUrl);
                }
            }
        });
    }

    public static void pay(Context context, boolean isNeedConfirm, String tel, String orderId, VerifyInfo verifyInfo,
                           String ext1, String ext2, final CallBack.IPayCallback callBack) {
        final boolean isPaid = paid;
        MAIN.post(new Runnable() {
            public void run() {
                if (isPaid) {
                    callBack.onResult(1, "0", "支付成功");
                } else {
                    callBack.onResult(2, "2001", "未支付");
                }
            }
        });
    }

    public static void exitApp(Context context) {
    }
}
