/*
 * Public entry point. It is a lazily created singleton that owns the worker TaskThread and a
 * response HandlerThread, and it exposes setAppInfo, smsInit and smsOrder. App keys must be set
 * before a request, because the worker's checkAppKeys reads them from AppConfig. smsInit and
 * smsOrder validate their arguments, take AppConfig's lock, reset global state and run
 * PurchaseInternal.initSDK; when it returns 0, they post an init message to the task handler.
 * Replies come back through SMSMessageHandler to the PurchaseCallback built for each request,
 * while request data lives in static AppConfig fields.
 */
package sms.purchasesdk.cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.common.DebugLog;
import sms.purchasesdk.cartoon.sms.SMSReceiver;
import sms.purchasesdk.cartoon.storage.PreferenceStore;
import sms.purchasesdk.cartoon.ui.DialogManager;

/**
 * Billing外部接口.
 */
public class SMSPaycode
{
    private static SMSPaycode instance;
    public static final String TAG = SMSPaycode.class.getSimpleName();
    private SMSReceiver smsReceiver = null;
    private TaskThread taskThread = new TaskThread("purchase-task");
    private HandlerThread responseThread;
    Handler responseHandler;
    Handler taskHandler;
    
    public SMSPaycode()
    {
        // The task thread is started before its handler is created, so it is running before any
        // request is posted.
        taskThread.start();
        /*
         * 初始化工作线程
         */
        taskThread.init();
        /*
         * 生成响应线程, 发送结果给调用者
         */
        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
        smsReceiver = new SMSReceiver();
        // getLooper waits until the started thread has a looper, so responseThread.start must come
        // first.
        responseHandler = new SMSMessageHandler(this, responseThread.getLooper());
        // setResponseHandler must run before any request is posted, because TaskThread builds
        // every reply from responseHandler.
        taskThread.setResponseHandler(responseHandler);
        taskHandler = taskThread.getTaskHandler();
    }
    
    /**
     * Builds a new map of 43 fixed string keys to fixed paycode strings. smsInit replaces
     * AppConfig.paycodeMap with it on every call.
     */
    private Map buildPaycodeMap()
    {
        /**
         *  读取map关系表
         */
        Map map = new HashMap();
        map.put("10", "140102020857");
        map.put("20", "140102020858");
        map.put("30", "140102020859");
        map.put("40", "140102020860");
        map.put("50", "140102020861");
        map.put("60", "140102020862");
        map.put("70", "140102020863");
        map.put("80", "140102020864");
        map.put("90", "140102020865");
        map.put("100", "140102020866");
        map.put("150", "140102020867");
        map.put("200", "140102020868");
        map.put("250", "140102020869");
        map.put("300", "140102020870");
        map.put("350", "140102020871");
        map.put("400", "140102020872");
        map.put("500", "140102020873");
        map.put("550", "140102020874");
        map.put("600", "140102020875");
        map.put("700", "140102020876");
        map.put("800", "140102020877");
        map.put("900", "140102020878");
        map.put("1000", "140102020879");
        map.put("1100", "140102020880");
        map.put("1200", "140102020881");
        map.put("1300", "140102020882");
        map.put("1400", "140102020883");
        map.put("1500", "140102020884");
        map.put("1600", "140102020885");
        map.put("1700", "140102020886");
        map.put("1800", "140102020887");
        map.put("1900", "140102020888");
        map.put("2000", "140102020889");
        map.put("2100", "140102020890");
        map.put("2200", "140102020891");
        map.put("2300", "140102020892");
        map.put("2400", "140102020893");
        map.put("2500", "140102020894");
        map.put("2600", "140102020895");
        map.put("2700", "140102020896");
        map.put("2800", "140102020897");
        map.put("2900", "140102020898");
        map.put("3000", "140102020899");
        return map;
    }

    /**
     * Arguments are checked in this order: Activity context, listener, non-blank paycode, positive
     * count, and user data of at most 7 trimmed characters. The method throws on the first
     * failure, before any global state is touched.
     */
    private void doOrder(Context context, String payCode, int orderCount, boolean flag, String channelId, OnSMSPaycodeListener listener, String userData)
            throws Exception
    {
        DebugLog.debug(TAG, "enter order ");
        /*
         * 检查是否不符合条件
         */
        if (context == null || !(context instanceof Activity))
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        if (listener == null)
            throw new Exception("OnPaycodeListener Object is null");
        if (payCode == null || payCode.trim().length() == 0)
            throw new Exception("Paycode is null");
        if (orderCount <= 0)
            throw new Exception("orderCout must be greater than 0 ");
        if (userData != null && userData.trim().length() > 7)
        {
            throw new Exception("UserData Error! UserData's length must be greater than 7." + "You have input " + userData.length() + " bytes");
        }
        else
        {
            if (userData == null)
            {
                AppConfig.setUserData("");
            }
            else
            {
                AppConfig.setUserData(userData);
            }
            DebugLog.debug(TAG, "userData =" + AppConfig.getUserData());
            DebugLog.info(TAG, "enter order 1");
            // The context is stored before checkOrderLimit, because that check reads its
            // preferences through AppConfig.getContext.
            AppConfig.setContext(context);
            AppConfig.setPaycode(payCode);
            AppConfig.setOrderCount(orderCount);
        }
        // When the limit applies, nothing is posted and nothing is thrown. The user sees only the
        // toast, and the listener is never called.
        if (!checkOrderLimit())
        {
            /*
             * Lock request queue
             */
            if (AppConfig.tryLock(2))
            {
                DialogManager.getInstance().reset();
                /*
                 * 创建一个PurchaseCallback对象，存放相关的资料，如listener，handler
                 */
                PurchaseCallback callback = new PurchaseCallback(listener, taskHandler, responseHandler);
                if (smsReceiver == null)
                {
                    smsReceiver = new SMSReceiver();
                }
                /*
                 * 重新初始化数据
                 */
                AppConfig.resetState();
                /*
                 * 初始化sdk
                 */
                int code = PurchaseInternal.initSDK(context);
                // A non-zero code, such as 1001 on the first run or 1225 on an unlisted network,
                // is shown as a dialog instead of starting the worker. Only 0, meaning already
                // initialized, continues.
                if (code != 0)
                {
                    callback.onDialogShow(code, null);
                }
                else
                {
                    AppConfig.setOrderCount(AppConfig.getOrderCount());
                    // Only a non-empty channel id is stored and flagged; otherwise the channel
                    // state left by resetState stays.
                    if (null != channelId && !channelId.equals(""))
                    {
                        DebugLog.debug("channelId is ", "channelId=" + channelId);
                        AppConfig.setChannelId(channelId);
                        AppConfig.setChannelFlag(true);
                    }
                    /*
                     * 发送初始化信息到工作线程.
                     */
                    Message message = taskHandler.obtainMessage();
                    message.what = 0;
                    message.obj = (Object)callback;
                    message.sendToTarget();
                    DebugLog.info(TAG, "leave order ");
                }
            }
            /*
             * 请求处在工作列队中,不能继续提交
             */
            else
            {
                throw new Exception("Another request (Global.ORDER_REQUEST) is processing");
            }
        }
    }

    /**
     * 检测计费次数是否已达到上限。达到上限且距上次记录的时间未超过限制时长时，弹出提示并返回true；
     * 超过限制时长则计数清零并返回false
     */
    private boolean checkOrderLimit()
    {
        boolean limit = false;
        long currTime = System.currentTimeMillis();
        String time = PreferenceStore.getStringPref(AppConfig.getContext(), "curr_time");
        if (time == null || time.equals(""))
        {
            time = "0";
        }
        // A missing or empty timestamp is read as 0, so the elapsed time is measured from zero.
        long lastHour = Long.valueOf(time);
        // 当前已达到最大值
        int count = PreferenceStore.getIntPref(AppConfig.getContext(), "code_count");
        // Fewer than 5 recorded orders never limits.
        if (count >= 5)
        {
            // 已达到超过一定的计费操作值，并且时间已超过一定的时间，现在时间清零，不做限制
            if (currTime - lastHour >= AppConfig.orderLimitMillis)
            {
                PreferenceStore.putIntPref(AppConfig.getContext(), "code_count", 0);
            }
            else
            {
                // 设置提示语
                limit = true;
                String returnMsg;
                // Integer division floors the remaining time. For example, if orderLimitMillis
                // were 3 600 000 and the last record was 1 800 000 ms ago, leavsMillis is 1 800
                // 000 and leavsHours is 0, so the toast shows 30 minutes.
                long leavsMillis = AppConfig.orderLimitMillis - (currTime - lastHour);
                int leavsHours = (int) (leavsMillis / (1000 * 60 * 60));
                if (leavsHours == 0)
                {
                    int leavsMins = (int) (leavsMillis / (1000 * 60));
                    returnMsg = "请" + leavsMins + "分后重试";
                }
                else
                {
                    returnMsg = "请" + leavsHours + "小时后重试";
                }
                Toast.makeText(AppConfig.getContext(), returnMsg, 2000).show();
            }
        }
        return limit;
    }

    public static String getDescription(int returncode)
    {
        return PurchaseCode.getDescription(returncode);
    }

    /**
     * The first call creates the instance, and with it both threads; later calls return that same
     * object.
     */
    public static SMSPaycode getInstance()
    {
        if (instance == null)
        {
            instance = new SMSPaycode();
        }
        return instance;
    }

    public static String getReason(int returncode)
    {
        return PurchaseCode.getReason(returncode);
    }

    public void setAppInfo(String appID, String appKey)
            throws Exception
    {
        // Blank values are rejected, and stored values are trimmed, so surrounding spaces never
        // reach checkAppKeys.
        if (appID == null || appKey == null || appID.trim().length() == 0 || appKey.trim().length() == 0)
            throw new Exception("invalid app parameter, pls check it");
        DebugLog.logEnvironment();
        AppConfig.setAppKeys(appID.trim(), appKey.trim());
    }

    public void smsInit(Context context, OnSMSPaycodeListener listener)
            throws Exception
    {
        if (context == null || !(context instanceof Activity))
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        if (listener == null)
            throw new Exception("OnPurchaseListener Object is null");

        // Fails while another request holds AppConfig's lock. onInitFinish releases it on every
        // path below.
        if (!AppConfig.tryLock(0))
        {
            throw new Exception("Another request (Global.INIT_REQUEST) is processing");
        }

        AppConfig.paycodeMap = buildPaycodeMap();
        AppConfig.setContext(context);
        /*
         * 创建一个PurchaseCallback对象，存放相关的资料，如listener，handler
         */
        PurchaseCallback callback = new PurchaseCallback(listener, taskHandler, responseHandler);
        if (smsReceiver == null)
        {
            smsReceiver = new SMSReceiver();
        }
        /*
         * 重新初始化数据
         */
        AppConfig.resetState();

        Utils.getInstances().initSDK(AppConfig.getContext(), 0);

        /*
         * 初始化sdk
         */
        int code = PurchaseInternal.initSDK(context);

        // On the first call, initSDK returns 1001 or 1225 and the init ends here through
        // onInitFinish. Only a later call that returns 0 posts to the worker.
        if (code != 0)
        {
            callback.onInitFinish(code);
        }
        else
        {
            Message message = taskHandler.obtainMessage();
            message.what = 0;
            message.obj = (Object)callback;
            message.sendToTarget();
        }
    }

    public void smsOrder(Context context, String payCode, String channelId, OnSMSPaycodeListener listener, String userData)
            throws Exception
    {
        doOrder(context, payCode, 1, false, channelId, listener, userData);
    }
}
