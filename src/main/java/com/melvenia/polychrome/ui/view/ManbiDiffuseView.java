/*
 * Reuses JifenDescriptionView's screen with a different page: getPointsUrl adds
 * "jdWapClient!getDiffuse.action" to the base URL for the configured server address, and the title
 * uses the manbi_description string.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;

import com.melvenia.control.api2.ServerAddresses;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ResultCallback;

public class ManbiDiffuseView extends  JifenDescriptionView{

    public ManbiDiffuseView(Context context, ResultCallback callback) {
        super(context, callback);
    }
    @Override
    protected String getPointsUrl() {
        // The base URL is looked up on every call from the stored server address setting, so a
        // changed setting applies the next time the URL is built.
        String url = ServerAddresses.getBaseUrl(new CaiYinBaseSettingBiz(activity).getServerAddress());
        LogUtil.log("baseUrl=" + url);
        return url + "jdWapClient!getDiffuse.action";
    }
    
    @Override
    protected View createTitleView() {
        return createBackPressTitle(R.string.manbi_description);
    }
}
