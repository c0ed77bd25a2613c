/*
 * Calls a points-service HTTP API and turns each reply into a result object with a status code.
 * Every request method builds a URL with ApiUrls and signed headers with HeaderBuilder and
 * Signature, then sends the request through a new HttpRequester. In the returned list, the first
 * element is the status and the second is the body. A status of "200" with a non-empty body goes
 * to parseXml. Any other reply goes to buildError for a message. Code 1 means success, 0 means
 * failure (including any exception, whose message is passed on), and 6 means the XML could not be
 * parsed.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GainIntegralLogResult;
import com.melvenia.control.bean.NewResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.bean.Result;
import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.HashMap;
import java.util.List;

public class PointsService {
	
	/**
	 * Marked volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed object; the class keeps no other state.
	 */
	private static volatile PointsService instance = null;
	
	public static PointsService getInstance(){
		// The unlocked check skips synchronization once the instance exists, which is the common
		// case after the first call.
		if(null == instance){
			synchronized (PointsService.class) {
				// Checked again under the lock because another thread may have created the
				// instance between the first check and taking the lock.
				if(instance == null){
					instance = new PointsService();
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
		// A fresh XStream is built on every call, so no parser configuration or state is shared
		// between requests or threads.
		XStream xstream = new XStream(new DomDriver());
		// Turns on XStream's type permissions, so only the types allowed in the next lines can be
		// deserialized and anything else makes fromXML throw.
		XStream.setupDefaultSecurity(xstream);
		String typeName = c.getName();
		int lastDot = typeName.lastIndexOf('.');
		xstream.allowTypes(new Class[]{c});
		// A class in the default package has no dot, so only c itself is allowed. For example,
		// "com.melvenia.control.bean.NewResult" allows "com.melvenia.control.bean.**".
		if (lastDot > 0) {
			xstream.allowTypesByWildcard(new String[]{typeName.substring(0, lastDot) + ".**"});
		}
		// Reads the XStream annotations on c so XML element names map onto its fields; this must
		// happen before fromXML.
		xstream.processAnnotations(c);
		// Fills the supplied root object instead of creating a new one. Malformed XML or a
		// disallowed type throws, and callers turn that into code 6.
		return xstream.fromXML(xml, root);
	}
	/**
	 * 捕获异常后，提示用户网络繁忙，稍后再试
	 * @param resultList
	 */
	public ErrorXMLException buildError(List<String> resultList){
		// The exception is only a carrier for text; it is returned, never thrown, and callers read
		// just getText().
		ErrorXMLException exception=new ErrorXMLException();
		// A non-empty list means a reply arrived but was not a usable 200 with a body, so it gets
		// the first message. A null or empty list means no reply and gets the second.
		if (resultList != null && resultList.size() > 0) {
			exception.setText("\u5173\u952e\u65f6\u523b\u6389\u94fe\u5b50\u4e86,\u7a0b\u5e8f\u733f\u6b63\u5728\u52aa\u529b\u4fee\u8865\u4e2d!");
		}else{
			exception.setText("\u54a6\uff0c\u7f51\u7edc\u597d\u50cf\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
		}
		return exception;
	}
/***********************************************积分活动相关*************************************************/
	/**
	 * 用户消费/赠送彩印积分
	 * @param loginAccount
	 * @param password
	 * @param mode
	 * @param pointType
	 * @param hostIndex
	 * @param context
	 * @param clientId
	 * @param clientKey
	 */
	public ResultEntity gainPoint2(String loginAccount, String password, String mode, String pointType,
			int hostIndex,Context context, String clientId,String clientKey){
		try {
			// Only the account, point type and host index shape the URL; password and mode enter
			// only the signature.
			String requestUrl = ApiUrls.getGainPointUrl(loginAccount, pointType, hostIndex);			

			// This is a POST, so the signature is taken over password, mode, account and "POST",
			// with an empty third argument and "application/xml" as content type.
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,
					Signature.getSignature(password,mode,loginAccount,"POST"),"", "application/xml",
					"", "",mode,hostIndex,context,clientId,clientKey);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doPost(requestUrl, headers);
			// 只记录请求头的键，不输出令牌和签名
			PrintLog.i("CaiYinSDK", "gainPoint()=="+requestUrl+headers.keySet().toString());
			// A null or empty list skips parsing and falls through to buildError's no-reply
			// message.
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "gainPoint()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
					
					NewResult result = (NewResult) parseXml(NewResult.class, resultList.get(1),new NewResult());
					//成功
					if (result != null && result.getResultCode() != null && !result.getResultCode().equals("") 
							&& (result.getResultCode().equals("0") || result.getResultCode().equals("1001") )){
						// Result codes "0" and "1001" both count as success and return code 1 with
						// the server's text. Any other, null or empty code returns 0.
						return new ResultEntity(1, result.getResultText());
					}
					// When the body carries no text, the failure message falls back to an empty
					// string rather than null.
					String errtext = (result != null && result.getResultText() != null && !result.getResultText().equals("")) ? result.getResultText() : "";
					return new ResultEntity(0, errtext);
				    }catch(Exception e){
					// Any exception from parseXml, including a rejected type, maps to code 6 with
					// a fixed message.
					return new ResultEntity(6, "xml\u89e3\u6790\u5f02\u5e38");
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			// Reached for a null or empty list, a non-200 status, or a 200 without a body.
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultEntity(0, errMsg);
			//异常----网络不给力了
		} catch (Exception e) {
			// Exceptions from URL building, signing, header building or the request itself become
			// code 0 with the exception's message, which may be null.
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	/**
	 * 获取彩印积分变更历史
	 * @param loginAccount
	 * @param password
	 * @param mode
	 * @param pageNum
	 * @param pageSize
	 * @param hostIndex
	 * @param context
	 * @param clientId
	 * @param clientKey
	 */
	public ResultUtil<GainIntegralLogResult> getGainIntegralLog2(String loginAccount, String password, String mode, String pageNum,String pageSize,
			int hostIndex,Context context, String clientId,String clientKey){
		try {
			// pageNum and pageSize are passed to the URL builder as strings, unchanged.
			String requestUrl = ApiUrls.getGainIntegralLogUrl(loginAccount, pageNum,pageSize, hostIndex);			
			PrintLog.i("CaiYinSDK", "getGainIntegralLog()=="+requestUrl);

			// For GETs the third argument is the URL's length as a decimal string: an 80-character
			// URL gives "80".
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,
					Signature.getSignature(password,mode,loginAccount,"GET"),String.valueOf(requestUrl.length()), "text/plain",
					"", "",mode,hostIndex,context,clientId,clientKey);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doGet(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "getGainIntegralLog()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {			
					// No result code inside the body is checked here; any successful parse returns
					// code 1 with the bean and an empty message.
					GainIntegralLogResult integralLogs =  (GainIntegralLogResult) parseXml(GainIntegralLogResult.class,  resultList.get(1),new GainIntegralLogResult());
				    //成功  	
					return new ResultUtil<GainIntegralLogResult>(1, "", integralLogs);
				    }catch(Exception e){
					// Of the methods here, only this one logs the parse failure before returning
					// code 6.
					PrintLog.i("CaiYinSDK", "getGainIntegralLog()==xml\u89e3\u6790\u9519\u8bef");
					return new ResultUtil<GainIntegralLogResult>(6, "xml\u89e3\u6790\u5f02\u5e38",null);
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultUtil<GainIntegralLogResult>(0,errMsg, null);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {		
			return new ResultUtil<GainIntegralLogResult>(0,e.getMessage(), null);
		}
	}
	
	/**
	 * 积分充值记录查询
	 * @param token
	 * @param appId
	 * @param appKey
	 * @param startTime
	 * @param endTime
	 * @param status
	 * @param nextPageToken
	 * @param channel
	 * @param context
	 * @param systemTime
	 * @param serviceNo
	 */
	public ResultUtil<ChargeHistoryResult> getChargeHistory2(String token, String appId, String appKey, String startTime,String endTime,String status,String nextPageToken,
			int channel,Context context, String systemTime,String serviceNo){
		try {
			// Here channel takes the place the point calls give to hostIndex; the time range,
			// status and paging token all go into the query.
			String requestUrl = ApiUrls.getChargeHistoryUrl(token, startTime,endTime,status,nextPageToken, channel);			
			PrintLog.i("CaiYinSDK", "getChargeHistory()=="+requestUrl);

			// Signed over appId, appKey and token. appKey, channel, systemTime and serviceNo fill
			// the header slots that mode, hostIndex, clientId and clientKey fill in the point
			// calls.
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(token,
					Signature.getSignature(appId,appKey,token,"GET"),String.valueOf(requestUrl.length()), "text/plain",
					"", "",appKey,channel,context,systemTime,serviceNo);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doGet(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "getChargeHistory()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
					// As with the log query, a successful parse is code 1 whatever the body says.
					ChargeHistoryResult chargeHistorys=(ChargeHistoryResult) parseXml(ChargeHistoryResult.class,resultList.get(1),new ChargeHistoryResult());
				    //成功  	
					return new ResultUtil<ChargeHistoryResult>(1, "", chargeHistorys);
				    }catch(Exception e){
					return new ResultUtil<ChargeHistoryResult>(6, "xml\u89e3\u6790\u5f02\u5e38",null);
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultUtil<ChargeHistoryResult>(0,errMsg, null);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultUtil<ChargeHistoryResult>(0,e.getMessage(), null);
		}
	}
	
	/**
	 * 通过游戏渠道给用户充值彩印积分
	 * @param apptoken
	 * @param appuserId
	 * @param appkey
	 * @param chinapayregionid
	 * @param points
	 * @param channel
	 * @param context
	 * @param systemTime
	 * @param serviceNo
	 */
	public ResultEntity postChargeGamePoint2(String apptoken, String appuserId,String appkey,String chinapayregionid,String points,
			int channel,Context context, String systemTime,String serviceNo){
		try {
			// The region id and point amount are carried in the URL; the POST sends no body of its
			// own.
			String requestUrl =ApiUrls.getChargeGamePointUrl(apptoken, chinapayregionid,points, channel);			
			PrintLog.i("CaiYinSDK", "postChargeGamePoint()=="+requestUrl);

			// The signature takes appuserId where the other calls pass the password.
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(apptoken,
					Signature.getSignature(appuserId,appkey,apptoken,"POST"),
					"", "application/xml","", "",appkey,channel,context,systemTime,serviceNo);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doPost(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "postChargeGamePoint()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
                	// Parsed into Result, not NewResult, and only code "0" counts as success;
                	// "1001" is a failure here, unlike in gainPoint2.
                	Result result = (Result) parseXml(Result.class, resultList.get(1), new Result());
                	//成功
					if (result != null && result.getResultCode() != null && !result.getResultCode().equals("")
							&& result.getResultCode().equals("0")){
						return new ResultEntity(1, result.getResultText());
					}
					// The server's text is returned as the failure message, or an empty string
					// when there is none.
					String errtext = (result != null && result.getResultText() != null && !result.getResultText().equals("")) ? result.getResultText() : "";
					return new ResultEntity(0, errtext);
				    }catch(Exception e){
					return new ResultEntity(6, "xml\u89e3\u6790\u5f02\u5e38");
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultEntity(0, errMsg);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	/**
	 * 获取用户彩印积分余额
	 * @param loginAccount
	 * @param password
	 * @param mode
	 * @param hostIndex
	 * @param context
	 * @param clientId
	 * @param clientKey
	 */
	public ResultUtil<PointsBalance> getPointsBalance2(String loginAccount, String password, String mode,
			int hostIndex,Context context, String clientId,String clientKey){
		try {
			// Only the loginAccount and hostIndex shape this URL.
			String requestUrl = ApiUrls.getPointsBalanceUrl(loginAccount, hostIndex);			
			PrintLog.i("CaiYinSDK", "getPointsBalance()=="+requestUrl);

			// Signed with the same inputs as gainPoint2 but with "GET", and the URL length is
			// passed as the third argument.
			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,
					Signature.getSignature(password,mode,loginAccount,"GET"),String.valueOf(requestUrl.length()), "text/plain",
					"", "",mode,hostIndex,context,clientId,clientKey);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doGet(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "getPointsBalance()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
					// The balance bean is returned as parsed, with code 1 and no further checks on
					// its contents.
					PointsBalance pointsBalance = (PointsBalance) parseXml(PointsBalance.class, resultList.get(1),new PointsBalance());
                   //成功  	
					return new ResultUtil<PointsBalance>(1, "", pointsBalance);
				    }catch(Exception e){
					return new ResultUtil<PointsBalance>(6, "xml\u89e3\u6790\u5f02\u5e38",null);
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultUtil<PointsBalance>(0,errMsg, null);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultUtil<PointsBalance>(0,e.getMessage(), null);
		}
	}
	
	
	/**
	 * 积分消费记录查询
	 * @param token
	 * @param appId
	 * @param appKey
	 * @param startTime
	 * @param endTime
	 * @param status
	 * @param nextPageToken
	 * @param serviceId
	 * @param channel
	 * @param context
	 * @param systemTime
	 * @param serviceNo
	 */
	public ResultUtil<ConsumeHistoryResult> getConsumeHistory2(String token, String appId, String appKey, String startTime,String endTime,String status,String nextPageToken,String serviceId,
			int channel,Context context, String systemTime,String serviceNo){
		try {
			// serviceId is passed ahead of the time range, so the argument order differs from
			// getChargeHistoryUrl.
			String requestUrl = ApiUrls.getConsumeHistoryUrl(token, serviceId,startTime, endTime,status,nextPageToken,channel);			
			PrintLog.i("CaiYinSDK", "getConsumeHistory()=="+requestUrl);

			HashMap<String,String> headers=HeaderBuilder.getInstance().buildRequestHeaders(token,
					Signature.getSignature(appId,appKey,token,"GET"),String.valueOf(requestUrl.length()), "text/plain",
					"", "",appKey,channel,context,systemTime,serviceNo);
			HttpRequester requester=new HttpRequester(context);
			List<String> resultList = requester.doGet(requestUrl, headers);
			if (resultList != null && resultList.size() > 0) {
				PrintLog.i("CaiYinSDK", "getConsumeHistory()=="+resultList.toString());
				//200响应----返回结果为空,也走error
				if(resultList.get(0).equals("200") && resultList.size()>1 && !resultList.get(1).equals("")){
				 try {
					// Any parseable body is code 1; a parse exception is code 6.
					ConsumeHistoryResult comsumeresult = (ConsumeHistoryResult) parseXml(ConsumeHistoryResult.class, resultList.get(1),new ConsumeHistoryResult());
                    //成功  	
					return new ResultUtil<ConsumeHistoryResult>(1, "", comsumeresult);
				    }catch(Exception e){
					return new ResultUtil<ConsumeHistoryResult>(6, "xml\u89e3\u6790\u5f02\u5e38",null);
				    }
				//error----	request错误 sdk访问网络错误	
				}
			}
			ErrorXMLException error = buildError(resultList);
			String errMsg = error.getText();
			return new ResultUtil<ConsumeHistoryResult>(0,errMsg, null);
			//(Connect error, socket error写这里)--本地出现异常
		} catch (Exception e) {
			return new ResultUtil<ConsumeHistoryResult>(0,e.getMessage(), null);
		}
	}

}
