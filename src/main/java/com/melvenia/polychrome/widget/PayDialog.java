/*
 * Activity-based purchase screen that reads a content's buy status and profile from its launch
 * Intent, lets the user pick a payment channel, creates an order and reports outcomes to an
 * ICaiYinBuyListener before finishing. Channel "1" goes through createMobilePayment, which creates
 * an order, queries a billing policy through PaySdk, shows a CaiyinPayDialog for verification and
 * then pays. Other channels go through createTokenPayment2, which signs an XML request and hands
 * it to ConfirmPay; onNewIntent later passes a payresult extra to handlePayResult. Both paths end
 * in queryPaymentStatus, which polls using the shared pollCount. While loadingView is visible,
 * back is refused.
 */
package com.melvenia.polychrome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cmcc.migupaysdk.pay.ConfirmPay;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.pay.PaymentInfoResult;
import com.melvenia.control.bean.pay.PaymentStatusResult;
import com.melvenia.control.bean.pay.Request;
import com.melvenia.control.bean.pay.Result;
import com.melvenia.control.biz.pay.CaiYinPayBiz;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.request.XmlParser;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.pay.PaySdk;
import com.melvenia.polychrome.ui.caiyinpay.CaiyinPayDialog;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.SignUtil;
import com.migu.sdk.api.CallBack;
import com.migu.sdk.api.VerifyInfo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 支付Dialog.
 */

public class PayDialog extends Activity {

    String crsName;
    String mode;
    String description;
    String greeting;
    ArrayList<String> msisdnList;
    RadioGroup payMethodGroup;
    CommonLoadingView loadingView;
    private String txtId;
    ContentBuyStatusResult buyStatus;
    CRSProfile profile;
    ICaiYinBuyListener buyListener;

    /**
     * Shown when no buy status arrives in the Intent; otherwise onCreate replaces it with
     * buyStatus.getPrice().
     */
    private String price = "0.0";

    /**
     * 启动支付界面.
     */
    public static void start2(Context context, ContentBuyStatusResult buyStatus, CRSProfile profile, String txtId, String mode, String description, String greeting, ArrayList<String> msisdnList) {
        // The extra keys written here must match the keys read back in onCreate; profile and
        // buyStatus go in as Serializable or Parcelable extras.
        Intent it = new Intent(context, PayDialog.class);
        it.putExtra("crsprofile", profile);
        it.putExtra("contentBuyStatusResult", buyStatus);
        it.putExtra("txtId", txtId);
        it.putExtra("mode", mode);
        it.putExtra("description", description);
        it.putExtra("greeting", greeting);
        it.putStringArrayListExtra("msisdnlist", msisdnList);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_layout);
        // Without extras every field keeps its default (price "0.0", crsName null) and buyListener
        // stays unset, so the screen is still built but its buttons have no listener to report to.
        if (getIntent() != null && getIntent().getExtras() != null) {
            buyStatus = (ContentBuyStatusResult) getIntent().getExtras().get("contentBuyStatusResult");
            profile = (CRSProfile) getIntent().getExtras().get("crsprofile");
            txtId = getIntent().getExtras().getString("txtId");
            mode = getIntent().getExtras().getString("mode");
            description = getIntent().getExtras().getString("description");
            greeting = getIntent().getExtras().getString("greeting");
            msisdnList = getIntent().getExtras().getStringArrayList("msisdnlist");
            if (buyStatus != null) {
                price = buyStatus.getPrice();
            }
            if (profile != null) {
                crsName = profile.getCrsName();
            }

            // The listener is taken from the BuyHelper singleton rather than from the Intent;
            // setBuyListener can replace it afterwards.
            buyListener = BuyHelper.getHelper(this).buyListener;
        }


        initViews();
    }

    /**
     * 显示loading.
     *
     * @param text
     */
    private void showLoading(String text) {
        loadingView.setGreyLoadingText(text);
        loadingView.show();
    }

    /**
     * 隐藏loading.
     */
    private void hideLoading() {
        loadingView.hide();
    }

    /**
     * 初始化界面.
     */
    private void initViews() {
        loadingView = (CommonLoadingView) findViewById(R.id.common_loading_view);
        View backLayout = (View) findViewById(R.id.back_layout);
        ScrollForeverTextView title = (ScrollForeverTextView) findViewById(R.id.title_tv);
        backLayout.setOnClickListener(backClickListener);
        // With a null profile, crsName is null and the title shows the text "null" inside the
        // brackets.
        title.setText("购买《" + crsName + "》");
        TextView desc = (TextView) findViewById(R.id.buy_source_id);
        Button lookTaocanBtn = (Button) findViewById(R.id.open_taocan_id);
        lookTaocanBtn.setOnClickListener(taocanClickListener);
        desc.setText(getString(R.string.dialog_pay_content_str, crsName, price));
        TextView tvprice = (TextView) findViewById(R.id.buy_price_id);
        payMethodGroup = (RadioGroup) findViewById(R.id.pay_rg_id);
        tvprice.setText(price);
        Button sureBtn = (Button) findViewById(R.id.open_sure_id);
        sureBtn.setOnClickListener(sureClickListener);
    }

    /**
     * 监听器
     *
     * @param listener
     */
    public void setBuyListener(ICaiYinBuyListener listener) {
        buyListener = listener;
    }

    /**
     * 立即订购按钮点击事件.
     */
    View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //创建支付订单
            String payChannel = getPayChannel();

            // The loading view is shown before either branch, so back stays blocked until a
            // callback hides it.
            showLoading("正在创建订单中...");
            // Only channel "1" uses the SDK billing flow; "17", "55" and "98" all take the token
            // path, which differs only in the idEXT value it sets.
            if (!TextUtils.isEmpty(payChannel) && payChannel.equals("1")) {
                createMobilePayment(buyStatus);
            } else {
                PayDialog.this.createTokenPayment2(buyStatus, payChannel);
            }

        }
    };

    /**
     * 查看套餐包点击事件.
     */
    View.OnClickListener taocanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is told before the package screen opens, and this screen finishes, so
            // back from the package screen does not return here.
            buyListener.lookTaocanbao();
            Intent it = new Intent(PayDialog.this, MyPackageActivity.class);
            startActivity(it);
            PayDialog.this.finish();
        }
    };

    /**
     * 返回按钮点击事件.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * 获取选择的支付渠道.
     *
     * @return payChannel
     */
    public String getPayChannel() {
        // "1" is the fallback used both when no radio button is checked and when the group is
        // null. For example, a check on zhifubao_pay_id gives "17", while any unlisted id leaves
        // "1".
        String channelid = "1";
        if (payMethodGroup != null) {
            int radioId = payMethodGroup.getCheckedRadioButtonId();
            switch (radioId) {
                case R.id.mobile_pay_id:
                    channelid = "1";
                    break;
                case R.id.zhifubao_pay_id:
                    channelid = "17";
                    break;
                case R.id.weixin_pay_id:
                    channelid = "55";
                    break;
                case R.id.migu_pay_id:
                    channelid = "98";
                    break;
                default:
                    break;
            }
        }
        return channelid;
    }


    /**
     * 物理按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key is consumed; any other key returns false without calling
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * 返回按键操作.
     */
    @Override
    public void onBackPressed() {
        // Cancelling is allowed only while the loading view's visibility is GONE; otherwise a
        // toast asks the user to wait and the activity stays open.
        if (loadingView.getVisibility() == View.GONE) {
            buyListener.cancelBuy();
            finish();
        } else {
            ToastUtil.showToast(PayDialog.this, "无法取消操作,请稍候");
        }
    }
    //********************************************caiyin创建订单操作*****************************************************/

    /**
     * 彩印创建订单.
     *
     * @param buyStatus
     */
    private void createMobilePayment(final ContentBuyStatusResult buyStatus) {
        // The provider id is fixed at "1" for every order on this path.
        String defautProviderId = "1";
        CaiYinPayBiz biz = new CaiYinPayBiz(this);
        // Requires profile and buyStatus to be non-null, since both are dereferenced to build the
        // request.
        biz.createPayment(defautProviderId, profile.getCrsName(), buyStatus.getPrice(), profile.getContentId(), new RequestView<PaymentInfoResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                PrintLog.i("创建订单失败" + "msg", "msg=" + msg);
                buyListener.buyFailure(TextUtils.isEmpty(msg) ? "创建订单失败" : msg);
                PayDialog.this.finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PaymentInfoResult paymentInfoResult) {
                if (paymentInfoResult != null) {
                    showLoading("正在获取计费策略中...");

                    // The policy query uses values from buyStatus (cpId, contentCode, price) and
                    // the profile name as its description, together with the paymentID of the
                    // order just created.
                    String cpId = buyStatus.cpId;
                    String contentId = buyStatus.contentCode;
                    String amount = buyStatus.price;
                    String desc = profile.getCrsName();

                    final String paymentId = paymentInfoResult.paymentID;
                    // "0000" and the empty string are passed as fixed arguments in those positions
                    // for every query.
                    PaySdk.getInstance().queryPolicy(PayDialog.this, paymentId, desc, amount, AppSettings.getPhoneNum(), "0000", cpId, "", contentId, new CallBack.IPolicyCallback() {

                        @Override
                        public void onResult(int code, String statusCode, String strategy, boolean isOrderToken) {
                            hideLoading();
                            // A code of 1 is the only result treated as success; any other code
                            // reports failure and finishes, using the strategy text as the message
                            // when it is non-empty.
                            if (code == 1) {
                                PrintLog.i("获取计费策略成功", "获取策略成功！\n策略：" + strategy + "\n红名单功能：" + isOrderToken + "\n statusCode=" + statusCode);
                                // The dialog takes payResultCallback for its own outcomes and a
                                // PayVerifyCallback that runs once the user has supplied an SMS
                                // code and verification info.
                                new CaiyinPayDialog(PayDialog.this, profile.getCrsName(), profile.getPrice(), paymentId, strategy, payResultCallback, new PayVerifyCallback() {
                                    @Override
                                    public void onVerified(String smsCode, VerifyInfo verifyInfo, final String paymentId) {
                                        showLoading("正在支付中...");
                                        CallBack.IPayCallback payCallback = new CallBack.IPayCallback() {

                                            @Override
                                            public void onResult(int payCode, String statusCode, String msg) {
                                                // A payCode of 1 routes into
                                                // payResultCallback.onSuccess, which starts status
                                                // polling for the same paymentId; any other code
                                                // ends the purchase through onFailure.
                                                if (payCode == 1) {
                                                    if (payResultCallback != null) {
                                                        payResultCallback.onSuccess(paymentId);
                                                        payResultCallback.onComplete();
                                                    }
                                                } else {
                                                    if (payResultCallback != null) {
                                                        payResultCallback.onFailure(msg);
                                                    }
                                                }
                                                PrintLog.i("计费信息", "resultCode:" + payCode + "  statusCode:" + statusCode + " message:" + msg);
                                            }
                                        };
                                        // The phone number comes from AppSettings, while the SMS
                                        // code and verification info come from the verify dialog.
                                        PaySdk.getInstance().pay(PayDialog.this, false, AppSettings.getPhoneNum(), smsCode, verifyInfo, payCallback);
                                    }
                                }).show();
                            } else {
                                buyListener.buyFailure(!TextUtils.isEmpty(strategy) ? strategy : "获取计费策略失败!");
                                PrintLog.i("计费策略失败", "策略：" + strategy + " 红名单功能：" + isOrderToken + "  statusCode=" + statusCode);
                                PayDialog.this.finish();
                            }
                        }
                    });
                } else {
                    // A null order result only hides the loading view; no failure is reported and
                    // the screen stays open.
                    hideLoading();
                }

            }
        });
    }

    /**
     * 令牌创建订单
     *
     * @param buyStatus
     * @param payChannel
     */
    private void createTokenPayment2(final ContentBuyStatusResult buyStatus, final String payChannel) {

        // The token stored in PresetSettings identifies the user for token payment.
        String tokenId = PresetSettings.getToken(this);//用于令牌支付
        // The pay type sent when creating the order is always "98", whatever channel was picked.
        String payType = "98";
        CaiYinPayBiz biz = new CaiYinPayBiz(this);
        biz.createTokenPayment(buyStatus.contentCode, tokenId, payType, buyStatus.getPrice(), buyStatus.productId, new RequestView<Request>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                PrintLog.i("创建订单失败" + "msg", "msg=" + msg);
                buyListener.buyFailure(TextUtils.isEmpty(msg) ? "创建订单失败" : msg);
                PayDialog.this.finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Request request) {
                hideLoading();
                // A null request reports failure and finishes. Otherwise idEXT is set from the
                // channel: "17" gives "2", "55" gives "4" and "98" gives "1", and any other value
                // leaves idEXT as returned.
                if (request != null) {
                    //聚合参数：ext参数根据聚合区别
                    if (!TextUtils.isEmpty(payChannel) && payChannel.equals("17")) {
                        //支付宝
                        request.idEXT = "2";
                    } else if (!TextUtils.isEmpty(payChannel) && payChannel.equals("55")) {
                        //微信
                        request.idEXT = "4";
                    } else if (!TextUtils.isEmpty(payChannel) && payChannel.equals("98")) {
                        //咪咕支付
                        request.idEXT = "1";
                    }

                    //进行签名

                    HashMap<String, String> map = new HashMap<String, String>();
                    // Signing runs in three steps: serialize the request to XML with XStream
                    // annotations, parse that XML into a field map, and sign the map. The map is
                    // built before sign is assigned, so the signature covers the fields as first
                    // serialized.
                    XStream xstream = new XStream(new DomDriver());
                    xstream.autodetectAnnotations(true);
                    String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
                    xmlRequest += xstream.toXML(request);
                    try {
                        // If parsing throws, the exception is only printed and the still-empty map
                        // is signed.
                        map = (HashMap<String, String>) SignUtil.parseXmlToMap(xmlRequest);
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    String key = "YOUR_SIGN_KEY";
                    // The signature is written into the request, so the second toXML below carries
                    // it in the XML sent to ConfirmPay.
                    request.sign = SignUtil.sign(map, key);
                    //调起支付

                    xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xstream.toXML(request);
                    try {
                        // Failures here are only printed, and the loading view has already been
                        // hidden, so the user can back out.
                        ConfirmPay cp = new ConfirmPay(PayDialog.this, AppBootstrap.payServerUrl, xmlRequest, false);
                        cp.goToPay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    buyListener.buyFailure("创建订单失败");
                    PayDialog.this.finish();
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // An Intent with no extras is ignored, so the activity keeps waiting for a later result.
        if (null == intent.getExtras()) {
            return;
        }
        //订购回调
        String result = intent.getStringExtra("payresult");
        // A missing payresult extra gives null, which handlePayResult treats as a failed payment.
        handlePayResult(result);
    }

    /**
     * 处理支付回调结果.
     *
     * @param result
     */
    public void handlePayResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                PrintLog.i("data支付回调了", result);
                Result result1 = (Result) XmlParser
                        .fromXml(Result.class, result, new Result());

                // Only a parsed result whose code is "200" starts polling, using its
                // transactionID. Anything else, or any exception while parsing, reports failure
                // and finishes.
                if (null != result1 && !TextUtils.isEmpty(result1.code)
                        && result1.code.equals("200")) {
                    showLoading("正在查询订单支付状态中...");
                    // The counter is reset before each new polling sequence, so retries left over
                    // from an earlier attempt are not counted.
                    pollCount = 0;
                    queryPaymentStatus(result1.transactionID);
                } else {
                    buyListener.buyFailure(!TextUtils.isEmpty(result1.message) ? result1.message : "订单支付失败");
                    PayDialog.this.finish();
                }
            } catch (Exception e) {
                buyListener.buyFailure("订单支付失败");
                PayDialog.this.finish();
            }
        } else {
            buyListener.buyFailure("订单支付失败");
            PayDialog.this.finish();
        }
    }

    /**
     * Number of retries in the current polling sequence; queryPaymentStatus reads and increments
     * it.
     */
    public int pollCount = 0;

    /**
     * 查询支付状态.
     *
     * @param paymentId
     */
    public void queryPaymentStatus(final String paymentId) {
        CaiYinPayBiz biz = new CaiYinPayBiz(this);
        biz.getPaymentStatus(paymentId, new RequestView<PaymentStatusResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                // A failed query and a non-final status share the same retry rule: while pollCount
                // is below 7, retry after 5000 ms. Starting from 0 this allows 8 queries in all,
                // spread over 35 seconds of delay, before failure is reported.
                if (pollCount < 7) {
                    pollCount++;
                    // The Handler is built on the thread running this callback and posts the next
                    // query after the delay.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPaymentStatus(paymentId);
                        }
                    }, 5000);

                } else {
                    buyListener.buyFailure("查询订单支付状态失败");
                    PayDialog.this.finish();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PaymentStatusResult paymentStatusResult) {
                // Only destStatus "3" counts as paid; any other or missing status is polled again.
                if (paymentStatusResult != null && !TextUtils.isEmpty(paymentStatusResult.destStatus) && paymentStatusResult.destStatus.equals("3")) {
                    // setCaiYin runs on a new background thread with the content id, type "3" and
                    // the text, mode, description, greeting and number list taken from the launch
                    // Intent, and the activity finishes without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String cryinType = "3";
                            buyListener.setCaiYin(profile.getContentId(), cryinType, txtId, mode, description, greeting, msisdnList);
                        }
                    }).start();
                    PayDialog.this.finish();
                } else {
                    if (pollCount < 7) {
                        pollCount++;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPaymentStatus(paymentId);
                            }
                        }, 5000);

                    } else {
                        buyListener.buyFailure("查询订单支付状态失败");
                        PayDialog.this.finish();
                    }
                }

            }
        });
    }

    /**
     * 支付回调接口.
     */
    RequestView<String> payResultCallback = new RequestView<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String paymentId) {
            // Reached after the SDK reports payCode 1; the paymentId passed in is the one captured
            // when the verify dialog called back.
            queryPayment(paymentId);
        }

        @Override
        public void onFailure(String msg) {
            buyListener.buyFailure(TextUtils.isEmpty(msg) ? "计费失败!" : msg);
            PayDialog.this.finish();
        }

        @Override
        public void onComplete() {

        }


        public void queryPayment(final String paymentId) {
            showLoading("正在查询订单支付状态中...");
            // Resets the shared counter so this polling sequence gets its full set of retries.
            pollCount = 0;
            queryPaymentStatus(paymentId);
        }
    };

    /**
     * Implemented here and passed to CaiyinPayDialog, which calls onVerified with the user's SMS
     * code, verification info and the order's paymentId.
     */
    public interface PayVerifyCallback {
        public void onVerified(String smsCode, VerifyInfo verifyInfo, String paymentId);
    }
}
