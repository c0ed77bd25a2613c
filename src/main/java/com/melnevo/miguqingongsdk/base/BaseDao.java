package com.melnevo.miguqingongsdk.base;

import android.content.Context;

import com.caucho.hessian.client.HessianProxyFactory;
import com.hisun.op.ws.auth.IUserAuthHandler;
import com.melnevo.miguqingongsdk.JsonHelp;
import com.melnevo.miguqingongsdk.util.ParamConfig;

import java.util.HashMap;

/**
 * 访问用户认证服务（ParamConfig.URL），把返回的JSON解析成指定的类
 */
public class BaseDao {

    private Context mContext;

    public BaseDao(Context context) {
        this.mContext = context;
    }

    public <T> T execute(String methodName, HashMap params, Class<T> clazz) throws Exception {
        HessianProxyFactory factory = new HessianProxyFactory();
        factory.setReadTimeout(30000);
        IUserAuthHandler handler = (IUserAuthHandler) factory.create(IUserAuthHandler.class, ParamConfig.URL);
        String data = handler.execute(methodName, params);
        return JsonHelp.getMapperInstance(false).readValue(data, clazz);
    }
}
