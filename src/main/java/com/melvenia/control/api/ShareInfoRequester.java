/*
 * Fetches the share content for an activity code and returns it as a GetShareInfo bean inside a
 * ResultUtil. The class has its own singleton, a parseXml with the same type allow-list, and the
 * same two-message buildErrorXML as SettingRequester. getShareInfo2 builds the URL, sends a GET
 * through a new HttpRequester and parses a 200 reply that has a body.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GetShareInfo;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ShareInfoRequester {
	
	private static volatile ShareInfoRequester instance = null;
 
    /**
     * Double-checked locking on the volatile instance, so at most one instance is created even
     * under concurrent first calls.
     */
    public static ShareInfoRequester getInstance() {
        if(instance == null) {
            synchronized(ShareInfoRequester.class) {
                if (instance == null) {
                    instance = new ShareInfoRequester();
                }
            }
        }
        return instance;
    }
    
    /**
     * Builds a new XStream on every call. It allows only null, primitives, String, cls, the
     * Collection and Map hierarchies and the bean package, and it throws on anything else.
     */
    public Object parseXml(Class<?> cls,String xml,Object obj){
    	Object bean = null;
		XStream xstream = new XStream(new DomDriver()); 
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[]{String.class, cls});
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypesByWildcard(new String[]{"com.melvenia.control.bean.**"});
		xstream.processAnnotations(cls);  
		bean = xstream.fromXML(xml,obj);  
		return bean;
    }
    
    /**
     * Returns the first message when the list is non-empty, meaning the server replied, and the
     * second when the list is null or empty.
     */
    public ErrorXMLException buildErrorXML(List<String> result){
    	ErrorXMLException error = new ErrorXMLException();
    	if(result != null && result.size()>0){
    		error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
    	}else{
    		error.setText("咦，网络好像不给力，请稍后重试~");
    	}
		return error;
    }
    
	/**
	 * 获取明星个性化分享内容
	 */
	public ResultUtil<GetShareInfo> getShareInfo2(String loginAccount, String password, String mode, int hostIndex,
												  Context context,String clientId,String clientKey, String activityCode){
		// The header builder gets an empty signature; password is not used.
		ResultUtil<GetShareInfo> rs = null;
		try {
			String uri = ApiUrls.getStarShareInfoUrl(activityCode, hostIndex);
			PrintLog.i("CaiYinShareDao", "getShareInfo()=="+uri);
			// The same header layout as the GET calls in SettingRequester, with the URL length and
			// "text/plain". loginAccount, mode, clientId and clientKey still go into the headers.
			List<String> result =  new HttpRequester(context).doGet(uri, HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,"", String.valueOf(uri.length()), "text/plain","","",mode,hostIndex,context,clientId,clientKey));
			if (result != null && result.size()>0) {
				PrintLog.i("CaiYinShareDao", "getShareInfo()=="+result.toString());
				if (result.get(0).equals("200")) {
					if (result.size()>1 && !result.get(1).equals("")) {
						try {
							GetShareInfo bean = (GetShareInfo) parseXml(GetShareInfo.class, result.get(1), new GetShareInfo());
							// Code 1 is returned without checking any code inside the bean.
							rs = new ResultUtil<GetShareInfo>(1,"",bean);
						} catch (Exception e) {
							PrintLog.i("CaiYinShareDao", "getShareInfo()==xml解析异常");
							// A parse failure is logged and returned as code 6 with a null bean. A
							// non-200 status or a missing body returns code 0.
							rs = new ResultUtil<GetShareInfo>(6,"xml解析异常",null);
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultUtil<GetShareInfo>(0,error.getText(),null);
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultUtil<GetShareInfo>(0,error.getText(),null);
				}
			}else {
				ErrorXMLException error = buildErrorXML(result);
				rs = new ResultUtil<GetShareInfo>(0,error.getText(),null);
			}
		} catch (Exception e) {
			rs = new ResultUtil<GetShareInfo>(0,e.getMessage(),null);
		}
		return rs;
	}

}
