/*
 * Sends setting, switch, work-time, personalisation, comment and praise requests to the server and
 * turns each reply into a ResultEntity or ResultUtil with a numeric code: 1 for success, 0 for
 * failure, 6 for an unreadable body. Every request method follows the same path. It builds a URL,
 * plus an XML body for most writes, then builds headers through HeaderBuilder with a Signature
 * computed for the HTTP verb, and sends the request through a new HttpRequester. The reply list
 * holds the status text first and the body second. A "200" reply with a non-empty body is parsed
 * by parseXml, and any other reply gets a fixed message from buildErrorXML.
 */
package com.melvenia.control.api;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.CommentContent;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SettingCommentResult;
import com.melvenia.control.bean.SettingMobile;
import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.control.bean.ShowingCRSSetting;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.bean.WorkTimeResult;
import com.melvenia.control.bean.WorkTimeSetting;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingRequester {
	
	 /**
	  * Written only inside the lock in getInstance. It is volatile so that a thread which sees it
	  * non-null on the unlocked check also sees a fully constructed object.
	  */
	 private static volatile SettingRequester instance = null;
	 
	    /**
	     * Double-checked locking: the outer check skips the lock once the instance exists, and the
	     * inner check stops two threads that both saw null from each building one. The class has
	     * no other fields, so the shared instance carries no per-call state.
	     */
	    public static SettingRequester getInstance() {
	        if(instance == null) {
	            synchronized(SettingRequester.class) {
	                if (instance == null) {
	                    instance = new SettingRequester();
	                }
	            }
	        }
	        return instance;
	    }
	    
	    /**
	     * Deserializes xml with obj as the root object and returns the filled root. A new XStream
	     * is built on every call, so no parser state is shared between threads. Parse and
	     * permission errors are thrown to the caller, which turns them into code 6, or code 0 in
	     * canvassForStar.
	     */
	    public Object parseXml(Class<?> cls,String xml,Object obj){
	    	Object bean = null;
			XStream xstream = new XStream(new DomDriver()); 
			// NoTypePermission.NONE clears every permission first, so only the types allowed on
			// the following lines can be created from the XML. A body that names any other class
			// makes fromXML throw.
			xstream.addPermission(NoTypePermission.NONE);
			xstream.addPermission(NullPermission.NULL);
			xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			// cls must be allowed explicitly, and String must be allowed for text fields. The
			// Collection and Map hierarchies cover list and map fields, and the wildcard admits
			// every class under the bean package and its subpackages.
			xstream.allowTypes(new Class[]{String.class, cls});
			xstream.allowTypeHierarchy(Collection.class);
			xstream.allowTypeHierarchy(Map.class);
			xstream.allowTypesByWildcard(new String[]{"com.melvenia.control.bean.**"});
			// Reads the XStream annotations on cls so that element names map onto its fields. It
			// must run before fromXML.
			xstream.processAnnotations(cls);  
			bean = xstream.fromXML(xml,obj);  
			return bean;
	    }
	    
	    /**
	     * Picks the failure text from the reply list alone. A non-null, non-empty list gets the
	     * first message; the server answered, for example ["500", "..."] or ["200", ""]. A null or
	     * empty list, where no reply was obtained, gets the second message. Only the text is set,
	     * and callers copy it into a code-0 result.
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
	 * Returns code 1 with the body text on success, code 0 with a message for any other reply or
	 * thrown exception, and code 6 when a 200 body cannot be parsed. Among the methods here, only
	 * this one maps a specific body code to its own fixed message instead of the server text.
	 */
	public ResultEntity setShow2(String showCategory, String loginAccount, String password, String contentId, String showMode, String description,
								 String greeting, ArrayList<String> msisdnList, String mode,String	 resId,
								 int hostIndex, Context context,String clientId,String clientKey ,String workTimeSet,String channelCode){
		// PUT of the display setting as an XML body. Signature and headers take password and mode
		// as in the other calls. Only a body code of exactly "0" is success.
		ResultEntity rs = null;
		try {
			String body = ShowingCRSSetting.getShowingCRSSetting(showCategory, showMode, "1", description, contentId, greeting, "4", "3", msisdnList,workTimeSet);
			// contentId goes both into the XML body and into this URL, together with channelCode.
			// The third URL argument is passed as null.
			String uri = ApiUrls.getRepositorySettingsUrl(loginAccount, contentId,null, hostIndex,channelCode);
			PrintLog.i("CaiYinSDK", "setShow()=="+uri+body);
			// The signature is computed from password, mode and loginAccount for "PUT", which
			// matches the verb that doPutBody sends.
			List<String> result =  new HttpRequester(context).doPutBody(body, uri,null, HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "PUT"),"", "application/xml","","",mode,hostIndex,context,clientId,clientKey));
			if (result != null && result.size()>0) {
				PrintLog.i("CaiYinSDK", "setShow()=="+result.toString());
				// The status is compared as text, so any status other than exactly "200" is
				// treated as failure, 201 and 204 included, and gets the generic message.
				if (result.get(0).equals("200")) {
					// A reply of ["200"] or ["200", ""] has no body to parse. It falls to the else
					// branch and gives code 0 with the server-answered message.
					if (result.size()>1 && !result.get(1).equals("")) {
						try {
							SettingResult setResult = (SettingResult) parseXml(SettingResult.class, result.get(1), new SettingResult());
							if(setResult!=null && !TextUtils.isEmpty(setResult.getCode()) && setResult.getCode().equals("0")) {
								rs = new ResultEntity(1,setResult.getText());
								PrintLog.i("CaiYinSDK", "设置成功");
							}
							else {
								String msg = "";
								// This check is reached only when the code is not "0". When it
								// matches, the fixed text replaces whatever the server put in its
								// text field.
								if(setResult!=null && !TextUtils.isEmpty(setResult.getCode()) && setResult.getCode().equals("01557628")) {
									msg = "您所点播的作品已到期下线，暂不支持设为通话屏显。您可以选择其他图像彩印进行设置。";
								}
								else {
									// For any other code the server's text is used. When that text
									// is missing, msg stays "", so a code-0 result can carry an
									// empty message.
									if(setResult!=null && !TextUtils.isEmpty(setResult.getText())) {
										msg = setResult.getText();
									}
								}
								rs = new ResultEntity(0,msg);
							}
						} catch (Exception e) {
							// Catches errors from parseXml and from the cast. Code 6 separates an
							// unreadable 200 body from the code-0 failures.
							rs = new ResultEntity(6,"xml解析异常");
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			}else {
				// Reached when result is null or empty, so buildErrorXML returns the no-reply
				// message.
				ErrorXMLException error = buildErrorXML(result);
				rs = new ResultEntity(0,error.getText());
			}
		} catch (Exception e) {
			// Catches errors from building the body, URL or headers and from the HTTP call itself.
			// getMessage() can return null, so the returned message can be null.
			rs = new ResultEntity(0,e.getMessage());
		}
		return rs;
	}
	    
	    /**
		 * 个性化设置
		 * @param setupKey 个性化项键值
		 * @param setupValue 个性化项具体的设置值
		 */
		public ResultEntity postSetupContent2(String deviceId, String deviceType, String deviceBrand, String setupType,
				ArrayList<String> resourceIds, String setupKey, String setupValue, String tenantId, int appId,
				Context context,String ua,String support){
			ResultEntity rs = null;
			try {
				// resourceIds, setupKey and setupValue become the XML body. The URL is keyed by
				// deviceId, setupType, tenantId and appId.
				String body  = SettingMobile.getRelevanceRequest(resourceIds, setupKey, setupValue);
				String uri  = ApiUrls.getSetupContentUrl(deviceId, setupType, tenantId,appId);
				PrintLog.i("CaiYinSDK", "postSetupContent()==="+uri+body);
			   // The signature takes deviceType and deviceBrand where the account-based calls take
			   // password and mode. deviceId is passed where those calls pass loginAccount, and
			   // appId, ua and support fill the hostIndex, clientId and clientKey positions.
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(deviceId,Signature.getSignature(deviceType,deviceBrand, deviceId, "POST"),"", "application/xml","","",deviceBrand,appId,context,ua,support);
			   List<String> result =  new HttpRequester(context).doPostBody(body, uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "postSetupContent()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size()>1 && !result.get(1).equals("")) {
							try {
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								// A missing or empty resultCode counts as failure and does not
								// throw. Only a resultCode of exactly "0" gives code 1 with
								// resultText.
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}
								else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									// Any other code returns code 0 with the server's resultText,
									// or with "" when the text is missing.
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								rs = new ResultEntity(6,"xml解析异常");
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}
		
		/**
		 * 手机彩印设置开关
		 * @param openSwitch 开关状态
		 */
		public ResultEntity postSetSwitch3(String loginAccount, String password, String mode,String openSwitch, int hostIndex,
				Context context,String clientId,String clientKey){
			ResultEntity rs = null;
			try {
				// openSwitch travels in the URL, so doPost sends no body. The signature is
				// computed for "POST" to match.
				String uri  = ApiUrls.getSetSwitchUrl(loginAccount, openSwitch,hostIndex);
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "POST"),"", "application/xml","","",mode,hostIndex,context,clientId,clientKey);
			   List<String> result =  new HttpRequester(context).doPost(uri,headers);
			   // The URL is logged only after the request has returned.
			   PrintLog.i("CaiYinSDK", "postSetSwitch()==="+uri);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "postSetSwitch()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								// Uses the same Result bean and the same code check as
								// postSetupContent2.
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}
								else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								rs = new ResultEntity(6,"xml解析异常");
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}
		
		/**
		 * 通话屏显
		 * @param resourceIds	作品ID
		 * @param setupKey 个性化项键值
		 * @param setupValue 个性化项具体的设置值
		 */
		public ResultEntity postSetupBox2(String deviceId, String deviceType, String deviceBrand, String setupType,
				ArrayList<String> resourceIds, String setupKey, String setupValue, String tenantId, int appId,
				Context context,String ua,String support){
			ResultEntity rs = null;
			try {
				// Builds the same body with the same helper as postSetupContent2. Only the URL
				// builder differs, and the header and signature arguments are laid out the same
				// way.
				String body  = SettingMobile.getRelevanceRequest(resourceIds, setupKey, setupValue);
				String uri  = ApiUrls.getSetupBoxUrl(deviceId, setupType, tenantId,appId);
				// Only the URL is logged here, not the body.
				PrintLog.i("CaiYinSDK", "postSetupBox()==="+uri);
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(deviceId,Signature.getSignature(deviceType,deviceBrand, deviceId, "POST"),"", "application/xml","","",deviceBrand,appId,context,ua,support);
			   List<String> result =  new HttpRequester(context).doPostBody(body, uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "postSetupBox()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}
								else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								rs = new ResultEntity(6,"xml解析异常");
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}
		
		/**
		 * 获取开关状态
		 */
		public ResultUtil<SwitchResult> getSwitch2(String loginAccount, String password, String mode, int hostIndex,
				Context context,String clientId,String clientKey){
			ResultUtil<SwitchResult> rs = null;
			try {
				String uri  = ApiUrls.getSwitchUrl(loginAccount, hostIndex);
			   // The GET calls pass the URL length as the third header argument and "text/plain"
			   // as the content type. The write calls pass "" and "application/xml" in those
			   // positions.
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "GET"),String.valueOf(uri.length()),"text/plain","","",mode,hostIndex,context,clientId,clientKey);
			   PrintLog.i("CaiYinSDK", "getSwitch()==="+uri);
			   List<String> result =  new HttpRequester(context).doGet(uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "getSwitch()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								// No code inside SwitchResult is checked. Any parseable 200 body
								// becomes code 1 with an empty message, so the caller must inspect
								// the bean for a server-side error.
								SwitchResult setResult = (SwitchResult) parseXml(SwitchResult.class, result.get(1), new SwitchResult());
								rs = new ResultUtil<SwitchResult>(1,"",setResult);
								
							} catch (Exception e) {
								// Every failure path returns a null bean: code 6 for a parse
								// error, code 0 otherwise.
								rs = new ResultUtil<SwitchResult>(6,"xml解析异常",null);
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultUtil<SwitchResult>(0,error.getText(),null);
						}
					}else{
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultUtil<SwitchResult>(0,error.getText(),null);
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultUtil<SwitchResult>(0,error.getText(),null);
				}
			} catch (Exception e) {
				rs = new ResultUtil<SwitchResult>(0,e.getMessage(),null);
			}
			return rs;
		}
		
		/**
		 * 对作品评论
		 * @param comment	评论内容
		 */
		public ResultEntity postCommentForSetting2(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey, String comment ,String settingId){
			ResultEntity rs = null;
			try {
				// The comment text is wrapped into the XML body here and is also passed unwrapped
				// to the statistics event below.
				String body  = CommentContent.getRelevanceRequest(comment);
				String uri  = ApiUrls.getCommentForSettingUrl(hostIndex, loginAccount, settingId);
				// 有记录数据时上报评论统计，失败不影响评论
				try{	
					// The event is sent before the HTTP request, so it is recorded even when the
					// comment request then fails or throws.
					if(SharedPreferencesSDKUtil.hasRecordData(context)){
						BaseStaticstics.getInstance().userCommentEvent(context, 5, "1", comment, settingId, "04");
					}
				}catch(Exception e){
					
				}
				PrintLog.i("CaiYinSDK", "postCommentForSetting()==="+uri);
			   // Signed for "POST" with the account credentials, the same as postSetWorkTime2.
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "POST"),"", "application/xml","","",mode,hostIndex,context,clientId,clientKey);
			   List<String> result =  new HttpRequester(context).doPostBody(body, uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "postCommentForSetting()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								// A body code other than "0" returns code 0 with the server's
								// resultText.
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}
								else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								rs = new ResultEntity(6,"xml解析异常");
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}
		
		/**
		 * 获取作品的评论信息
		 * @param offset 起始位置 
		 * @param range 结束位置 
		 */
		public ResultUtil<SettingCommentResult> getSettingComments2(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey, String settingId ,String offset,String range){
			// offset and range go into the URL as given, without range checks. The parsed
			// page is returned with code 1 without checking any code inside the body.
			ResultUtil<SettingCommentResult> rs = null;
			try {
				// settingId keys the comment URL, but loginAccount is still used to sign the
				// request and build its headers.
				String uri  = ApiUrls.getSettingCommentsUrl(settingId, hostIndex, offset, range);
				
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "GET"),String.valueOf(uri.length()),"text/plain","","",mode,hostIndex,context,clientId,clientKey);
			   PrintLog.i("CaiYinSDK", "getSettingComments()==="+uri);
			   List<String> result =  new HttpRequester(context).doGet(uri, headers);
			   if (result != null && result.size()>0){
				   PrintLog.i("CaiYinSDK", "getSettingComments()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								SettingCommentResult setResult = (SettingCommentResult) parseXml(SettingCommentResult.class, result.get(1), new SettingCommentResult());
								// The page is returned as parsed. An empty or absent list inside
								// it still counts as success.
								rs = new ResultUtil<SettingCommentResult>(1,"",setResult);
								
							} catch (Exception e) {
								rs = new ResultUtil<SettingCommentResult>(6,"xml解析异常",null);
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultUtil<SettingCommentResult>(0,error.getText(),null);
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultUtil<SettingCommentResult>(0,error.getText(),null);
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultUtil<SettingCommentResult>(0,error.getText(),null);
				}
			} catch (Exception e) {
				rs = new ResultUtil<SettingCommentResult>(0,e.getMessage(),null);
			}
			return rs;
		}
		
		/**
		 * 获取作品的点赞信息
		 * @param offset 起始位置 
		 * @param range 结束位置 
		 */
		public ResultUtil<SettingPraiseResult> getSettingPraise2(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey, String settingId ,String offset,String range){
			// offset and range go into the URL as given. A parsed body is returned with code
			// 1 without checking any code inside it.
			ResultUtil<SettingPraiseResult> rs = null;
			try {
				// Takes the same arguments in the same order as getSettingComments2. Only the URL
				// builder and the bean type differ.
				String uri  = ApiUrls.getSettingPraiseUrl(settingId, hostIndex, offset, range);
				
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "GET"),String.valueOf(uri.length()),"text/plain","","",mode,hostIndex,context,clientId,clientKey);
				PrintLog.i("CaiYinSDK", "getSettingPraise()==="+uri);
			   List<String> result =  new HttpRequester(context).doGet(uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "getSettingPraise()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								SettingPraiseResult setResult = (SettingPraiseResult) parseXml(SettingPraiseResult.class, result.get(1), new SettingPraiseResult());
								// Code 1 always pairs with a non-null bean here, because a parse
								// failure throws before this line.
								rs = new ResultUtil<SettingPraiseResult>(1,"",setResult);
							} catch (Exception e) {
								rs = new ResultUtil<SettingPraiseResult>(6,"xml解析异常",null);
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultUtil<SettingPraiseResult>(0,error.getText(),null);
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultUtil<SettingPraiseResult>(0,error.getText(),null);
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultUtil<SettingPraiseResult>(0,error.getText(),null);
				}
			} catch (Exception e) {
				rs = new ResultUtil<SettingPraiseResult>(0,e.getMessage(),null);
			}
			return rs;
		}
		
		/**
		 * 设置彩印工作时间
		 * @param enable 使能状态
		 * @param startT 开始时间
		 * @param endT 结束时间
		 */
		public ResultEntity postSetWorkTime2(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey, String enable,String startT,String endT){
			ResultEntity rs = null;
			try {
				// enable, startT and endT go into the XML body exactly as given. Their format and
				// order are not checked here.
				String body = WorkTimeSetting.getWorkTimeSetting(enable, startT, endT);
				// The URL carries only the account and host index; the new settings travel in the
				// body.
				String uri  = ApiUrls.getSetWorkTimeUrl(loginAccount, hostIndex);
				PrintLog.i("CaiYinSDK", "postSetWorkTime()==="+uri);
				
			   HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "POST"),"", "application/xml","","",mode,hostIndex,context,clientId,clientKey);
			   List<String> result =  new HttpRequester(context).doPostBody(body, uri, headers);
			   if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "postSetWorkTime()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}
								else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								rs = new ResultEntity(6,"xml解析异常");
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}
		
		/**
		 * 获取彩印工作时间
		 */
		public ResultUtil<WorkTimeResult> getWorkTime2(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey){
			ResultUtil<WorkTimeResult> rs = null;
			try {
				String uri  = ApiUrls.getWorkTimeUrl(loginAccount, hostIndex);
				HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "GET"),String.valueOf(uri.length()),"text/plain","","",mode,hostIndex,context,clientId,clientKey);
				PrintLog.i("CaiYinSDK", "getWorkTime()==="+uri);
				List<String> result =  new HttpRequester(context).doGet(uri, headers);
				if (result != null && result.size()>0) {
				   PrintLog.i("CaiYinSDK", "getWorkTime()==="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								// As with getSwitch2, any parseable body gives code 1, so the
								// caller must check the returned bean itself.
								WorkTimeResult setResult = (WorkTimeResult) parseXml(WorkTimeResult.class, result.get(1), new WorkTimeResult());
								rs = new ResultUtil<WorkTimeResult>(1,"",setResult);
								
							} catch (Exception e) {
								rs = new ResultUtil<WorkTimeResult>(6,"xml解析异常",null);
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultUtil<WorkTimeResult>(0,error.getText(),null);
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultUtil<WorkTimeResult>(0,error.getText(),null);
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultUtil<WorkTimeResult>(0,error.getText(),null);
				}
			} catch (Exception e) {
				// A thrown exception gives code 0, with a message that may be null, and a null
				// bean.
				rs = new ResultUtil<WorkTimeResult>(0,e.getMessage(),null);
			}
			return rs;
		}
		
		/**
		 * 点赞
		 * @param starid	明星id
		 * @param contentId 作品ID
		 */
		public ResultEntity canvassForStar(String loginAccount, String password, String mode,
				int hostIndex, Context context,String clientId,String clientKey, String starid ,String contentId){
			// PUT with no body; starid and contentId travel in the URL. The signature is computed for
			// "PUT".
			ResultEntity rs = null;
			try {
			    String uri  = ApiUrls.getCanvassForStarUrl(hostIndex, loginAccount, starid, contentId);
			    HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,Signature.getSignature(password,mode, loginAccount, "PUT"),"", "application/xml","","",mode,hostIndex,context,clientId,clientKey);
			    PrintLog.i("CaiYinSDK", "voteForStar()=="+uri+headers.toString());
			    // Casting null selects the doPut overload that takes a list of NameValuePair, so
			    // no form fields are sent.
			    List<String> result =  new HttpRequester(context).doPut(uri, (ArrayList<NameValuePair>)null, headers);
			    if (result != null && result.size()>0) {
			    	PrintLog.i("CaiYinSDK", "voteForStar()=="+result.toString());
				   if (result.get(0).equals("200")) {
					   if (result.size() > 1 && !result.get(1).equals(""))  {
							try {
								Result setResult = (Result) parseXml(Result.class, result.get(1), new Result());
								// Only resultCode "0" is success. Any other code returns the
								// server's resultText with code 0.
								if(setResult!=null && setResult.resultCode!=null && !setResult.resultCode.equals("") && setResult.resultCode.equals("0")) {
									rs = new ResultEntity(1,setResult.resultText);
								}else {
									String msg = "";
									if(setResult!=null && setResult.resultText!=null && !setResult.resultText.equals("")) {
										msg = setResult.resultText;
									}
									rs = new ResultEntity(0,msg);
								}
							} catch (Exception e) {
								// A parse failure here gives code 0 and not code 6. Because result
								// is non-empty at this point, buildErrorXML returns the
								// server-answered message.
								ErrorXMLException error = buildErrorXML(result);
								rs = new ResultEntity(0,error.getText());
							}
						}else {
							ErrorXMLException error = buildErrorXML(result);
							rs = new ResultEntity(0,error.getText());
						}
					}else {
						ErrorXMLException error = buildErrorXML(result);
						rs = new ResultEntity(0,error.getText());
					}
				}else {
					ErrorXMLException error = buildErrorXML(result);
					rs = new ResultEntity(0,error.getText());
				}
			} catch (Exception e) {
				rs = new ResultEntity(0,e.getMessage());
			}
			return rs;
		}

		

}
