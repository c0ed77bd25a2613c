/*
 * Keeps the service endpoint and the remote method names, and wraps a query string into a
 * one-entry parameter map under the key "check_num".
 */
package com.melnevo.miguqingongsdk.util;

import java.util.HashMap;

/**
 * 管理所有请求url
 */
public class ParamConfig {
    public static String URL = "http://203.0.113.20:1884/ClientOP/hessian/UserAuthService";

    public static String getMiGuQinGongUrl = "miguCheckQingong";

    public static String LOGIN_CHECK_TIME = "getSystemTimeMillis";

    public static HashMap getParamsForMiGuQinGong(String queryString){
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("check_num",queryString);
        return paramsMap;
    }

}
