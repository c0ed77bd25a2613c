package com.melvenia.loginlib;

import android.os.AsyncTask;

import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.LoginManager;

/**
 * 后台检查应用签名，结果交给ICheckCallBack
 */
public class CheckAppTask extends AsyncTask<String, Void, ResponseBean<CheckAppBean>> {

    private ICheckCallBack mCallBack;

    public CheckAppTask(ICheckCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected ResponseBean<CheckAppBean> doInBackground(String... params) {
        return LoginManager.checkApp(AppContext.getContext());
    }

    @Override
    protected void onPostExecute(ResponseBean<CheckAppBean> response) {
        if (mCallBack != null) {
            mCallBack.response(response);
        }
    }
}
