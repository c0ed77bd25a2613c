/*
 * Queries and changes product subscriptions over HTTP and returns status-coded results.
 * getProductInfo2 sends a signed GET through sendRequest and parses the body into
 * BusinessPackageResult. postProductInfo2 builds its own signed POST and judges success by the
 * code inside a ResultInfo. Both treat a first list element of "200" plus a non-empty second
 * element as a reply to parse, send anything else to buildError, and use 1 for success, 0 for
 * failure and 6 for an XML parse error. A single lazily created instance is shared through
 * double-checked locking.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.ResultInfo;
import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductService {
	
	/**
	 * Volatile so the double-checked locking below publishes a fully constructed instance.
	 */
	private static volatile ProductService instance = null;
	
	public static ProductService getInstance(){
		if(null == instance){
			// The lock is taken only while the instance is still null, and the check is repeated
			// inside it in case another thread won the race.
			synchronized (ProductService.class) {
				if(instance == null){
					instance = new ProductService();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 解析xml
	 * @param c
	 * @param xml
	 * @param root
	 */
	public Object parseXml(Class<?> c, String xml, Object root){
		XStream xstream = new XStream(new DomDriver());
		// Type permissions on: only the types allowed next can be deserialized.
		XStream.setupDefaultSecurity(xstream);
		String typeName = c.getName();
		int lastDot = typeName.lastIndexOf('.');
		xstream.allowTypes(new Class[]{c});
		// For "com.melvenia.control.bean.ResultInfo" this also allows
		// "com.melvenia.control.bean.**"; a class with no package gets only itself.
		if (lastDot > 0) {
			xstream.allowTypesByWildcard(new String[]{typeName.substring(0, lastDot) + ".**"});
		}
		xstream.processAnnotations(c);
		// Fills and returns the given root object, and throws on bad XML or a type outside the
		// allowed set.
		return xstream.fromXML(xml, root);
	}
	
	/**
	 * 捕获异常后，提示用户网络繁忙，稍后再试
	 * @param resultList
	 */
	public ErrorXMLException buildError(List<String> resultList){
		ErrorXMLException exception=new ErrorXMLException();
		// A reply that arrived but was unusable gets the first message; a null or empty list gets
		// the second.
		if (resultList != null && resultList.size() > 0) {
			exception.setText("\u5173\u952e\u65f6\u523b\u6389\u94fe\u5b50\u4e86,\u7a0b\u5e8f\u733f\u6b63\u5728\u52aa\u529b\u4fee\u8865\u4e2d!");
		}else{
			exception.setText("\u54a6\uff0c\u7f51\u7edc\u597d\u50cf\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
		}
		return exception;
	}
/****************************************套餐相关*********************************************************/	    

    

    /**
	 * 获取彩云用户的套餐
	 * @param apptoken
	 * @param appId
	 * @param appKey
	 * @param serviceId
	 * @param channel
	 * @param context
	 * @param systemTime
	 * @param serviceNo
	 */
    public ResultUtil<BusinessPackageResult> getProductInfo2(String apptoken, String appId, String appKey, String serviceId,
	    int channel,Context context, String systemTime,String serviceNo){
		try {
			
			// The URL carries the token, serviceId and channel; appId and appKey are used only for
			// signing in sendRequest.
			String requestUrl = ApiUrls.getProductInfoUrl(apptoken,serviceId, channel);
		
			PrintLog.i("CaiYinSDK", "getProductInfo()=="+requestUrl);
			// Exceptions thrown by sendRequest reach the outer catch and become code 0 with their
			// message.
			List<String> resultList = sendRequest(apptoken, appId, appKey, channel, requestUrl, false, context, systemTime, serviceNo);

			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "getProductInfo()=="+resultList.toString());
			// Needs status "200", a second element, and a non-empty body before parsing is tried.
			if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
					 BusinessPackageResult productList =  (BusinessPackageResult) parseXml(BusinessPackageResult.class,  resultList.get(1),new BusinessPackageResult());
                
					
					// No code inside the package result is checked; a successful parse is enough
					// for code 1.
					return new ResultUtil<BusinessPackageResult>(1, "", productList);
				  }catch(Exception e){
					return new ResultUtil<BusinessPackageResult>(6, "xml\u89e3\u6790\u5f02\u5e38",null);
				 }				
			}
		 }
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultUtil<BusinessPackageResult>(0,errMsg, null);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultUtil<BusinessPackageResult>(0,e.getMessage(), null);
		}
 }
    
    
    /**
	 * 订购/退订彩云业务产品
	 * @param apptonken
	 * @param appId
	 * @param productId
	 * @param appkey
	 * @param subscribeType
	 * @param signKey
	 * @param channel
	 * @param context
	 * @param systemTime
	 * @param serviceNo
	 */
    public ResultEntity postProductInfo2(String apptonken, String appId, String productId, String appkey, String subscribeType, String signKey,
	    int channel,Context context, String systemTime,String serviceNo){
		try {
			// appkey goes into the URL, while signKey, not appkey, is used to sign and fills the
			// key slot of the headers.
			String requestUrl = ApiUrls.getProductDetailUrl(apptonken, productId,appkey, subscribeType, channel);			

			HttpRequester requester=new HttpRequester(context);
			PrintLog.i("CaiYinSDK", "postProductInfo()=="+requestUrl);
			// Signed over appId, signKey and token with "POST", with an empty third argument and
			// "text/html" as content type.
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(apptonken,
					Signature.getSignature(appId,signKey,apptonken,"POST"),"", "text/html",
					"", "",signKey,channel,context,systemTime,serviceNo);
			// 只记录请求头的键，不输出令牌和签名
			PrintLog.i("CaiYinSDK", "postProductInfo()=="+headers.keySet().toString());
			List<String> resultList = requester.doPost(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "postProductInfo()=="+resultList.toString());
				//200响应----返回结果为空,也走error
			if(resultList.get(0).equals("200")&& resultList.size()>1 && !resultList.get(1).equals("")){
				try {
					// ResultInfo exposes getCode and getText rather than the result-code accessors
					// of the points beans.
					ResultInfo info = (ResultInfo) parseXml(ResultInfo.class,resultList.get(1), new ResultInfo());
                    //code=0 说明修改成功
                	if (info != null && info.getCode() != null && !info.getCode().equals("")
                			&& info.getCode().equals("0")) {
                		//修改成功
						return new ResultEntity(1, info.getText());
                	}else if (info != null && info.getText() != null && !info.getText().equals("")) {
                		//修改失败，业务内容
						return new ResultEntity(0, info.getText());
					}else {
						// Used when the code is not "0" and the server sent no text, so a failure
						// never comes back with an empty message.
						return new ResultEntity(0, "\u4e1a\u52a1\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!");
					}
				}catch(Exception e){
					// A parse exception is reported as code 6 with a fixed message.
					return new ResultEntity(6, "xml\u89e3\u6790\u5f02\u5e38");
				}
				
			}
		 }
			// Reached for no reply, a non-200 status, or a 200 without a body.
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultEntity(0, errMsg);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
    }
    
    
    
    
/**********************************************公共部分********************************************************/
    /**
   	 * 发送请求
   	 * @param apptoken
   	 * @param appId
   	 * @param appKey
   	 * @param channel
   	 * @param requestUrl
   	 * @param isCookie
   	 * @param context
   	 * @param systemTime
   	 * @param serviceNo
   	 */
   	public List<String> sendRequest(String apptoken, String appId, String appKey, int channel, String requestUrl
   			,boolean isCookie,Context context, String systemTime,String serviceNo) throws Exception {
   			   		
   			// The empty list is replaced by whatever doGet returns below.
   			List<String> resultList=new ArrayList<String>();
   			PrintLog.i("CaiYinSDK", "\u8bf7\u6c42\u670d\u52a1\u5668\u6570\u636e");		
   			//添加请求头
   			HashMap<String, String> headers=HeaderBuilder.getInstance().buildRequestHeaders(apptoken, Signature.getSignature(appId,appKey,apptoken,"GET"), String.valueOf(requestUrl.length()), "text/plain", "", "",appKey,channel,context,systemTime,serviceNo);
   			
   			// Headers are signed over appId, appKey and token with "GET", with the URL length as
   			// the third argument. Any exception is left to propagate to the caller.
   			HttpRequester requester = new HttpRequester(context);
   			resultList=requester.doGet(requestUrl, headers);
   			
   		// The caller checks the returned list for null, emptiness and the "200" status.
   		return resultList;
   	}
    
}
