/*
 * Sends an activation code to the server and wraps the reply in a ResponseBean. The code is
 * AES-encrypted with the key from EncryptManager and turned into request parameters by
 * ParamConfig. BaseDao then calls the configured URL and parses the reply into a QgCheckInfo.
 */
package com.melnevo.miguqingongsdk;

import android.content.Context;

import com.melnevo.miguqingongsdk.base.BaseDao;
import com.melnevo.miguqingongsdk.util.ParamConfig;
import com.hisunflytone.encryptlib.EncryptManager;
import com.melvenia.loginsdk.util.AESUtils;

import java.util.HashMap;

public class QgCheckBiz {

	private Context mContext;
	private BaseDao baseDao = null;
	public QgCheckBiz(Context context){
		this.mContext = context;
		baseDao = new BaseDao(mContext);
	}
	
    public ResponseBean<QgCheckInfo> check(Context context,String checkNum,String imsi){
        try {
            String encPhone = EncryptManager.getUserKey();
            // The argument order follows AESUtils.encrypt's signature: key first, then the plain
            // code.
            String encStr = AESUtils.encrypt(encPhone, checkNum);
            String url = ParamConfig.getMiGuQinGongUrl;
            HashMap params = ParamConfig.getParamsForMiGuQinGong(encStr);
            QgCheckInfo info = baseDao.execute(url, params, QgCheckInfo.class);
            // The parsed info is both the source of resCode/resMsg and the result. A null info
            // makes the factory return null.
            return ResponseBeanFactory.createResponseBean(info,info);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above becomes a Fail bean from ExceptionManage, carrying
            // a network-dependent message.
            return ExceptionManage.getResponseBean(mContext, e);
        }
    }
}
