/*
 * Forwards three kinds of mobile payment order (content, combo and play) to PayManager through one
 * shared instance. Each call stores the caller's Context in a field, then passes it to the
 * matching PayManager method along with the dialog callback, the payment callback and the order
 * strings, unchanged. The methods are synchronized on the instance, so orders started from
 * different threads are handed over one at a time.
 */
package com.melvenia.loginlib;

import android.content.Context;

import com.melvenia.loginsdk.iface.IMobilePayDialogCallBack;
import com.melvenia.loginsdk.iface.IPaymentCallBack;
import com.melvenia.loginsdk.sdk.PayManager;
import com.melvenia.loginsdk.util.PrintLog;


public class PayProxy
{
    private static final long TIME_OUT_MAX_VALUE = 50000;

    private static PayProxy sPayProxy = null;

    private Context mContext;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PayProxy getInstance()
    {
        if (sPayProxy == null)
        {
            sPayProxy = new PayProxy();
        }
        return sPayProxy;
    }

    public synchronized void mobilePayContentOrder(final Context context,
            final IMobilePayDialogCallBack payDialogCallBack,
            final IPaymentCallBack callback, int authType, final String strProductID, String strChanelID,
            String strCPPaycode3th, String mProductJson)
    {
        // The field holds only the Context of the latest order, because every order method
        // overwrites it before forwarding.
        mContext = context;
        // Only content orders log their product JSON; combo and play orders are forwarded without
        // logging.
        PrintLog.d("qyj" , "..product.." + mProductJson);
        PayManager.mobilePayContentOrder(mContext, payDialogCallBack , callback , authType , strProductID , strChanelID , strCPPaycode3th , mProductJson);
    }

    public synchronized void mobilePayComboOrder(final Context context,
            IMobilePayDialogCallBack payDialogCallBack,
            IPaymentCallBack callback, String strComboId,
            String strChannelId, String strCPPaycode3th,
            String strProductId, String strOrderType, String strExtParam)
    {
        mContext = context;
        PayManager.mobilePayComboOrder(mContext, payDialogCallBack , callback , strComboId , strChannelId , strCPPaycode3th , strProductId , strOrderType , strExtParam);
    }

    public synchronized void mobilePayPlayOrder(final Context context,
            IMobilePayDialogCallBack payDialogCallBack,
            IPaymentCallBack callback, String[] productIds,
            String strCPPaycode3th, String strChannelId, String strProductId,
            String strProductJson, String mOrderType, String playId, String chapterId, String strExtParam)
    {
        mContext = context;
        PayManager.mobilePayPlayOrder(mContext, payDialogCallBack, callback, productIds, strCPPaycode3th, strChannelId,
                        strProductId, strProductJson, mOrderType, playId, chapterId, strExtParam);
    }

}
