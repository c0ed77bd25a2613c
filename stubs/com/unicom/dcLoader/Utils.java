package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the Unicom pay SDK's loader (com.unicom.dcLoader.Utils); the SMS purchase SDK calls
 * initSDK at its init. It loads nothing.
 */
public class Utils {
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void initSDK(Context context, int mode) {
    }
}
