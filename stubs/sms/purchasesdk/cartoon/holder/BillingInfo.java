package sms.purchasesdk.cartoon.holder;

/** Stand-in for the SMS purchase SDK's order record (sms.purchasesdk.cartoon.holder.BillingInfo). */
public class BillingInfo {
    public String paycode;
    public String tradeId;
}
