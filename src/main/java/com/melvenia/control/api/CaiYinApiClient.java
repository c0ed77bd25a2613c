/*
 * Sends requests to a set of HTTP endpoints and turns their XML replies into result objects for
 * callers. Each request method builds its URL through ApiUrls and its headers through the
 * HeaderBuilder singleton; most sign the headers with Signature. It then sends a GET, POST or PUT
 * through a new HttpRequester and reads the returned list, with the status text at index 0 and the
 * body at index 1. A usable body is parsed by parseXml into a fresh bean. Outcomes are coded 1 for
 * success, 6 for unreadable XML, and 0 for a failed reply or a thrown exception, with text from
 * buildErrorResult or the exception. The class keeps no state besides its singleton reference, so
 * the methods need no particular call order.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.ExchangeListResult;
import com.melvenia.control.bean.FzTopicResult;
import com.melvenia.control.bean.FzTopicTxtResult;
import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.GetHistoryAmount;
import com.melvenia.control.bean.GetPrizeListResponse;
import com.melvenia.control.bean.GetSignList;
import com.melvenia.control.bean.GetUserCoupon;
import com.melvenia.control.bean.GetUserSignInfo;
import com.melvenia.control.bean.IsNewUserSet;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.bean.UserRebateListRsp;
import com.melvenia.control.bean.UserSignRsp;
import com.melvenia.control.bean.UserTaskResult;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiYinApiClient {
	

    /**
     * volatile makes the fully built instance visible to other threads once it is assigned.
     * Without it, the unlocked null check in getInstance could see a reference to an object whose
     * construction is not yet visible.
     */
    private static volatile CaiYinApiClient instance = null;
    public static CaiYinApiClient getInstance(){
        // Double-checked locking. The outer check skips the lock once an instance exists. The
        // inner check, made under the class lock, stops two threads that both saw null from each
        // creating an instance.
        if(instance == null){
            synchronized (CaiYinApiClient.class){
                if(instance == null){
                    instance = new CaiYinApiClient();
                }
            }
        }
        return instance;
    }   

	/**
	 * 解析xml内容
	 */
	public Object parseXml(Class<?> clazz, String xml_str, Object obj){
		 // A new XStream is built for every parse, so the permissions and annotations registered
		 // for one bean type never carry over to the next call. DomDriver reads the whole reply
		 // into a DOM tree before mapping it.
		 XStream xStream = new XStream(new DomDriver());;
		 // NoTypePermission.NONE clears any permissions added before it and denies all types, so
		 // it has to come first. The lines after it then open only null, primitives, String,
		 // collections, maps and clazz with its subtypes. Moving it lower would wipe out those
		 // allowances.
		 xStream.addPermission(NoTypePermission.NONE);
		 xStream.addPermission(NullPermission.NULL);
		 xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		 xStream.allowTypes(new Class[] { String.class });
		 xStream.allowTypeHierarchy(Collection.class);
		 xStream.allowTypeHierarchy(Map.class);
		 xStream.allowTypeHierarchy(clazz);
		 String className = clazz.getName();
		 int lastDot = className.lastIndexOf('.');
		 // For a class in the default package lastDot is -1, so no package wildcard is added. For
		 // com.melvenia.control.bean.Result the wildcard is "com.melvenia.control.bean.**". That admits
		 // every class in that package and its subpackages, so nested beans beside clazz can be
		 // read.
		 if (lastDot > 0) {
			 xStream.allowTypesByWildcard(new String[] { className.substring(0, lastDot) + ".**" });
		 }
		 // Registers any XStream annotations declared on clazz, such as element aliases, so the
		 // element names in the reply can be matched to the bean's fields.
		 xStream.processAnnotations(clazz);
		 // When given a root object, fromXML fills obj in place and returns it. Each caller passes
		 // a new instance of clazz and casts the result. A malformed body, or a type outside the
		 // allowed set, throws here, and the callers turn that into code 6.
		 return xStream.fromXML(xml_str, obj);
	}
    
    /** 错误处理：
     *  1.返回结果非空，则提示"关键时刻掉链子了,程序猿正在努力修补中!";
     *  2.返回结果为空，则提示"咦，网络好像不给力，请稍后重试~"
     * **/
	public ErrorXMLException buildErrorResult(List<String> errorList) {
		// Only the list's presence and size are checked; neither the status nor the body is read.
		// So ["500"] or ["200", ""] give the first text, while null or an empty list give the
		// second. Callers come here only after their own 200-with-body test has failed.
		ErrorXMLException error = new ErrorXMLException();
		if(errorList !=null && errorList.size() >0){ //有返回，但后台出现异常
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		}else{//无返回
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;
	}
	
	
	/**
	 * 获取关注的话题详情
	 * @param loginAccount 用户id
	 */
	public ResultUtil<FzTopicResult> getFocusTopicDetail(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// This is the pattern the GET methods here share: build the URL, build the headers, send,
		// then map the reply list. The ResultUtil returned holds 1 with the parsed bean, 6 with no
		// bean when the body cannot be parsed, or 0 with a message and no bean.
		try {
			// This request is sent unsigned: an empty string stands where other methods pass the
			// signature, and password is not used. For GET requests the third header argument is
			// the URL length as text, so a 57-character URL gives "57".
			String url = ApiUrls.getTopicDetailUrl(hostIndex, loginAccount);
			PrintLog.i("CaiYinSDK", "getFocusTopicDetailUrl()==" + url);
			// A new HttpRequester is created from the caller's Context on every call. The
			// requester is not kept in a field.
			HttpRequester requester = new HttpRequester(context);
			// Every buildRequestHeaders call in this class passes two empty strings right after
			// the content type. mode, hostIndex, context, clientId and clientKey always take the
			// last five positions.
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			// doGet returns a list whose first element is the HTTP status as text and whose second
			// element is the body. A null or empty list is treated as no reply and gets
			// buildErrorResult's network text.
			List<String> result = requester.doGet(url, header);
			// The null and size checks guard result.get(0). Inside, size() > 1 is tested before
			// get(1) is read, and because && stops at the first false operand, a one-element list
			// never reaches get(1).
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getFocusTopicDetailUrl()=="
						+ result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						// The parse targets a fresh FzTopicResult, which parseXml fills and
						// returns.
						FzTopicResult fzTopicResult = (FzTopicResult) parseXml(
								FzTopicResult.class, result.get(1),
								new FzTopicResult());
						// Code 1 is returned for any body that parses. The fields inside
						// FzTopicResult are not examined here and are left for the caller.
						return new ResultUtil<FzTopicResult>(
								1, "", fzTopicResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getFocusTopicDetailUrl()==xml解析异常");
						// Code 6 separates unreadable XML from transport or server failures, which
						// use code 0, so callers can tell the two apart.
						return new ResultUtil<FzTopicResult>(
								6, "xml解析异常", null);
					}
				}
			}
			// Reached when the status is not "200", when the body is missing or empty, or when
			// there is no reply. For example ["404"] or ["200", ""] give the server-side text, and
			// null gives the network text.
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<FzTopicResult>(0,
					error.getText(), null);
		} catch (Exception e) {
			// Any exception from URL building, header building or the request itself ends here as
			// code 0. The message is whatever the exception carries and may be null.
			return new ResultUtil<FzTopicResult>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 查询文本原文列表
	 * @param sequenceType
	 */
	public ResultUtil<FzTopicTxtResult> getTopicTxtList(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey, String offset, 
			String range, String queryType, String sequenceType) {
		// Unsigned like getFocusTopicDetail: the signature slot gets an empty string and password
		// is not used. offset, range, queryType and sequenceType go into the URL ahead of
		// loginAccount, in the order getTopicTxtListUrl takes them.
		try {
			String url = ApiUrls.getTopicTxtListUrl(hostIndex, offset, range, queryType, sequenceType, loginAccount);
			PrintLog.i("CaiYinSDK", "getTopicTxtListUrl()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			// The reply is handled as in getFocusTopicDetail: code 1 with the parsed
			// FzTopicTxtResult, 6 for unreadable XML, and 0 otherwise.
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getTopicTxtListUrl()=="
						+ result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						FzTopicTxtResult fzTopicTxtResult = (FzTopicTxtResult) parseXml(
								FzTopicTxtResult.class, result.get(1),
								new FzTopicTxtResult());
						return new ResultUtil<FzTopicTxtResult>(
								1, "", fzTopicTxtResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getTopicTxtListUrl()==xml解析异常");
						return new ResultUtil<FzTopicTxtResult>(
								6, "xml解析异常", null);
					}
				}
			}
			// For example, a reply of ["500", "<error/>"] lands here because the status is not
			// "200", and gets the server-side text from buildErrorResult.
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<FzTopicTxtResult>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<FzTopicTxtResult>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 查询累计返利金额
	 * @param loginAccount
	 */
	public ResultUtil<RebateAmountResult> getRebateAmount(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// This is the first signed GET. Signature.getSignature receives password, mode,
		// loginAccount and the verb "GET", and its result fills the slot that the unsigned methods
		// leave empty.
		try {
			String url = ApiUrls.getRebateAmountUrl(hostIndex, loginAccount);
			PrintLog.i("CaiYinSDK", "getRebateAmountUrl()==" + url);
			HttpRequester requester = new HttpRequester(context);
			// The verb given to Signature matches the request actually sent (doGet below). Every
			// method here keeps the two in step, so changing a method's HTTP verb also means
			// changing this argument.
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
									Signature.getSignature(password, mode, loginAccount, "GET"), 
									String.valueOf(url.length()),
									"text/plain", "", "", mode, hostIndex,
									context, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "getRebateAmountUrl() header=="
					+ header.toString());
			// As with the other GETs, the third header value is the URL length as text; the POST
			// and PUT methods pass an empty string there instead.
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getRebateAmountUrl()=="
						+ result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						RebateAmountResult rebateAmountResult = (RebateAmountResult) parseXml(
								RebateAmountResult.class, result.get(1),
								new RebateAmountResult());
						// Code 1 is returned whenever RebateAmountResult parses; its contents are
						// not checked before being handed back.
						return new ResultUtil<RebateAmountResult>(
								1, "", rebateAmountResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getTopicTxtListUrl()==xml解析异常");
						return new ResultUtil<RebateAmountResult>(
								6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<RebateAmountResult>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<RebateAmountResult>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 兑换话费
	 * @param UID
	 * @param amountStr
	 */
	public ResultEntity postExchangeFee2(String UID, String secretKey, String appId,
			int channelId, Context context, String extraInfo, String extraValue, String amountStr) {
		// UID, secretKey, appId, channelId, extraInfo and extraValue sit in the argument positions
		// that loginAccount, password, mode, hostIndex, clientId and clientKey take in the other
		// methods. amountStr is placed in the URL by getSubmitAmountUrl.
		try {
			String url = ApiUrls.getSubmitAmountUrl(channelId, UID, amountStr);
			PrintLog.i("CaiYinSDK", "postExchangeFee()==" + url);
			HttpRequester requester = new HttpRequester(context);
			// POST headers pass an empty string where GETs pass the URL length, and they use
			// "text/html" as the content type. The signature is made for "POST" to match doPost
			// below.
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(UID, 
							Signature.getSignature(secretKey, appId, UID, "POST"), 
							"",
							"text/html", "", "", appId, channelId,
							context, extraInfo, extraValue);
			// doPost receives only the URL and the headers, so this method supplies no request
			// body; everything the server needs travels in the URL and headers.
			List<String> result = requester.doPost(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "postExchangeFee()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						Result resultObj = (Result) parseXml(Result.class, result.get(1),
								new Result());
						// The reply is a generic Result. Code 1 is returned only when resultCode
						// is exactly "0"; otherwise the server's resultText comes back with code 0
						// if it has any, and the fixed fallback text if not. For example,
						// resultCode "0" with text "ok" gives (1, "ok"); resultCode "5" with empty
						// text gives (0, fallback).
						return resultObj != null && resultObj.resultCode != null && !resultObj.resultCode.equals("")
								&& resultObj.resultCode.equals("0") ? new ResultEntity(1, resultObj.getResultText())
								: (resultObj != null && resultObj.getResultText() != null && !resultObj.getResultText().equals(""))
										? new ResultEntity(0, resultObj.getResultText()) : new ResultEntity(0, "兑换话费失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "postExchangeFee()==xml解析异常");
						// ResultEntity carries no payload, so a parse failure reports only code 6
						// and its text.
						return new ResultEntity(6,
								"xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
	/**
	 * 结束某个任务
	 * @param loginAccount
	 * @param taskId 任务id
	 */
	public ResultEntity postEndTask2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey, String taskId, String contentId) {
		// This is a signed POST sent with doPost and no body; its headers are built like those in
		// postExchangeFee2.
		try {
			// The task id and content id travel in the URL. The reply is mapped the same way as in
			// postExchangeFee2, with its own fallback text.
			String url = ApiUrls.getEndTaskUrl(hostIndex, loginAccount, taskId, contentId);
			PrintLog.i("CaiYinSDK", "postEndTask()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "POST"), 
							"",
							"text/html", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doPost(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "postEndTask()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						Result resultObj = (Result) parseXml(Result.class, result.get(1),
								new Result());
						// A null resultCode, or any value other than "0", falls through to
						// resultText or to the task-specific fallback text.
						return resultObj != null && resultObj.resultCode != null && !resultObj.resultCode.equals("")
								&& resultObj.resultCode.equals("0") ? new ResultEntity(1, resultObj.getResultText())
								: (resultObj != null && resultObj.getResultText() != null && !resultObj.getResultText().equals(""))
										? new ResultEntity(0, resultObj.getResultText()) : new ResultEntity(0, "结束任务失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "postEndTask()==xml解析异常");
						return new ResultEntity(6,
								"xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
		
	
	 /**
     * 获取用户任务列表
     * 
     * **/
	public ResultUtil<UserTaskResult> getUserTaskList2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey,
			String offset, String range, String queryType) {
		// On success the parsed UserTaskResult is returned as-is with code 1; failures follow the
		// 0/6 scheme of the other list queries.
		try {
			String url = ApiUrls.getUserTaskListUrl(hostIndex, loginAccount, offset, range, queryType);
			// offset, range and queryType travel in the URL. The request is signed for "GET".
			PrintLog.i("CaiYinSDK", "getUserTaskList()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "GET"), 
							String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserTaskList()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						UserTaskResult userTaskResult = (UserTaskResult) parseXml(UserTaskResult.class, 
								result.get(1), new UserTaskResult());
						return new ResultUtil<UserTaskResult>(1, 
								"", userTaskResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserTaskList()==xml解析异常");
						return new ResultUtil<UserTaskResult>(6,
								"xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<UserTaskResult>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<UserTaskResult>(0, e.getMessage(), null);
		}
	}
	
	
	/**
	 * 设置分众彩印开关
	 * @param loginAccount
	 * @param switchFlag
	 */
	public ResultEntity postSetSwitch2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey, String switchFlag) {
		// switchFlag travels in the URL, and the POST carries no body. The reply is mapped through
		// Result.resultCode as in postExchangeFee2, with a fallback text about the switch state.
		try {
			String url = ApiUrls.getFzSwitchUrl(hostIndex, loginAccount, switchFlag);
			PrintLog.i("CaiYinSDK", "postSetSwitch()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "POST"), 
							"",
							"text/html", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doPost(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "postSetSwitch()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						Result resultObj = (Result) parseXml(Result.class, result.get(1),
								new Result());
						// Only resultCode "0" counts as success here. getUserFzAbility2, by
						// contrast, accepts "1" or "2", so the success code depends on the
						// endpoint.
						return resultObj != null && resultObj.resultCode != null && !resultObj.resultCode.equals("")
								&& resultObj.resultCode.equals("0") ? new ResultEntity(1, resultObj.getResultText())
								: (resultObj != null && resultObj.getResultText() != null && !resultObj.getResultText().equals(""))
										? new ResultEntity(0, resultObj.getResultText()) : new ResultEntity(0, "设置分众彩印开关状态失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "postSetSwitch()==xml解析异常");
						return new ResultEntity(6,
								"xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}


	/**
	 * 设置任务
	 * @param loginAccount
	 * @param contentId
	 */
	public ResultEntity postSetTask2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey, String contentId) {
		// contentId goes into the URL of a signed POST. The result is mapped as in postSetSwitch2,
		// but with its own fallback text.
		try {
			String url = ApiUrls.getSetTaskUrl(hostIndex, loginAccount, contentId);
			PrintLog.i("CaiYinSDK", "postSetTask()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "POST"), 
							"",
							"text/html", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doPost(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "postSetTask()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						Result resultObj = (Result) parseXml(Result.class, result.get(1),
								new Result());
						return resultObj != null && resultObj.resultCode != null && !resultObj.resultCode.equals("")
								&& resultObj.resultCode.equals("0") ? new ResultEntity(1, resultObj.getResultText())
								: (resultObj != null && resultObj.getResultText() != null && !resultObj.getResultText().equals(""))
										? new ResultEntity(0, resultObj.getResultText()) : new ResultEntity(0, "设置任务失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "postSetTask()==xml解析异常");
						return new ResultEntity(6,
								"xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
	/**
	 * 查询话费兑换列表
	 * @param loginAccount
	 */
	public ResultUtil<ExchangeListResult> getExchangeList2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// This is a signed GET whose only varying inputs are loginAccount and hostIndex. The
		// parsed ExchangeListResult is returned with code 1.
		try {
			String url = ApiUrls.getExchangeListUrl(hostIndex, loginAccount);
			PrintLog.i("CaiYinSDK", "getExchangeList()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getExchangeList()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						ExchangeListResult objResult = (ExchangeListResult) parseXml(ExchangeListResult.class, 
								result.get(1), new ExchangeListResult());
						return new ResultUtil<ExchangeListResult>(1, 
								"", objResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getExchangeList()==xml解析异常");
						return new ResultUtil<ExchangeListResult>(6,
								"xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<ExchangeListResult>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<ExchangeListResult>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 查询分众彩印开放省份，结果码为1或2时视为成功
	 * @param loginAccount
	 */
	public ResultEntity getUserFzAbility2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// This is a signed GET whose reply is read as a Result rather than as a dedicated bean, so
		// it returns a ResultEntity with no payload.
		try {
			String url = ApiUrls.getFzAbilityUrl(hostIndex, loginAccount);
			PrintLog.i("CaiYinSDK", "getUserFzAbility()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "GET"), 
							String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserFzAbility()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						Result resultObj = (Result) parseXml(Result.class, result.get(1),
								new Result());
						// For example, resultCode "2" with text "x" gives (1, "x"), while
						// resultCode "0" with empty text gives (0, fallback). Under this endpoint
						// "0" is a failure, unlike in the POST methods above.
						return resultObj != null && resultObj.resultCode != null && !resultObj.resultCode.equals("")
								&& (resultObj.resultCode.equals("1") || resultObj.resultCode.equals("2")) ? new ResultEntity(1, resultObj.getResultText())
								: (resultObj != null && resultObj.getResultText() != null && !resultObj.getResultText().equals(""))
										? new ResultEntity(0, resultObj.getResultText()) : new ResultEntity(0, "获取文本分众彩印开放省份失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserFzAbility()==xml解析异常");
						return new ResultEntity(6,
								"xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
    /**
     * 验证是否为新用户
     * **/
	public ResultUtil<IsNewUserSet> isNewUserSet2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// The parsed IsNewUserSet is returned with code 1 without any check of its contents; the
		// caller reads its fields.
		try {
			// ApiUrls takes loginAccount before hostIndex here, while getRebateAmountUrl and
			// getExchangeListUrl take hostIndex first. Keep each call's argument order as it is.
			String url = ApiUrls.getIsNewUserSetUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "isNewUserSet()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "isNewUserSet()==" + result.toString());
				// 开始处理返回结果
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						IsNewUserSet objResult = (IsNewUserSet) parseXml(IsNewUserSet.class, 
								result.get(1), new IsNewUserSet());
						return new ResultUtil<IsNewUserSet>(1, 
								"", objResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "isNewUserSet()==xml解析异常");
						return new ResultUtil<IsNewUserSet>(6,
								"xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<IsNewUserSet>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<IsNewUserSet>(0,
					e.getMessage(), null);
		}
	}

	
	/**
	 * 用户历史兑换金额查询
	 * @param loginAccount
	 * @param startDate
	 * @param endDate
	 */
	public ResultUtil<GetHistoryAmount> getHistoryAmount2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String startDate, String endDate) {
		// getHistoryAmountUrl takes loginAccount, startDate, endDate and then hostIndex, so the
		// channel comes last here. The dates are passed through unchanged.
		try {
			String url = ApiUrls.getHistoryAmountUrl(loginAccount, startDate, endDate, hostIndex);
			PrintLog.i("CaiYinSDK", "getHistoryAmount()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount,"GET"), 
							String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getHistoryAmount()==" + result.toString());
				// This if has no braces, so its whole body is the try below. When the test fails,
				// control drops straight to buildErrorResult, just as in the braced versions
				// above.
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						GetHistoryAmount getHistoryAmount = (GetHistoryAmount) parseXml(
								GetHistoryAmount.class, result.get(1),
								new GetHistoryAmount());
						return new ResultUtil<GetHistoryAmount>(
								1, "",
								getHistoryAmount);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getHistoryAmount()==xml解析异常");
						return new ResultUtil<GetHistoryAmount>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetHistoryAmount>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetHistoryAmount>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 手机用户获奖列表
	 * @param loginAccount
	 * @param hostIndex
	 */
	public ResultUtil<GetPrizeListResponse> getPrizeList2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		// This is a signed GET; getPrizeListUrl takes loginAccount before hostIndex. The parsed
		// GetPrizeListResponse is returned with code 1.
		try {
			String url = ApiUrls.getPrizeListUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getPrizeList()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "GET"), 
							String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getPrizeList()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						GetPrizeListResponse prizeList = (GetPrizeListResponse) parseXml(
								GetPrizeListResponse.class, result.get(1),
								new GetPrizeListResponse());
						return new ResultUtil<GetPrizeListResponse>(
								1, "",
								prizeList);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getPrizeList()==xml解析异常");
						return new ResultUtil<GetPrizeListResponse>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetPrizeListResponse>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetPrizeListResponse>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 签到活动基础信息查询
	 * @param hostIndex
	 */
	public ResultUtil<GetActivityInfo> getSignBaseInfo2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey) {
		try {
			// The URL carries only the channel. loginAccount reaches the server only in the headers, and
			// the request is unsigned.
			String url = ApiUrls.getSignBaseInfoUrl(hostIndex);
			PrintLog.i("CaiYinSDK", "getSignBaseInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getSignBaseInfo()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						// Code 1 is returned with whatever GetActivityInfo the body yields; the
						// bean's fields are not checked.
						GetActivityInfo activityInfo = (GetActivityInfo) parseXml(
								GetActivityInfo.class, result.get(1),
								new GetActivityInfo());
						return new ResultUtil<GetActivityInfo>(
								1, "",
								activityInfo);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getSignBaseInfo()==xml解析异常");
						return new ResultUtil<GetActivityInfo>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetActivityInfo>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetActivityInfo>(0,
					e.getMessage(), null);
		}
	}
	
	
	/****查询用户凭证列表*/
	public ResultUtil<GetUserCoupon> getUserCoupon2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		// This is a signed GET; the parsed GetUserCoupon is returned with code 1, or code 6 or 0
		// on failure as in the other queries.
		try {
			String url = ApiUrls.getUserCouponUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserCoupon()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserCoupon()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						GetUserCoupon userCoupon = (GetUserCoupon) parseXml(
								GetUserCoupon.class, result.get(1),
								new GetUserCoupon());
						return new ResultUtil<GetUserCoupon>(
								1, "",
								userCoupon);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserCoupon()==xml解析异常");
						return new ResultUtil<GetUserCoupon>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetUserCoupon>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetUserCoupon>(0,
					e.getMessage(),null);
		}
	}
	
	
	/**
	 * 签到设置列表
	 * @param loginAccount
	 * @param hostIndex
	 */
	public ResultUtil<GetSignList> getSignList2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey, String start, String end) {
		try {
			// getSignListUrl takes the start before the end, as getUserRebateListUrl takes startDate
			// before endDate.
			String url = ApiUrls.getSignListUrl(loginAccount, hostIndex, start, end);
			PrintLog.i("CaiYinSDK", "getSignList()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getSignList()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						GetSignList signList = (GetSignList) parseXml(
								GetSignList.class, result.get(1),
								new GetSignList());
						return new ResultUtil<GetSignList>(
								1, "",
								signList);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getSignList()==xml解析异常");
						return new ResultUtil<GetSignList>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetSignList>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetSignList>(0,
					e.getMessage(), null);
		}
	}
	
	
	
	/**
	 * 查询用户签到信息
	 * @param hostIndex
	 */
	public ResultUtil<GetUserSignInfo> getUserSignInfo2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		// This is a signed GET returning GetUserSignInfo, which gets one adjustment after parsing.
		try {
			String url = ApiUrls.getUserSignInfoUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserSignInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserSignInfo()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						GetUserSignInfo userSignInfo = (GetUserSignInfo) parseXml(
								GetUserSignInfo.class, result.get(1),
								new GetUserSignInfo());
						// After parsing, a resultCode of "1" sets isSign to "1". Any other
						// resultCode, or a null or empty one, leaves isSign as read from the XML.
						// For example, resultCode "1" with isSign "0" in the body comes back with
						// isSign "1". The method returns code 1 in every one of these cases.
						if (userSignInfo != null
								&& userSignInfo.resultCode != null
								&& !userSignInfo.resultCode.equals("")) {
							if (userSignInfo.resultCode.equals("1"))
								userSignInfo.isSign = "1";
						}
						return new ResultUtil<GetUserSignInfo>(
								1, "",
								userSignInfo);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserSignInfo()==xml解析异常");
						return new ResultUtil<GetUserSignInfo>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<GetUserSignInfo>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<GetUserSignInfo>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 记录用户分享
	 * @param loginAccount
	 * @param hostIndex
	 * @param activityCode
	 */
	public ResultEntity recordShare2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String activityCode) {
		// This is a signed GET, but the reply is read as a Result and mapped the way the POST
		// methods map theirs. activityCode goes into the URL.
		try {
			String url = ApiUrls.getRecordShareUrl(loginAccount, hostIndex, activityCode);
			PrintLog.i("CaiYinSDK", "recordShare()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "GET"), 
							String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "recordShare()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// The fallback text and the parse-failure text are both empty strings
						// here, so in those cases callers get a code with no message.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultEntity(
								1, resultObj.getResultText())
								: (resultObj != null) && (resultObj.getResultText() != null)
										&& (!resultObj.getResultText().equals("")) ? new ResultEntity(
										0, resultObj.getResultText())
										: new ResultEntity(0, "");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "recordShare()==xml解析异常");
						return new ResultEntity(6, "");
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
    /**
     * 领取奖品
     * **/
	public ResultUtil<Result> gainPrize2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String prizeId, boolean isDoPut, String sendMsg, String addressId, String condition) {
		// prizeId, addressId and condition go into the URL. The request is a signed PUT with
		// "application/xml" headers and an empty length value.
		try {
			String url = ApiUrls.getGainPrizeUrl( loginAccount, hostIndex, prizeId, addressId, condition);
			PrintLog.i("CaiYinSDK", "gainPrize()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
								Signature.getSignature(password, mode, loginAccount, "PUT"), 
								"",
								"application/xml", "", "", mode, hostIndex,
								context, clientId, clientKey);
			List<String> result;
			// isDoPut chooses between doPutBody, which is given sendMsg, and doPut, which is not,
			// so sendMsg is ignored when isDoPut is false. Both calls pass null as the argument
			// between the URL and the headers.
			if (isDoPut) {
				result = requester.doPutBody(sendMsg, url, null, header);
			} else {
				result = requester.doPut(url, null, header);
			}
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "gainPrize()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// Unlike the other Result-mapping methods, this one returns a ResultUtil.
						// The parsed Result is attached only on success (code 1); failures carry
						// null plus either resultText or an empty message.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultUtil<Result>(
								1, resultObj.getResultText(),
								resultObj) : (resultObj != null) && (resultObj.getResultText() != null)
								&& (!resultObj.getResultText().equals("")) ? new ResultUtil<Result>(
								0, resultObj.getResultText(),
								null) : new ResultUtil<Result>(0, "",
								null);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "gainPrize()==xml解析异常");
						return new ResultUtil<Result>(6, "",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<Result>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<Result>(0, e.getMessage(),
					null);
		}
	}	
	
	
	/** 
	 * 维护发货地址
	 * @param sendMsg
	 */
	public ResultEntity putSendAddr2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String sendMsg) {
		// sendMsg is handed to doPutBody for a signed PUT; the URL holds only the account and the
		// channel.
		try {
			String url = ApiUrls.getSendAddrUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "putSendAddr()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "PUT"), 
										"",
										"application/xml", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doPutBody(sendMsg, url, null, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "putSendAddr()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// For example, resultCode "0" with empty text gives (1, ""), and
						// resultCode "9" with empty text gives (0, ""); neither case carries a
						// message.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultEntity(
								1, resultObj.getResultText())
								: (resultObj != null) && (resultObj.getResultText() != null)
										&& (!resultObj.getResultText().equals("")) ? new ResultEntity(
										0, resultObj.getResultText())
										: new ResultEntity(0, "");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "putSendAddr()==xml解析异常");
						return new ResultEntity(6, "");
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
	/**
	 * Sends a signed PUT with no body to the URL from getUserSignUrl. It returns the parsed
	 * UserSignRsp with code 1, code 6 for unreadable XML, or code 0 otherwise.
	 */
	public ResultUtil<UserSignRsp> userSign2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		try {
			String url = ApiUrls.getUserSignUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "userSign()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "PUT"), 
										"",
										"application/xml", "", "", mode, hostIndex,
										context, clientId, clientKey);
			// doPut receives null as its middle argument, the same way gainPrize2 and
			// deleteAddress call it.
			List<String> result = requester.doPut(url, null, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "userSign()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						UserSignRsp userSignRsp = (UserSignRsp) parseXml(
								UserSignRsp.class, result.get(1),
								new UserSignRsp());
						return new ResultUtil<UserSignRsp>(
								1, "",
								userSignRsp);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "userSign()==xml解析异常");
						return new ResultUtil<UserSignRsp>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<UserSignRsp>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<UserSignRsp>(0,
					e.getMessage(), null);
		}
	}
	
	
	/**
	 * 校验合作渠道key有效性
	 * @param loginAccount
	 * @param hostIndex
	 * @param extensionKey
	 */
	public ResultEntity checkExtensionKey2(String loginAccount, String password, String mode, 
			int hostIndex, Context context,
			String clientId, String clientKey, String extensionKey) {
		try {
			// The URL is built from extensionKey and the channel only. loginAccount goes only in the
			// headers, and the request is unsigned.
			String url = ApiUrls.getCheckExtensionKeyUrl(extensionKey, hostIndex);
			PrintLog.i("CaiYinSDK", "checkExtensionKey()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "checkExtensionKey()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// Code 1 is returned only for resultCode "0". Other outcomes fall back to
						// resultText or to an empty message, as in recordShare2.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultEntity(
								1, resultObj.getResultText())
								: (resultObj != null) && (resultObj.getResultText() != null)
										&& (!resultObj.getResultText().equals("")) ? new ResultEntity(
										0, resultObj.getResultText())
										: new ResultEntity(0, "");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "checkExtensionKey()==xml解析异常");
						return new ResultEntity(6, "");
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}


	/***
	 * 地址信息查询接口
	 * @param loginAccount
	 * @param hostIndex
	 */
	public ResultUtil<UserAddressInfoList> getUserAddressInfo2(String loginAccount, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		// This is a signed GET; getUserAddressInfoUrl takes loginAccount before hostIndex. The
		// parsed UserAddressInfoList is returned with code 1.
		try {
			String url = ApiUrls.getUserAddressInfoUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserAddressInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "GET"), 
										String.valueOf(url.length()),
										"text/plain", "", "", mode, hostIndex,
										context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserAddressInfo()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						UserAddressInfoList userAddressInfoList = (UserAddressInfoList) parseXml(
								UserAddressInfoList.class, result.get(1),
								new UserAddressInfoList());
						return new ResultUtil<UserAddressInfoList>(
								1, "",
								userAddressInfoList);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserAddressInfo()==xml解析异常");
						return new ResultUtil<UserAddressInfoList>(
								6, "xml解析异常",
								null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<UserAddressInfoList>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<UserAddressInfoList>(0,
					e.getMessage(), null);
		}
	}
	
	
	/***
	 * 删除地址
	 * @param loginAccount
	 * @param addressId
	 */
	public ResultEntity deleteAddress(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String addressId) {
		try {
			// Deletion is sent as a PUT, so the signature is made for "PUT". The URL carries only
			// addressId and the channel. loginAccount goes only in the headers.
			String url = ApiUrls.getDelAddressUrl(addressId, hostIndex);
			PrintLog.i("CaiYinSDK", "delAdress()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
										Signature.getSignature(password, mode, loginAccount, "PUT"), 
										"",
										"application/xml", "", "", mode, hostIndex,
										context, clientId, clientKey);
			// The PUT carries no body, as in userSign2; the address to remove is identified only
			// by the URL.
			List<String> result = requester.doPut(url, null, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "delAdress()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// Only resultCode "0" gives code 1. Otherwise resultText or an empty
						// string comes back with code 0.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultEntity(
								1, resultObj.getResultText())
								: (resultObj != null) && (resultObj.getResultText() != null)
										&& (!resultObj.getResultText().equals("")) ? new ResultEntity(
										0, resultObj.getResultText())
										: new ResultEntity(0, "");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "delAdress()==xml解析异常");
						return new ResultEntity(6, "");
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
	/***
	 * 更新领奖信息
	 * @param loginAccount
	 * @param prizeId
	 * @param jsonParam 请求体
	 */
	public ResultEntity updateGainPraiseInfo2(String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey, String prizeId, String jsonParam) {
		// prizeId goes into the URL with loginAccount and hostIndex last. jsonParam is passed to
		// doPostBody as the body, and the headers are built as for the other signed POSTs.
		try {
			String url = ApiUrls.getUpdateGainPraiseUrl(loginAccount, prizeId, hostIndex);
			PrintLog.i("CaiYinSDK", "updateGainPraiseInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, 
							Signature.getSignature(password, mode, loginAccount, "POST"), 
							"",
							"text/html", "", "", mode, hostIndex,
							context, clientId, clientKey);
			List<String> result = requester.doPostBody(jsonParam, url,
					header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "updateGainPraiseInfo()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						Result resultObj = (Result) parseXml(Result.class,
								result.get(1), new Result());
						// For example, resultCode "0" with text "done" gives (1, "done"), while a
						// null resultCode with empty text gives (0, fallback); the fallback here
						// is the address-update text.
						return (resultObj != null) && (resultObj.resultCode != null)
								&& (!resultObj.resultCode.equals(""))
								&& (resultObj.resultCode.equals("0")) ? new ResultEntity(
								1, resultObj.getResultText())
								: (resultObj != null) && (resultObj.getResultText() != null)
										&& (!resultObj.getResultText().equals("")) ? new ResultEntity(
										0, resultObj.getResultText())
										: new ResultEntity(0,
												"修改地址失败，请稍候重试!");
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "updateGainPraiseInfo()==xml解析异常");
						return new ResultEntity(6, "xml解析异常");
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	
	/***
	 * 获取返利明细列表
	 * @param loginAccount
	 * @param startDate
	 * @param endDate
	 */
	public ResultUtil<UserRebateListRsp> getUserRebateList2(String loginAccount, String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey, String startDate, String endDate) {
		// getUserRebateListUrl takes hostIndex first, then loginAccount, then the two dates; the
		// dates reach the URL unchanged.
		try {
			// getUserRebateListUrl takes startDate before endDate, as getSignListUrl takes start before end.
			String url = ApiUrls.getUserRebateListUrl(hostIndex, loginAccount, startDate, endDate);
			PrintLog.i("CaiYinSDK", "getUserRebateList()==" + url);
			HttpRequester requester = new HttpRequester(context);
			HashMap<String, String> header = HeaderBuilder.getInstance()
												.buildRequestHeaders(loginAccount, 
														Signature.getSignature(password, mode, loginAccount, "GET"), 
														String.valueOf(url.length()),
														"text/plain", "", "", mode, hostIndex,
														context, clientId, clientKey);
			List<String> result = requester.doGet(url, header);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserRebateList()==" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals(""))
					try {
						UserRebateListRsp rsp = (UserRebateListRsp) parseXml(
								UserRebateListRsp.class, result.get(1),
								new UserRebateListRsp());
						// Code 1 is returned with the parsed UserRebateListRsp; its contents are
						// left for the caller to read.
						return new ResultUtil<UserRebateListRsp>(
								1, "", rsp);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "getUserRebateList()==xml解析异常");
						return new ResultUtil<UserRebateListRsp>(
								6, "xml解析异常", null);
					}
			}
			ErrorXMLException error = buildErrorResult(result);
			return new ResultUtil<UserRebateListRsp>(0,
					error.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<UserRebateListRsp>(0, e.getMessage(), null);
		}
	}
}
