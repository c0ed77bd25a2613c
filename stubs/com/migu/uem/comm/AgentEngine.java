package com.migu.uem.comm;

import android.content.Context;

/**
 * Stand-in for the MIGU user-experience monitoring agent (its SDK and server can't be had here).
 * It only remembers that it was started and with which key.
 */
public class AgentEngine {

    private static final AgentEngine INSTANCE = new AgentEngine();

    private String sdkKey;
    private int starts;

    public static AgentEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, String key) {
        sdkKey = key;
        starts++;
    }

}
