package com.cmcc.migusso.sdk.common;

import org.json.JSONObject;

/**
 * Stand-in for the MiGu sign-in SDK's token hand-over (com.cmcc.migusso.sdk.common.TokenProcess):
 * the SDK gives the app each token it gets from its login page; the app answers {"result":bool}.
 */
public interface TokenProcess {
    JSONObject parseToken(String token);

    void afterLogin(JSONObject loginResult);
}
