package com.melvenia.polychrome.share.tencent;

import android.content.Context;
import android.os.Bundle;

import com.melvenia.polychrome.share.webview.WeiboAuthCallback;
import com.melvenia.polychrome.share.webview.WeiboView;

/**
 * Stand-in for the Tencent Weibo open-platform client (see ShareProvider). Authorization is the
 * implicit flow: the user's consent is given at once (no login page can be shown) and the redirect
 * carries the token itself with its lifetime, the user's openid and openkey.
 */
public class TencentWeiboShare extends ShareProvider {

    public TencentWeiboShare(String appKey, String appSecret) {
        super(appKey, appSecret);
    }

    @Override
    protected String platform() {
        return "tencent";
    }

    public void authorize(Context context, WeiboView view, WeiboAuthCallback callback) {
        callback.onPageStarted();
        Bundle values = new Bundle();
        values.putString("access_token", issueToken());
        values.putString("expires_in", String.valueOf(TOKEN_SECONDS));
        values.putString("openid", String.valueOf(Math.abs(appKey.hashCode())));
        values.putString("openkey", String.valueOf(Math.abs(appSecret.hashCode())));
        callback.onSuccess(values);
        callback.onPageFinished();
    }
}
