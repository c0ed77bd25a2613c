/*
 * Wraps each remote call into one shared pattern: ApiUrls builds the URL, HeaderBuilder builds the
 * headers, and a new HttpRequester sends the request and returns a list of strings. Element 0 of
 * that list is compared with "200" as the status, and element 1 is the XML body, which parseXml
 * turns into a bean with XStream. Results come back as a ResultEntity (code and text) or a
 * ResultUtil (code, text and bean). In these, 1 means success, 0 means failure and 6 means the
 * body could not be parsed. The only shared state is the singleton instance, and no method depends
 * on another having run first.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.bean.BaseInfoResult;
import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.CommercialTrialProvinceResult;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GetUserParaInfoResult;
import com.melvenia.control.bean.LoginResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.bean.base.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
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

/**
 * Holds no per-request state, so one instance can serve every caller; each method creates its own
 * XStream and HttpRequester.
 */
public class ApiService {

	/**
	 * volatile lets a thread that passes the unsynchronized null check in getInstance see a fully
	 * constructed object rather than a partly published one.
	 */
	private volatile static ApiService instance = null;
	/**
	 * Double-checked locking. The outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating an instance.
	 */
	public static ApiService getInstance() {
		if (instance == null) {
			synchronized (ApiService.class) {
				if (instance == null) {
					instance = new ApiService();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds a fresh XStream for each call. It applies XStream's default security, which denies
	 * types not explicitly allowed, then allows the bean's package tree and fills obj as the root
	 * through fromXML(String, Object). Any parse or security exception propagates, and each caller
	 * turns it into code 6.
	 */
	public Object parseXml(Class<?> clazz, String strXML, Object obj) {
		XStream xs = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xs);
		String className = clazz.getName();
		// For com.melvenia.control.bean.Result the wildcard becomes "com.melvenia.control.bean.**". That
		// admits the package and all its subpackages, so nested beans in the same package tree
		// deserialize too.
		int lastDot = className.lastIndexOf('.');
		// lastIndexOf returns -1 for a class in the default package, which has no package prefix
		// to build a wildcard from, so only the class itself is allowed.
		if (lastDot > 0) {
			xs.allowTypesByWildcard(new String[] { className.substring(0, lastDot) + ".**" });
		} else {
			xs.allowTypes(new Class[] { clazz });
		}
		// The annotations must be registered before fromXML, so the element names declared on the
		// bean class map to its fields instead of being read as unknown types.
		xs.processAnnotations(clazz);
		return xs.fromXML(strXML, obj);
	}

	/**
	 * Chooses the message by whether anything came back. A non-empty list such as ["500"] or
	 * ["200", ""] means the server replied but the reply was unusable, so the first text is used.
	 * A null or empty list means no reply, so the network message is used.
	 */
	public ErrorXMLException buildErrorResult(List<String> list) {
		ErrorXMLException exception = new ErrorXMLException();
		if (list != null && list.size() > 0) {
			// 有返回但内容不可用
			exception.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			exception.setText("咦，网络好像不给力，请稍后重试~");
		}
		return exception;
	}

	/**
	 * 初始化
	 */
	public ResultEntity initUserInfo(String msisdn, String signature,
			String date, String userId, int cpid, Context context) {

		// Result code 1 with the server's resultText is returned only when the parsed resultCode
		// is exactly "0". A parse failure gives 6. Anything thrown while building the URL or
		// headers or sending the request gives 0 with the exception message.
		try {
			// userId and cpid go in the header positions that the other methods fill with mode
			// and hostIndex.
			String url = ApiUrls.getInitialUserInfoUrl(msisdn, cpid);
			// The third argument is the URL's character count as text, so a 57-character URL sends
			// "57". The same value is computed the same way in every GET call below.
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					userId, cpid, context, signature, date
			);

			PrintLog.i("CaiYinSDK", "initialUserInfo()==" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			// The caller relies on the list layout: index 0 holds the status text and index 1 the
			// body. A list of size 1 skips parsing and falls through to the error message.
			List<String> list = hr.doPost(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "initialUserInfo()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								Result result = null;
								try {
									// The new Result passed in becomes the root object that
									// XStream fills, so the cast always targets the same type.
									result = (Result) parseXml(Result.class, list.get(1), new Result());
									if (result != null) {
										if (result.getResultCode() != null && !result.getResultCode().equals("")) {
											if (result.getResultCode().equals("0")) {
												PrintLog.i("CaiYinSDK", "初始化信息成功");
												return new ResultEntity(1, result.getResultText());
											}
										}
									}
									// Reached for a missing or empty resultCode or any code other
									// than "0", for example "2". The entity then carries code 0
									// and the server text, or "" when the server sent none.
									String message = "";
									if (result != null) {
										if (result.getResultText() != null && !result.getResultText().equals("")) {
											message = result.getResultText();
										}
									}
									return new ResultEntity(0, message);

								}catch (Exception e) {
									return new ResultEntity(6, "xml解析异常");
								}
							}
						}
					}
				}
			}
			// Reached when the list is null or empty, when the status is not exactly "200", or
			// when there is no non-empty body.
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultEntity(0, errObj.getText());
		}catch (Exception e) {
			// getMessage() may return null, so the entity's text can be null here. The same holds
			// for every outer catch in this class.
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * Posts to the URL built from tokenId. A null result or a resultCode that is null, "" or "-1"
	 * gives 0 with the credentials message, and "-2" gives 0 with the lockout message. Every other
	 * code, including "5" and "6", gives 1 with resultText.
	 */
	public ResultEntity hxtlLogin2(String msisdn, String userId, String tokenId, String mode, int hostIndex,
							  Context context, String clientId, String clientKey) {

		try {
			String url = ApiUrls.getUidImsiUrl(msisdn, userId, tokenId, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			PrintLog.i("CaiYinSDK", "hxtlLogin()==" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doPost(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "hxtlLogin()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								Result result = null;
								try {
									result = (Result) parseXml(
											Result.class, list.get(1), new Result());
									// A body that parses to null is reported as bad credentials,
									// not as a parse error, because the null test comes first in
									// this condition.
									if (result == null
											|| result.getResultCode() == null
											|| result.getResultCode().equals("")
											|| result.getResultCode().equals("-1")) {
										// 用户密码故障
										return new ResultEntity(0,
												"你的用户名或密码有误,请确认后重新登录!");

									} else if (result.getResultCode().equals("-2")) {
										// 连续密码错误
										return new ResultEntity(0, "密码连续输入错误次数超过5次,请30分钟后重试!");
									} else if (result.getResultCode().equals("5")
											|| result.getResultCode().equals("6")) {
										//成功登录
										if (result.getResultCode().equals("5")) {
										}
										else if (result.getResultCode().equals("6")) {
										} else{
										}
										return new ResultEntity(1, result.getResultText());

									} else {
										//成功登录
										return new ResultEntity(1, result.getResultText());

									}
								} catch (Exception e) {
									// Only failures inside parseXml or the code checks land here;
									// a failing request is caught by the outer handler instead.
									return new ResultEntity(6, "xml解析异常");
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultEntity(0, errObj.getText());
		}catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

    /**
     * 登录
     */
	public ResultEntity login2(String msisdn, String userId, String mode, int hostIndex,
							   Context context, String clientId, String clientKey) {
		// Uses the same code mapping as hxtlLogin2, but sends GET and reads LoginResult through
		// getCode and getText. For example, code "-2" gives the lockout message, while code "3"
		// gives success with the body's text.
		try {
			String url = ApiUrls.getLoginUrl(msisdn, userId, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			PrintLog.i("CaiYinSDK", "login()==" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			// GET, unlike the POST in hxtlLogin2, although the header arguments are identical.
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "login()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								LoginResult result = null;
								try {
									result = (LoginResult) parseXml(LoginResult.class, list.get(1), new LoginResult());
									// The order matters: the null and empty checks must come
									// before equals("-2"), or a null code would throw and be
									// reported as code 6.
									if (result == null
											|| result.getCode() == null
											|| result.getCode().equals("")
											|| result.getCode().equals("-1")) {
										// 用户密码故障
										return new ResultEntity(0, "你的用户名或密码有误,请确认后重新登录!");
									} else if (result.getCode().equals("-2")) {
										// 连续密码错误
										return new ResultEntity(0, "密码连续输入错误次数超过5次,请30分钟后重试!");
									} else if (result.getCode().equals("5") || result.getCode().equals("6")) {

										// 成功登录
										if (result.getCode().equals("5")) {
										} else if (result.getCode().equals("6")) {
										} else {

										}
										return new ResultEntity(1, result.getText());
									} else {

										// 成功登录
										return new ResultEntity(1, result.getText());
									}
								} catch (Exception e) {
									return new ResultEntity(6, "xml解析异常");
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultEntity(0, errObj.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
    
    /**
     * 通过媒体id获取详情信息
     */
	// 根据mediaId获取详情信息
	public ResultUtil<MediaResult> getMedia(
			String userId,
			String contentId,
			String mode,
			int hostIndex,
			Context context,
			String clientId,
			String clientKey) {
		// Passes userId, not msisdn, as the first header argument. The URL depends only on
		// contentId and hostIndex.
		try {
			String url = ApiUrls.getMediaByContentIdUrl(contentId, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					userId, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			PrintLog.i("CaiYinSDK", "getMsisdnInfo()==" + url);
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "getMsisdnInfo()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 得到返回内容
								MediaResult result = null;
								try {
									result = (MediaResult) parseXml(MediaResult.class, list.get(1),
											new MediaResult());

									// Success means only that the body parsed. No result code
									// inside MediaResult is checked, so a server-side error is
									// still returned with code 1 and the bean.
									return new ResultUtil<MediaResult>(
											1, "", result);

								} catch (Exception e) {
									return new ResultUtil<MediaResult>(
											6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<MediaResult>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<MediaResult>(
					0, e.getMessage(), null);
		}
	}

    /**
     * 获取用户信息
     */
	public ResultUtil<MsisdnInfo> getMsisdnInfo2(String imsi, String msisdn, String mode,
												int hostIndex, Context context, String clientId, String clientKey) {
		try {
			// The URL is keyed by imsi, while msisdn goes only into the headers.
			String url = ApiUrls.getMsisdnInfoUrl(imsi, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			PrintLog.i("CaiYinSDK", "getMsisdnInfo()==" + url);
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "getMsisdnInfo()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 得到返回内容
								MsisdnInfo msisdnInfo = null;
								try {
									msisdnInfo = (MsisdnInfo) parseXml(MsisdnInfo.class, list.get(1), new MsisdnInfo());
									// Like getMedia, this returns code 1 as soon as parsing
									// succeeds, without reading any field of the bean.
									return new ResultUtil<MsisdnInfo>(1, "", msisdnInfo);
								} catch (Exception e) {
									return new ResultUtil<MsisdnInfo>(6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<MsisdnInfo>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<MsisdnInfo>(0, e.getMessage(), null);
		}
	}

    /**
     * 获取展示信息
     */
	public ResultUtil<CRSInfo> getDisplayCrsInfo(
			String msisdn,
			String password,
			String userId,
			String mode,
			int hostIndex,
			Context context,
			String clientId,
			String clientKey,
			String channelId) {
		try {

			// Unlike getDisplayResult, this URL also carries channelId.
			String url = ApiUrls.getDisplayUrl(msisdn, userId, channelId, hostIndex);
			// The second header is a signature over password, mode, userId and the verb "GET",
			// which matches the doGet call below. Changing the verb needs a matching change here.
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					userId, Signature.getSignature(password, mode, userId, "GET"),
					String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			HttpRequester hr = new HttpRequester(context);
			PrintLog.i("CaiYinSDK", "display()==url==" + url);
			List<String> list = hr.doGet(url, headers);
			// String concatenation prints "null" for a null list, so this log line cannot throw
			// before the null check below.
			PrintLog.i("CaiYinSDK", "display()==resultValue==" + list);

			if (list != null ) {
				if (list.size() > 0) {
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									CRSInfo crsInfo = (CRSInfo) parseXml(
                                            CRSInfo.class, list.get(1),
											new CRSInfo());
									// The parsed CRSInfo is returned as is; whether it holds any
									// display entries is left to the caller.
									return new ResultUtil<CRSInfo>(1, "", crsInfo);
								} catch (Exception e) {
									return new ResultUtil<CRSInfo>(
											6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<CRSInfo>(0, errObj.getText(), null);

		} catch (Exception e) {
			PrintLog.i("CaiYinSDK", "display()==" + e.toString());
			return new ResultUtil<CRSInfo>(0, e.getMessage(), null);
		}
	}
    /**
     * 获取默认展示信息
     */
	public ResultUtil<DefaultCRSInfo> defaultDisplay2(String msisdn,
			String mode, int hostIndex, Context context, String clientId, String clientKey) {
		try {

			// The URL depends only on hostIndex. msisdn is used only in the headers, so every user
			// gets the same default display request apart from those headers.
			String url = ApiUrls.getDefaultDisplayUrl(hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			HttpRequester hr = new HttpRequester(context);
			PrintLog.i("CaiYinSDK", "defaultDisplay()==url==" + url);

			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "defaultDisplay()==resultValue==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									DefaultCRSInfo crsInfo = (DefaultCRSInfo) parseXml(DefaultCRSInfo.class, list
											.get(1), new DefaultCRSInfo());

									return new ResultUtil<DefaultCRSInfo>(
											1, "", crsInfo);

								} catch (Exception e) {
									return new ResultUtil<DefaultCRSInfo>(6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<DefaultCRSInfo>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<DefaultCRSInfo>(0, e.getMessage(), null);
		}
	}

    /**
     * 获取展示信息
     */
	public ResultUtil<DisplayResult> getDisplayResult(String msisdn, String password, String userId,
				String mode, int hostIndex, Context context, String clientId, String clientKey) {

		try {

			// Builds the signature exactly as getDisplayCrsInfo does, but the URL has no channelId
			// and the body is parsed into DisplayResult.
			String url = ApiUrls.getNewDisplayUrl(msisdn, userId, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					userId, Signature.getSignature(password, mode, userId, "GET"),
					String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			HttpRequester hr = new HttpRequester(context);
			PrintLog.i("CaiYinSDK", "display()==url==" + url);
			List<String> list = hr.doGet(url, headers);
			PrintLog.i("CaiYinSDK", "display()==resultValue==" + list);

			if (list != null) {
				if (list.size() > 0) {
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									DisplayResult result = (DisplayResult) parseXml(DisplayResult.class,
											list.get(1), new DisplayResult());
									
									return new ResultUtil<DisplayResult>(
											1, "", result);
								} catch (Exception e) {
									return new ResultUtil<DisplayResult>(
											6, "xml解析异常", null);
								}
								
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<DisplayResult>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<DisplayResult>(0, e.getMessage(), null);
		}
	}

    /**
     * 获取更新包
     */
	public ResultUtil<SoftwarePackage> getLatestSoftware(String mode, int hostIndex, Context context,
			String clientId, String clientKey) {

		try {
			// Sends "" as the first header argument, so this request carries no user identity in
			// that position.
			String url = ApiUrls.getPhoneLatestUrl(hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					"", "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			PrintLog.i("CaiYinSDK", "phoneLatest()==" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "phoneLatest()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								try {
									// The version data is returned as parsed; comparing it with
									// the installed version is left to the caller.
									SoftwarePackage sp = (SoftwarePackage) parseXml(SoftwarePackage.class,
											list.get(1), new SoftwarePackage());

									return new ResultUtil<SoftwarePackage>(1, "", sp);
								} catch (Exception e) {
									
									return new ResultUtil<SoftwarePackage>(6, "xml解析异常", null);
								}

							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<SoftwarePackage>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<SoftwarePackage>(0, e.getMessage(), null);
		}

	}

    /**
     * 获取城市
     */
	public ResultUtil<RegionInfo> getLatestRegion(String user
			, String mode, int hostIndex, Context context, String clientId, String clientKey) {
		try {
			// Only the first header argument depends on user; the URL depends only on hostIndex.
			String url = ApiUrls.getRegionLatestUrl(hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					user, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			PrintLog.i("CaiYinSDK", "regionLatest()==" + url);
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "regionLatest()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								try {
									RegionInfo info = (RegionInfo) parseXml(RegionInfo.class, list.get(1),
											new RegionInfo());
									
									return new ResultUtil<RegionInfo>(1, "", info);
									
								} catch (Exception e) {
									
									return new ResultUtil<RegionInfo>(6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<RegionInfo>(0, errObj.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<RegionInfo>(0, e.getMessage(), null);
		}
	}

    /**
     * 获取客户端秘钥
     */
	public ResultUtil<ClientResult> getClientKey2(
			String msisdn, String mode, int hostIndex, Context context,
			String clientId, String clientKey) {

		try {
			// The URL includes msisdn even though the headers leave the user position empty.
			String url = ApiUrls.getClientKeyUrl(msisdn, hostIndex);
			// mode and hostIndex fill the same header positions as in the other methods, and the
			// first header position is empty.
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					"", "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			PrintLog.i("CaiYinSDK", "getClientKey()=" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "getClientKey()=" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									// clientId and clientKey passed into this method are sent in
									// the headers, and the ClientResult bean is returned with code
									// 1 whenever it parses.
									ClientResult cr = (ClientResult) parseXml(ClientResult.class, list.get(1),
											new ClientResult());

									return new ResultUtil<ClientResult>(
											1, "", cr);

								} catch (Exception e) {
									return new ResultUtil<ClientResult>(6, "xml解析异常", null);

								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<ClientResult>(
					0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<ClientResult>(0, e.getMessage(), null);
		}
	}
    /**
     * 获取用户密码状态
     */
	public ResultUtil<UserStatus> getUserStatus(String msisdn, String userId, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {

		try {
			// No PrintLog call appears in this method, so neither the URL nor the reply is logged.
			String url = ApiUrls.getPasswordUrl(msisdn, userId, hostIndex);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);

			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			
			if (list != null) {
				if (list.size() > 0) {
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									// UserStatus lives in a different package tree from the
									// control beans. parseXml builds its allowed wildcard from
									// UserStatus's own package, so that tree is permitted for this
									// call.
									UserStatus us = (UserStatus) parseXml(UserStatus.class, list.get(1), new UserStatus());
									
									return new ResultUtil<UserStatus>(1, "", us);
									
								} catch (Exception e) {
									return new ResultUtil<UserStatus>(6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}

			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<UserStatus>(
					0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<UserStatus>(0, e.getMessage(), null);
		}
	}
    /**
     * 获取userToken
     */
	public ResultUtil<UserTokenInfo> getUserToken(String msisdn, String userId,
			String mode, int hostIndex, Context context, String clientId, String clientKey) {

		try {
			// The URL carries msisdn and userId, while the first header argument is left empty.
			String url = ApiUrls.getSourceIdUrl(msisdn, userId, hostIndex);
			PrintLog.i("CaiYinSDK", "tokenMsisdn():" + url);

			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					"", "", String.valueOf(url.length()), "text/plain", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			PrintLog.i("CaiYinSDK", "tokenMsisdn():" + headers.toString());

			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			// This logs before the null check. A null list makes toString() throw
			// NullPointerException, so the outer catch returns code 0 with that exception's
			// message instead of the network text from buildErrorResult.
			PrintLog.i("CaiYinSDK", "tokenMsisdn():" + list.toString());

			if (list != null) {
				if (list.size() > 0) {
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 调用仅负责数据解析的方法
								try {
									PrintLog.i("CaiYinSDK", "tokenMsisdn():xml sax success");
									// The success log line above runs before parsing, so it
									// appears even when parseXml then fails and the failure line
									// follows.
									UserTokenInfo info = (UserTokenInfo) parseXml(UserTokenInfo.class, list.get(1),
											new UserTokenInfo());

									return new ResultUtil<UserTokenInfo>(1, "", info);
								} catch (Exception e) {
									PrintLog.i("CaiYinSDK", "tokenMsisdn():xml sax fail:" + e.toString());
									return new ResultUtil<UserTokenInfo>(
											6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<UserTokenInfo>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<UserTokenInfo>(0, e.getMessage(), null);
		}
	}

	/**
	 * In the header positions the other methods fill with mode, hostIndex, clientId and clientKey,
	 * this method passes appId, appVer, sign and date. The signature is computed over userId,
	 * appId, msisdn and "GET".
	 */
	public ResultUtil<CommercialTrialProvinceResult> getCommercialTrialProvince2(String msisdn, String userId, String appId,
			int appVer, Context context, String sign, String date) {
		try {
			String url = ApiUrls.getCommercialTrialProvinceUrl(msisdn, appVer);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, Signature.getSignature(userId, appId, msisdn, "GET"),
					String.valueOf(url.length()), "text/plain", "", "",
					appId, appVer, context, sign, date
			);
			PrintLog.i("CaiYinSDK", "getCommercialTrialProvince():=" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					// Logged at verbose level, while the rest of this class logs at info level.
					PrintLog.v("CaiYinSDK", "getCommercialTrialProvince():=resultValue:" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								PrintLog.i("CaiYinSDK", "getCommercialTrialProvince():" + url + list.toString());
								// 调用仅负责数据解析的方法
								try {
									CommercialTrialProvinceResult result = (CommercialTrialProvinceResult) 
											parseXml(CommercialTrialProvinceResult.class, list.get(1),
											new CommercialTrialProvinceResult());

									// As in the other bean calls, any parsed body counts as
									// success; no province field is checked.
									return new ResultUtil<CommercialTrialProvinceResult>(
											1, "", result);
								} catch (Exception e) {
									PrintLog.i("CaiYinSDK", "getCommercialTrialProvince():xml sax fail:" + e.toString());
									return new ResultUtil<CommercialTrialProvinceResult>(
											6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<CommercialTrialProvinceResult>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<CommercialTrialProvinceResult>(0, e.getMessage(),
					null);
		}
	}

	/**
	 * Posts with content placed into the URL through getBaseInfoUrl. The signature verb is "POST"
	 * to match doPost, the third header argument is "" and the content type is "application/xml".
	 */
	public ResultUtil<BaseInfoResult> addBaseInfo2(String msisdn, String password, String mode,
			int hostIndex, Context context, String clientId, String clientKey, String content) {

		try {
			String url = ApiUrls.getBaseInfoUrl(hostIndex,content);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, Signature.getSignature(password, mode, msisdn, "POST"),
					"", "application/xml", "", "",
					mode, hostIndex, context, clientId, clientKey
			);
			PrintLog.i("CaiYinSDK", "addBaseInfo()==" + url);
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doPost(url, headers);
			// The list is concatenated, not dereferenced, so a null reply is logged as "null" and
			// then handled by the checks below.
			PrintLog.i("CaiYinSDK", "addBaseInfo()==" + list);
			if (list != null) {
				if (list.size() > 0) {
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 得到返回内容
								BaseInfoResult result = null;
								try {
									result = (BaseInfoResult) parseXml(
											BaseInfoResult.class, list.get(1),
											new BaseInfoResult());
									
									// Code 1 reflects only a successful parse of BaseInfoResult,
									// not any result field it contains.
									return new ResultUtil<BaseInfoResult>(1, "", result);
									
								} catch (Exception e) {
									PrintLog.i("CaiYinSDK", "addBaseInfo():xml sax fail:" + e.toString());
									return new ResultUtil<BaseInfoResult>(6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<BaseInfoResult>(0, errObj.getText(), null);
		} catch (Exception e) {
			return new ResultUtil<BaseInfoResult>(0, e.getMessage(), null);
		}

	}

	/**
	 * Returns code 1 only when the bean's resultCode is exactly "0". Any other parsed code gives 0
	 * together with the bean and its resultText, so the caller still receives the parsed body.
	 */
	public ResultUtil<GetUserParaInfoResult> getUserParaInfo2(
			String msisdn, String sign, String date, String appId, int appVer, Context context
			, String userId) {

		try {
			String url = ApiUrls.getUserParaInfoUrl(appVer, msisdn, userId);
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(
					msisdn, "", String.valueOf(url.length()), "text/plain", "", "",
					appId, appVer, context, sign, date
			);

			PrintLog.i("CaiYinSDK", "getUserParaInfo()==" + url + headers.toString());
			HttpRequester hr = new HttpRequester(context);
			List<String> list = hr.doGet(url, headers);
			if (list != null) {
				if (list.size() > 0) {
					PrintLog.i("CaiYinSDK", "getUserParaInfo()==" + list.toString());
					if (list.get(0).equals("200")) {
						if (list.size() > 1) {
							if (!list.get(1).equals("")) {
								// 得到返回内容
								GetUserParaInfoResult result = null;
								try {
									result = (GetUserParaInfoResult) parseXml(
											GetUserParaInfoResult.class, list.get(1),
											new GetUserParaInfoResult());
									
									// A null or empty resultCode falls through the empty branch to
									// the code-0 return below. For example, "" and "3" both give
									// code 0, and "0" gives 1.
									if (result != null) {
										if (result.resultCode == null || result.resultCode.equals("")) {
										}
										else if(result.resultCode.equals("0"))
										{
											return new ResultUtil<GetUserParaInfoResult>(1, "", result);
										}
									}

									// If parseXml returned null, reading result.resultText throws
									// inside this try, so the catch returns code 6 rather than 0.
									return new ResultUtil<GetUserParaInfoResult>(
											0, result.resultText, result
									);
									
								} catch (Exception e) {
									PrintLog.i("CaiYinSDK", "getUserParaInfo" + e.toString());
									return new ResultUtil<GetUserParaInfoResult>(
											6, "xml解析异常", null);
								}
							}
						}
					}
				}
			}
			// As elsewhere, a null reply gives the network message and any non-empty reply without
			// a usable body gives the other message, both with code 0 and no bean.
			ErrorXMLException errObj = buildErrorResult(list);
			return new ResultUtil<GetUserParaInfoResult>(0, errObj.getText(), null);

		} catch (Exception e) {
			return new ResultUtil<GetUserParaInfoResult>(0, e.getMessage(), null);
		}

	}
}
