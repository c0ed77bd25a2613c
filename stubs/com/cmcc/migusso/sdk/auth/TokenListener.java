package com.cmcc.migusso.sdk.auth;

import org.json.JSONObject;

/**
 * Stand-in for the MiGu sign-in SDK's result listener (com.cmcc.migusso.sdk.auth.TokenListener).
 * The JSON carries resultCode (102000 = success), and token or resultString.
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
