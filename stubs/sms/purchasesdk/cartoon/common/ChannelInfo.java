package sms.purchasesdk.cartoon.common;

/** Stand-in for the SMS purchase SDK's channel record (sms.purchasesdk.cartoon.common.ChannelInfo): the channel set by the order, else "". */
public class ChannelInfo {
    public static String getChannel() { return AppConfig.getChannelId(); }
}
