package sms.purchasesdk.cartoon;

/**
 * Stand-in for the SMS purchase SDK's result codes (sms.purchasesdk.cartoon.PurchaseCode).
 */
public class PurchaseCode {
    public static final int INIT_OK = 1000;
    public static final int ORDER_OK = 1001;
    public static final int APPKEY_ERR = 1101;
    public static final int NOT_ACTIVE = 1104;
    public static final int NEED_CONFIRM = 1202;
    public static final int ORDER_OK_TIMEOUT = 1214;
    public static final int ACTIVATE_FAIL = 1225;
    public static final int UNPAID = 1401;

    /** The code an order starts from, before its answer. */
    public static int getStatusCode() {
        return UNPAID;
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK: return "初始化成功";
            case ORDER_OK:
            case ORDER_OK_TIMEOUT: return "订购成功";
            case APPKEY_ERR: return "应用信息错误";
            case NOT_ACTIVE: return "设备未激活";
            case NEED_CONFIRM: return "请确认订购";
            case ACTIVATE_FAIL: return "激活失败";
            case UNPAID: return "未支付";
            default: return "订购失败";
        }
    }

    public static String getDescription(int code) {
        return getReason(code) + "（" + code + "）";
    }
}
