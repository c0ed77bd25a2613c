package sms.purchasesdk.cartoon.ui;

/** Stand-in for the SMS purchase SDK's dialog helper (sms.purchasesdk.cartoon.ui.DialogUtil). */
public class DialogUtil {
    public static void dismissAll() {
        DialogManager.getInstance().closeDialog();
    }
}
