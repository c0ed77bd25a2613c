/*
 * Turns each server call into one request and one result object. Every public method builds a URL
 * with ApiUrls and a header map with HeaderBuilder, signed by Signature for most calls. It sends
 * the request through a new HttpRequester. It reads the reply list as a status string at index 0
 * and an XML body at index 1. A body that arrives with status "200" goes through parseXml into a
 * bean. Other outcomes go through buildError or the outer catch. Results are either a typed
 * ResultUtil or a ResultEntity with a code and text, where 1 means success, 6 means the body could
 * not be parsed and 0 covers everything else.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.bean.BillLists;
import com.melvenia.control.bean.BillListResult;
import com.melvenia.control.bean.BlackUserInfo;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GetBlankWhiteList;
import com.melvenia.control.bean.GetCornetBindingResult;
import com.melvenia.control.bean.GetParaInfoResult;
import com.melvenia.control.bean.HarassMobileTypeResult;
import com.melvenia.control.bean.HarassMobilesResult;
import com.melvenia.control.bean.InterestLableList;
import com.melvenia.control.bean.InterestLableResult;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.bean.IsNewUserResult;
import com.melvenia.control.bean.MyMoodResult;
import com.melvenia.control.bean.MyStatusResult;
import com.melvenia.control.bean.PraComCountResult;
import com.melvenia.control.bean.ProfileResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SoftCRSList;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.SoftwareResult;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.bean.Welcome;
import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no instance fields, so calls share nothing except the singleton reference; each
 * call creates its own XStream, header map and HttpRequester.
 */
public class CaiYinApi2 {

	/**
	 * volatile is needed for the double-checked locking in getInstance: without it, a thread could
	 * see a non-null reference before the constructor's writes are visible to it.
	 */
	private static volatile CaiYinApi2 instance = null;

	/**
	 * Creates the instance lazily on first use and returns the same reference afterwards.
	 */
	public static CaiYinApi2 getInstance() {
		// This first check lets every call after the first return without taking the class lock.
		if (instance == null) {
			synchronized (CaiYinApi2.class) {
				// The second check, inside the lock, stops two threads that both saw null at the
				// first check from each creating an instance.
				if (instance == null) {
					instance = new CaiYinApi2();
				}
			}
		}
		return instance;
	}

	/**
	 * Fills obj from xml and returns it, so callers pass a fresh, empty bean of type objClass.
	 * objClass must match that bean, because it is both the allowed root type and the source of
	 * annotations. Malformed XML, or any element mapped to a class outside the allowed set, makes
	 * XStream throw. Each caller catches that and returns code 6.
	 */
	public Object parseXml(Class<?> objClass, String xml, Object obj) {
		// A new XStream per call keeps the permissions and annotation aliases of one bean type out
		// of parses for another; DomDriver reads the whole string into a DOM first.
		XStream xStream = new XStream(new DomDriver());
		// Starts from a deny-all baseline, so only the types allowed on the following lines can be
		// created from the XML; it comes first so it does not wipe those later grants.
		xStream.addPermission(NoTypePermission.NONE);
		// Lets null values and primitive fields and their wrappers through the deny-all baseline.
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		// Strings and the root bean class itself are always needed for a bean to be read at all.
		xStream.allowTypes(new Class[] { String.class, objClass });
		// Collection and Map hierarchies are allowed so that list and map fields inside the beans
		// can be rebuilt.
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		// The double star matches the bean package and every subpackage below it, so nested beans
		// used as list elements or fields can also be created.
		xStream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		// Reads any XStream annotations on objClass, such as element aliases, so the reply's tag
		// names map onto the bean's fields; without this the root element would have to match the
		// class's default name.
		xStream.processAnnotations(objClass);
		// With a root object given, XStream fills that instance's fields rather than making a new
		// one, and returns it.
		obj = xStream.fromXML(xml, obj);
		return obj;
	}

	/**
	 * Makes the fallback error text for any reply that is not a parsed 200 body. A non-empty list
	 * means a reply arrived but was unusable, for example ["500"] or ["200", ""], and gives the
	 * message blaming the program. A null or empty list means no reply at all and gives the
	 * network message. Only the text is set.
	 */
	public ErrorXMLException buildError(List<String> value) {
		ErrorXMLException e = new ErrorXMLException();
		if (null != value && value.size() > 0) {
			e.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			e.setText("咦，网络好像不给力，请稍后重试~");
		}
		return e;
	}

	/**
	 * Unsigned GET for the latest package. Unlike the other calls, the first two header arguments
	 * are empty here, and mode goes in the seventh slot, as in the other calls.
	 */
	public ResultUtil<SoftwarePackage> getPhoneLatestSoftware(String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		ResultUtil<SoftwarePackage> result = null;
		try {
			// This URL is built from hostIndex alone; no account or device value is part of it.
			String uri = ApiUrls.getPhoneLatestUrl(hostIndex);
			// The third argument is the URI length as a decimal string; a 57-character URI gives
			// "57". Every GET here passes it this way, while POST and PUT calls pass "".
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders("", "", String.valueOf(uri.length()),
							"text/plain", "", "", mode, hostIndex, context, clientId,
							clientKey);
			// Logs the URI together with the whole header map before the request goes out.
			PrintLog.i("CaiYinSDK", "phoneLatest()==" + uri
					+ headerMap.toString());
			// The code reads the returned list positionally: element 0 is compared with "200" and
			// element 1 is parsed as XML.
			List<String> value = new HttpRequester(context).doGet(uri,
					headerMap);
			// A null or empty list skips all parsing and goes to buildError, which picks the
			// network message in this case.
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "phoneLatest()==" + value.toString());
				// The status is compared as a string, so any other value such as "404" or "500"
				// falls through to buildError with a non-empty list.
				if (value.get(0).equals("200")) {
					// The size check must come before get(1) so that a status-only reply like
					// ["200"] does not throw; that reply, and one with an empty body, both fall
					// through to buildError.
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							// Parsing is the only step inside this inner try, so only a bad body
							// maps to code 6.
							SoftwarePackage softwarePackage = (SoftwarePackage) this
									.parseXml(
											SoftwarePackage.class,
											value.get(1),
											new SoftwarePackage());// 解析xml
							// Success here means only that the body parsed: code 1 with an empty
							// message, and the bean's contents are not checked.
							result = new ResultUtil<SoftwarePackage>(
									1, "", softwarePackage);
							return result;
						} catch (Exception e) {
							// Code 6 lets callers tell a body that came but could not be read
							// apart from a failed or non-200 request, which gives 0.
							result = new ResultUtil<SoftwarePackage>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			// Reached for no reply, a non-200 status, or a 200 status with a missing or empty
			// body.
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<SoftwarePackage>(0,
					e.getText(), null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<SoftwarePackage>(0,
					e.getMessage(), null);
		}
		// Reached only after the outer catch, since every path in the try returns directly.
		return result;
	}

	/**
	 * Signed GET of a user profile. Here the signature is computed over mode, which
	 * also fills the seventh header slot.
	 */
	public ResultUtil<UserProfile> getProfile2(String loginAccount, String password,
			String mode, int hostIndex, Context context, String clientId,
			String clientKey) {
		ResultUtil<UserProfile> result = null;
		try {
			// The URL carries loginAccount and hostIndex, so the profile fetched is the one for
			// the account that also signs the request.
			String uri = ApiUrls.getProfileUrl(loginAccount, hostIndex);
			// Signature arguments run password, mode, loginAccount, HTTP verb. The verb must match
			// the method used, here "GET", as it does in every signed call in this class.
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId, clientKey);
			// Only the URI is logged here; the header map with its signature is not.
			PrintLog.i("CaiYinSDK", "getProfile()=====" + uri);
			List<String> value = new HttpRequester(context).doGet(uri,
					headerMap);
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "getProfile()==" + value.toString());
				// Same reply handling as the other GETs: status "200" and a non-empty element 1
				// are both needed before parsing.
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							UserProfile profile = (UserProfile) this.parseXml(
									UserProfile.class, value.get(1),
									new UserProfile());// 解析xml
							// Parse success is returned with code 1 and an empty message, whatever
							// the profile contains.
							result = new ResultUtil<UserProfile>(
									1, "", profile);
							return result;
						} catch (Exception e) {
							result = new ResultUtil<UserProfile>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			// Falls back to buildError whenever no usable 200 body was returned.
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<UserProfile>(0, e.getText(),
					null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<UserProfile>(0,
					e.getMessage(), null);
		}
		return result;
	}

	/**
	 * Signed PUT of a profile. The signature uses mode and the verb "PUT". The third header
	 * argument, which GET calls fill with the URI length, is left empty.
	 */
	public ResultEntity putProfile2(String loginAccount, String password, String portrait,
			String content, String file_path, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		try {
			// portrait goes into the URL, while the profile content or file travels in the request
			// body.
			String uri = ApiUrls.getUserProfileUrl(hostIndex, loginAccount, portrait);
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount,
							Signature.getSignature(password, mode, loginAccount, "PUT"),
							"", "text/plain", "", "", mode, hostIndex, context,
							clientId, clientKey);
			PrintLog.i("CaiYinSDK", "putProfile()=====" + uri);
			List<String> value;
			HttpRequester httpRequester = new HttpRequester(context);
			// A null or empty file_path selects the text body, so content is sent only when no
			// file path is given; otherwise the file at that path is uploaded and content is
			// ignored.
			if (file_path != null && !file_path.equals("")) {
				File file = new File(file_path);
				// The File is only constructed here; whether the path exists is left to doPutFile.
				value = httpRequester.doPutFile(file, uri, headerMap);
			} else {
				// The third argument to doPutBody is passed as null; doPostBody elsewhere takes
				// only body, URI and headers.
				value = httpRequester.doPutBody(content, uri, null,
						headerMap);
			}
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "putProfile()==" + value.toString());
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							// The PUT reply is read as a ProfileResult, whose code and text decide
							// success below, unlike the GET calls, which succeed on any parsed
							// body.
							ProfileResult putProfileEntity = (ProfileResult) this
									.parseXml(ProfileResult.class,
											value.get(1),
											new ProfileResult());// 解析xml
							String text = "";
							// Success needs the parsed code to be exactly "0". Examples: code "0"
							// with text "ok" gives (1, "ok"); code "3" with text "busy" gives (0,
							// "busy"); a null bean or code gives (0, "").
							if (putProfileEntity != null
									&& putProfileEntity.getCode() != null
									&& !putProfileEntity.getCode()
											.equals("")
									&& putProfileEntity.getCode()
											.equals("0")) {
								// On success the server's text is passed through as is, so it can
								// be null if the reply carried none.
								resultEntity = new ResultEntity(1,
										putProfileEntity.getText());
							} else {
								// On failure a missing or empty server text becomes "", so the
								// failure message is never null on this path.
								if (putProfileEntity != null
										&& putProfileEntity.getText() != null
										&& !putProfileEntity.getText()
												.equals("")) {
									text = putProfileEntity.getText();
								} else {
									text = "";
								}
								resultEntity = new ResultEntity(0,
										text);
							}

							return resultEntity;
						} catch (Exception e) {
							resultEntity = new ResultEntity(6,
									"xml解析异常");
							return resultEntity;
						}
					}
				}
			}
			// Unlike the typed GETs, this fallback does not return here but drops to the single
			// return at the end.
			ErrorXMLException e = buildError(value);
			resultEntity = new ResultEntity(0, e.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * Signed GET of a bill list with a different argument scheme from the account calls. The
	 * signature uses key and account in place of password and mode, and mdn in place of
	 * loginAccount. flag is used both in the URL and in the int slot where other calls pass
	 * hostIndex. netType and ip fill the last two slots that other calls fill with clientId and
	 * clientKey.
	 */
	public ResultUtil<BillLists> getBillList(String mdn, String key,
			String billMonth, String mid, String account, int flag,
			Context context, String netType, String ip) {
		ResultUtil<BillLists> result = null;
		try {
			// billMonth and mid are only in the URL; account is used for the signature and the
			// seventh header slot but is not part of the URL.
			String uri = ApiUrls.getBillUrl(mdn, billMonth, mid, flag);
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							mdn,
							Signature.getSignature(key, account, mdn, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							account, flag, context, netType, ip);
			// Logs the URI and full header map, including the signature value.
			PrintLog.i("CaiYinSDK", "bill()==" + uri + headerMap.toString());
			List<String> value = new HttpRequester(context).doGet(uri,
					headerMap);
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "bill()==" + value.toString());
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							BillLists billList = (BillLists) this.parseXml(
									BillLists.class, (String) (value.get(1)),
									new BillLists());// 解析xml
							result = new ResultUtil<BillLists>(1,
									"", billList);
							return result;
						} catch (Exception e) {
							// A parse failure is logged before code 6 is returned; the error
							// itself is not logged.
							PrintLog.i("CaiYinSDK", "bill()==xml解析异常");
							result = new ResultUtil<BillLists>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<BillLists>(0, e.getText(),
					null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<BillLists>(0, e.getMessage(),
					null);
		}
		return result;
	}

	/**
	 * Signed GET of a software list shaped by productFlag and sourceId. mode is both signed and sent in
	 * the seventh slot. Neither the URI nor the response is logged.
	 */
	public ResultUtil<SoftCRSList> getSoftCrsList(String productFlag, String sourceId,
			String loginAccount, String password, String mode, int hostIndex, Context context,
			String clientId, String clientKey) {
		ResultUtil<SoftCRSList> result = null;
		try {
			// productFlag and sourceId shape the URL; loginAccount is used only in the headers and
			// signature.
			String uri = ApiUrls.getSoftListUrl(productFlag, sourceId, hostIndex);
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId, clientKey);
			// With no logging around the request, failures here show only in the returned code and
			// text.
			List<String> value = new HttpRequester(context).doGet(uri,
					headerMap);
			if (null != value && value.size() > 0) {
				// Status and body checks match the other GETs, so ["200"] alone ends in
				// buildError, not code 6.
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							SoftCRSList softCRSList = (SoftCRSList) this
									.parseXml(SoftCRSList.class,
											value.get(1),
											new SoftCRSList());// 解析xml
							// Returned with code 1 once the list parses; an empty list in the
							// reply still counts as success.
							result = new ResultUtil<SoftCRSList>(
									1, "", softCRSList);
							return result;
						} catch (Exception e) {
							// This logs under the bill() label, so in the log its parse failures
							// look the same as getBillList's.
							PrintLog.i("CaiYinSDK", "bill()==xml解析异常");
							result = new ResultUtil<SoftCRSList>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			// Falls back to buildError whenever no usable 200 body came back.
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<SoftCRSList>(0, e.getText(),
					null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<SoftCRSList>(0,
					e.getMessage(), null);
		}
		return result;
	}

	/**
	 * Signed GET of the black and white list. bwType is passed into the URL, and mode is signed
	 * and sent in the seventh slot.
	 */
	public ResultUtil<GetBlankWhiteList> getBlankWhiteList(String loginAccount,
			String password, String mode, String bwType, int hostIndex, Context context,
			String clientId, String clientKey) {
		ResultUtil<GetBlankWhiteList> result = null;
		try {
			// bwType and loginAccount both go into the URL; how bwType is encoded there is decided
			// by ApiUrls.
			String uri = ApiUrls.getBwListUrl(loginAccount, bwType, hostIndex);
			PrintLog.i("CaiYinSDK", "getbwlist()==" + uri);
			// The requester is created before the headers; neither step depends on the other, so
			// this order is not required.
			HttpRequester hRequester = new HttpRequester(context);
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId, clientKey);
			// The header map is logged on its own line after the URI line, so both show before the
			// request is sent.
			PrintLog.i("CaiYinSDK", "getbwlist()==" + headerMap.toString());
			List<String> value = hRequester.doGet(uri, headerMap);
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "getbwlist()==" + value.toString());
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							GetBlankWhiteList blankWhiteList = (GetBlankWhiteList) this
									.parseXml(GetBlankWhiteList.class,
											value.get(1),
											new GetBlankWhiteList());// 解析xml
							// Code 1 means only that the body parsed into GetBlankWhiteList.
							result = new ResultUtil<GetBlankWhiteList>(
									1, "", blankWhiteList);
							return result;
						} catch (Exception e) {
							PrintLog.i("CaiYinSDK", "getbwlist()==xml解析异常");
							result = new ResultUtil<GetBlankWhiteList>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			// Gives code 0 with buildError's text for no reply or an unusable one.
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<GetBlankWhiteList>(0,
					e.getText(), null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<GetBlankWhiteList>(0,
					e.getMessage(), null);
		}
		return result;
	}

	/**
	 * POST that sends black_list as an XML body with content type application/xml. The signature
	 * argument is empty, so this request carries no signature. optype and flag are passed into
	 * the URL.
	 */
	public ResultEntity blacklistContacts2(String loginAccount, String password,
			String mode, String optype, String flag, String black_list,
			int hostIndex, Context context, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		try {
			// optype and flag go into the URL; the list itself travels as the request body.
			String uri = ApiUrls.getAddBwListUrl(loginAccount, optype, flag, hostIndex);
			PrintLog.i("CaiYinSDK", "blacklistContacts()==" + uri);
			// The raw black_list body is logged in full before sending.
			PrintLog.i("CaiYinSDK", "blacklistContacts()==" + black_list);
			// application/xml matches the XML body. The third argument is "" because this is not a
			// GET, and password is not used anywhere in this method.
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, "", "", "application/xml", "",
							"", mode, hostIndex, context, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "blacklistContacts()==" + headerMap);
			// doPostBody takes the body first, then the URI and headers, a different order from
			// doPutBody in putProfile2.
			List<String> value = new HttpRequester(context).doPostBody(
					black_list, uri, headerMap);
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "blacklistContacts()==" + value.toString());
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							// The reply is read as a Result, whose resultCode decides success.
							Result result = (Result) this.parseXml(Result.class,
									value.get(1), new Result());// 解析xml
							String text = "";
							// Only resultCode exactly "0" is success; any other code, or a missing
							// one, gives code 0 with the server's text or "".
							if (result != null && result.getResultCode() != null
									&& !result.getResultCode().equals("")
									&& result.getResultCode().equals("0")) {
								resultEntity = new ResultEntity(1,
										result.getResultText());
							} else {
								if (result != null && result.getResultText() != null
										&& !result.getResultText().equals("")) {
									text = result.getResultText();
								} else {
									text = "";
								}
								resultEntity = new ResultEntity(0,
										text);
							}
							// Both the success and failure outcomes of a parsed reply return here,
							// before the buildError fallback.
							return resultEntity;
						} catch (Exception e) {
							PrintLog.i("CaiYinSDK", "blacklistContacts()==xml解析错误");
							resultEntity = new ResultEntity(6,
									"xml解析异常");
							return resultEntity;
						}
					}
				}
			}
			// Drops to the shared return at the end rather than returning here.
			ErrorXMLException e = buildError(value);
			resultEntity = new ResultEntity(0, e.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * Signed GET of the black-list status for loginAccount. mode is signed and sent in the seventh header
	 * slot.
	 */
	public ResultUtil<BlackUserInfo> getBlackUserInfo(String loginAccount, String password,
			String mode, int hostIndex, Context context, String clientId, String clientKey) {
		ResultUtil<BlackUserInfo> result = null;
		try {
			// The status URL is built from loginAccount and hostIndex, so the account also appears
			// in the path.
			String uri = ApiUrls.getBwStatusUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getbwstatus()==" + uri);
			HttpRequester httpRequester = new HttpRequester(context);
			HashMap<String, String> headerMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId, clientKey);
			// The request uses the HttpRequester created above, before the headers were built.
			List<String> value = httpRequester.doGet(uri, headerMap);
			if (null != value && value.size() > 0) {
				PrintLog.i("CaiYinSDK", "getbwstatus()==" + value.toString());
				if (value.get(0).equals("200")) {
					if (value.size() > 1 && !value.get(1).equals("")) {
						try {
							BlackUserInfo blackUserInfo = (BlackUserInfo) this
									.parseXml(BlackUserInfo.class,
											value.get(1),
											new BlackUserInfo());// 解析xml
							// Code 1 on any body that parses into BlackUserInfo.
							result = new ResultUtil<BlackUserInfo>(
									1, "", blackUserInfo);
							return result;
						} catch (Exception e) {
							PrintLog.i("CaiYinSDK", "getbwstatus()==xml解析异常");
							result = new ResultUtil<BlackUserInfo>(
									6, "xml解析异常", null);
							return result;
						}
					}
				}
			}
			// Falls back to buildError for no reply or a non-200 or empty reply.
			ErrorXMLException e = buildError(value);
			result = new ResultUtil<BlackUserInfo>(0, e.getText(),
					null);
			return result;
		} catch (Exception e) {
			result = new ResultUtil<BlackUserInfo>(0,
					e.getMessage(), null);
		}
		return result;
	}
	
	/**
	 * Signed GET of the current mood for loginAccount; mode is signed and also sent in the seventh
	 * header slot. From here on, the typed GETs set the result inside the parse try and catch and
	 * share one return after them, so codes 1 and 6 both leave through that return.
	 */
	public ResultUtil<MyMoodResult> getMyMood2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        
        ResultUtil<MyMoodResult> resultEntity = null;
        try {
            // The URL carries loginAccount and hostIndex.
            String uri = ApiUrls.getMyMoodUrl(loginAccount, hostIndex);
            HttpRequester httpRequester = new HttpRequester(cont);
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getMyMood():" + uri);
            // The reply list is read positionally, as in the other calls.
            List<String> res = httpRequester.doGet(uri, headerMap);
            PrintLog.i("CaiYinSDK", "getMyMood():" +res.toString());
            if (null != res && res.size() > 0) {
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            // A new MyMoodResult is passed as the root so that parseXml fills a
                            // fresh bean.
                            MyMoodResult myMood = (MyMoodResult)this.parseXml(MyMoodResult.class, res.get(1), new MyMoodResult());

                            resultEntity = new ResultUtil<MyMoodResult>(1, "",
                                    myMood);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getMyMood():xml sax fail:"
                                    + e.toString());
                            // The exception text is logged before code 6 is set, unlike the
                            // earlier methods, which log only a fixed label.
                            resultEntity = new ResultUtil<MyMoodResult>(
                                    6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes, taken only when status was "200"
                        // and the body was non-empty.
                        return resultEntity;
                    }
                }
            }
            // Reached for no reply, a non-200 status, or a 200 status with no body.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<MyMoodResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<MyMoodResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed GET of the current status for loginAccount; mode is signed and sent in the seventh
	 * header slot.
	 */
	public ResultUtil<MyStatusResult> getMyStatus2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<MyStatusResult> resultEntity = null;
        try {
            // URL built from loginAccount and hostIndex, like getMyMood2.
            String uri = ApiUrls.getMyStatusUrl(loginAccount, hostIndex);
            HttpRequester httpRequester = new HttpRequester(cont);
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getMyStatus():" + uri);
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        // The reply is logged only after the status and body checks pass, so
                        // failed replies leave no reply line in the log.
                        PrintLog.i("CaiYinSDK", "getMyStatus():" + res.toString());
                        try {
                            MyStatusResult myStatus = (MyStatusResult)this.parseXml(MyStatusResult.class, res.get(1),
                                    new MyStatusResult());

                            // Code 1 whenever MyStatusResult parses, whatever its contents.
                            resultEntity = new ResultUtil<MyStatusResult>(1, "",
                                    myStatus);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getMyStatus():xml sax fail:"
                                    + e.toString());
                            resultEntity = new ResultUtil<MyStatusResult>(
                                    6, "xml解析异常", null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<MyStatusResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<MyStatusResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET of the interest label list. The URL depends only on hostIndex.
	 */
	public ResultUtil<InterestLableResult> getInterestLables(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<InterestLableResult> resultEntity = null;
        try {
            // The label list is global, so loginAccount, password and mode do not affect the URL.
            String uri = ApiUrls.getInterestLabelUrl(hostIndex);
            // The signature argument is "", so password is accepted but never used in this call.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getInterestLable():" + uri);
            List<String> res = new HttpRequester(cont).doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            InterestLableResult interestLables = (InterestLableResult)this.parseXml(
                                    InterestLableResult.class, res.get(1),
                                    new InterestLableResult());

                            // Code 1 on any body that parses into InterestLableResult.
                            resultEntity = new ResultUtil<InterestLableResult>(
                                    1, "", interestLables);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getInterestLable():xml sax fail:"
                                    + e.toString());
                            resultEntity = new ResultUtil<InterestLableResult>(
                                    6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback when the reply was missing or unusable.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<InterestLableResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<InterestLableResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET of the harassment number list. The URL depends only on hostIndex.
	 */
	public ResultUtil<HarassMobilesResult> getHarassMobiles2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<HarassMobilesResult> resultEntity = null;
        try {
            // The URL depends only on hostIndex, so the same list is returned for any account.
            String uri = ApiUrls.getHarassMobilesUrl(hostIndex);
            HttpRequester httpRequester = new HttpRequester(cont);
            // The signature argument is "", so the request carries no signature and password is
            // ignored.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode,
                            hostIndex, cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getHarassMobiles():" + uri);
            List<String> res = httpRequester.doGet(uri, headerMap);
            PrintLog.i("CaiYinSDK", "getHarassMobiles():" + res.toString());
            if (null != res && res.size() > 0) {
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            HarassMobilesResult harassMobiles = 
                            		(HarassMobilesResult)this.parseXml(HarassMobilesResult.class, 
                            				res.get(1),new HarassMobilesResult());

                            // Code 1 for any body that parses into HarassMobilesResult.
                            resultEntity = new ResultUtil<HarassMobilesResult>(1, "",
                            		harassMobiles);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getHarassMobiles():xml sax fail:"
                                    + e.toString());
                            resultEntity = new ResultUtil<HarassMobilesResult>(
                                    6, "xml解析异常", null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            // Fallback when the reply was missing or unusable.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<HarassMobilesResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<HarassMobilesResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed POST with no body. moodLabelId and flag are passed into the URL built by ApiUrls,
	 * so their encoding is decided there. The signature uses mode and the verb "POST".
	 */
	public ResultEntity setMyMood2(String loginAccount, String password, String mode,
            String moodLabelId, String flag, int hostIndex, Context cont, String clientId,
            String clientKey) {
        ResultEntity resultEntity = null;
        try {
            // All inputs for the change travel in the URL, which is why the POST below has no
            // body.
            String uri = ApiUrls.getSetMyMoodUrl(loginAccount, hostIndex, moodLabelId, flag);
            HttpRequester httpRequester = new HttpRequester(cont);
            // The third argument is "" as in the other POST and PUT calls, and the content type is
            // application/xml even though no body is sent.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "application/xml", "", "", mode, hostIndex, cont,
                            clientId, clientKey);
            PrintLog.i("CaiYinSDK", "setMyMood()==" + headerMap);
            // doPost takes only the URI and headers, so no body is written.
            List<String> res = httpRequester.doPost(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "setMyMood()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            // The reply is read as a Result; its resultCode decides between code 1
                            // and code 0.
                            Result result = (Result)this.parseXml(Result.class,
                                    res.get(1), new Result());
                            String text = "";
                            // Only resultCode "0" counts as success; anything else returns code 0
                            // with the server's text or "".
                            if (result != null && result.getResultCode() != null
                                    && !result.getResultCode().equals("")
                                    && result.getResultCode().equals("0")) {
                                resultEntity = new ResultEntity(1, result.getResultText());
                            } else {
                                if (result != null && result.getResultText() != null
                                        && !result.getResultText().equals("")) {
                                    text = result.getResultText();
                                } else {
                                    text = "";
                                }
                                resultEntity = new ResultEntity(0, text);
                            }
                            // Returns the outcome of the parsed reply before the buildError
                            // fallback.
                            return resultEntity;
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "setMyMood()==xml解析错误");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Drops to the shared return at the end.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Signed POST with no body. statusLabelId, flag, start_time and end_time all go into the
	 * URL. In this signature, clientKey comes before start_time and end_time, unlike the order of the URL
	 * arguments.
	 */
	public ResultEntity setMyStatus2(String loginAccount, String password, String mode,
            String statusLabelId, String flag, int hostIndex, Context cont, String clientId,
            String clientKey, String start_time, String end_time) {
        ResultEntity resultEntity = null;
        try {
            // Six values build the URL; start_time and end_time are passed through as given, with
            // no checks here.
            String uri = ApiUrls.getSetMyStatusUrl(loginAccount, hostIndex, statusLabelId, flag, start_time, end_time);
            HttpRequester httpRequester = new HttpRequester(cont);
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "application/xml", "", "", mode, hostIndex, cont,
                            clientId, clientKey);
            PrintLog.i("CaiYinSDK", "setMyStatus()==" + headerMap);
            // A bodyless POST, like setMyMood2.
            List<String> res = httpRequester.doPost(uri, headerMap);
            
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "setMyStatus()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            // The reply is read as a Result; the code below decides the outcome.
                            Result result = (Result)this.parseXml(Result.class, res.get(1), new Result());
                            String text = "";
                            // Success needs resultCode exactly "0"; a reply without one gives code
                            // 0.
                            if (result != null && result.getResultCode() != null
                                    && !result.getResultCode().equals("")
                                    && result.getResultCode().equals("0")) {
                                resultEntity = new ResultEntity(1, result.getResultText());
                            } else {
                                if (result != null && result.getResultText() != null
                                        && !result.getResultText().equals("")) {
                                    text = result.getResultText();
                                } else {
                                    text = "";
                                }
                                resultEntity = new ResultEntity(0, text);
                            }
                            
                            // Returns the outcome of the parsed reply.
                            return resultEntity;
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "setMyStatus()==xml解析错误");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Signed POST whose XML body is built from labelIds before anything else is done. An exception while
	 * building that body is caught by the outer catch and gives code 0.
	 */
	public ResultEntity setMyInterest2(String loginAccount, String password, String mode,
            int hostIndex, Context cont, String clientId, String clientKey, ArrayList<String> labelIds) {
        ResultEntity resultEntity = null;
        try {
          
            // The body is built before the URL or headers, so a failure in getRelevanceRequest
            // ends the call before any request is made.
            String dataSource=InterestLableList.getRelevanceRequest(labelIds);
            // Only loginAccount and hostIndex go into the URL; the chosen labels travel in the
            // body.
            String uri = ApiUrls.getSetMyInterestUrl(loginAccount, hostIndex);
            HttpRequester httpRequester = new HttpRequester(cont);
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "application/xml", "", "", mode, hostIndex, cont,
                            clientId, clientKey);
            PrintLog.i("CaiYinSDK", "setMyInterest()==" + uri);
            // Sends the XML built from labelIds as the POST body.
            List<String> res = httpRequester.doPostBody(dataSource, uri ,headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "setMyInterest()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            // The reply is read as a Result, like the other POST calls.
                            Result result = (Result)this.parseXml(Result.class, res.get(1), new Result());
                            String text = "";
                            // resultCode "0" is the only success; any other value gives code 0
                            // with the server's text or "".
                            if (result != null && result.getResultCode() != null
                                    && !result.getResultCode().equals("")
                                    && result.getResultCode().equals("0")) {
                                resultEntity = new ResultEntity(1, result.getResultText());
                            } else {
                                if (result != null && result.getResultText() != null
                                        && !result.getResultText().equals("")) {
                                    text = result.getResultText();
                                } else {
                                    text = "";
                                }
                                resultEntity = new ResultEntity(0, text);
                            }
                            // Returns the outcome of the parsed reply.
                            return resultEntity;
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "setMyInterest()==xml解析错误");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback when the reply was missing or unusable.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Signed GET of the other-software list. The URL depends only on hostIndex.
	 */
	public ResultUtil<SoftwareResult> getOtherSoftware2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<SoftwareResult> resultEntity = null;
        try {
            // The URL depends only on hostIndex, yet the request is still signed with the
            // account's credentials.
            String uri = ApiUrls.getOtherSoftwareUrl(hostIndex);
            PrintLog.i("CaiYinSDK", "getOtherSoftware()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // Signature over password, mode, loginAccount and "GET", as in the other signed GETs.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "getOtherSoftware()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                        	SoftwareResult softwareResult = (SoftwareResult)this.parseXml(
                                    SoftwareResult.class, res.get(1),
                            		new SoftwareResult());

                            // Code 1 for any body that parses into SoftwareResult.
                            resultEntity = new ResultUtil<SoftwareResult>(1, "",
                                    softwareResult);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getOtherSoftware()==xml解析异常");
                            resultEntity = new ResultUtil<SoftwareResult>(
                                    6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<SoftwareResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<SoftwareResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET asking whether loginAccount is a new user. It is passed both into the URL and as the
	 * first header argument.
	 */
	public ResultUtil<IsNewUserResult> getNewUser2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<IsNewUserResult> resultEntity = null;
        try {
            // getIsNewUserUrl takes hostIndex first, the reverse of getProfileUrl's order, so the
            // arguments must follow each builder's own signature.
            String uri = ApiUrls.getIsNewUserUrl(hostIndex, loginAccount);
            PrintLog.i("CaiYinSDK", "getNewUser()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // The signature argument is "", so password is not used here.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "getNewUser()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            IsNewUserResult newUser = (IsNewUserResult)this.parseXml(IsNewUserResult.class, res.get(1),
                                    new IsNewUserResult());

                            // Code 1 for any body that parses into IsNewUserResult.
                            resultEntity = new ResultUtil<IsNewUserResult>(1, "",
                                    newUser);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getNewUser()==xml解析异常");
                            resultEntity = new ResultUtil<IsNewUserResult>(
                                    6, "xml解析异常", null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<IsNewUserResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<IsNewUserResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed GET of the praise and comment counts for loginAccount. mode is signed and sent in the seventh
	 * header slot.
	 */
	public ResultUtil<PraComCountResult> getPraComCount(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<PraComCountResult> resultEntity = null;
        try {
            // getSettingPraComCountUrl takes hostIndex first, then loginAccount.
            String uri = ApiUrls.getSettingPraComCountUrl(hostIndex, loginAccount);
            PrintLog.i("CaiYinSDK", "getSettingPraComCountUrl()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // Signature over password, mode, loginAccount and "GET".
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "getSettingPraComCountUrl()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            PraComCountResult praCount = (PraComCountResult)this.parseXml(PraComCountResult.class,
                                    res.get(1), new PraComCountResult());

                            // Code 1 once the counts parse.
                            resultEntity = new ResultUtil<PraComCountResult>(1, "", praCount);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getSettingPraComCountUrl()==xml解析异常");
                            resultEntity = new ResultUtil<PraComCountResult>(6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<PraComCountResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<PraComCountResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET of the latest package. Unlike getPhoneLatestSoftware, loginAccount goes in the first
	 * header slot, and mode in the seventh.
	 */
	public ResultUtil<SoftwarePackage> getLatestSoftware(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
		ResultUtil<SoftwarePackage> resultEntity = null;
        try {
        	// A different URL builder from getPhoneLatestSoftware, which uses getPhoneLatestUrl;
        	// both parse into SoftwarePackage.
        	String uri = ApiUrls.getLatestSoftwareUrl(hostIndex);
            PrintLog.i("CaiYinSDK", "latest()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // The signature argument is "", so password is not used.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "latest() value==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                        	SoftwarePackage softwarePackage = (SoftwarePackage)this.parseXml(SoftwarePackage.class, res.get(1),
                            		new SoftwarePackage());

                            // Code 1 for any body that parses into SoftwarePackage.
                            resultEntity = new ResultUtil<SoftwarePackage>(1, "",
                            		softwarePackage);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "latest()==xml解析异常");
                            resultEntity = new ResultUtil<SoftwarePackage>(
                                    6, "xml解析异常", null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<SoftwarePackage>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<SoftwarePackage>(0, e.getMessage(), null);
        }
        return resultEntity;
	}
	
	/**
	 * Unsigned GET of the welcome data. The URL depends only on hostIndex, and the URI and headers are
	 * logged together.
	 */
	public ResultUtil<Welcome> getWelcome(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<Welcome> resultEntity = null;
        try {
        	String uri = ApiUrls.getWelcomeUrl(hostIndex);
            // The signature argument is "", so password is accepted but not used.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "welcome()==" + uri + headerMap.toString());
            List<String> res = new HttpRequester(cont).doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "welcome()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                        	Welcome welcome = (Welcome)this.parseXml(
                                    Welcome.class, res.get(1), new Welcome());

                            // Code 1 for any body that parses into Welcome.
                            resultEntity = new ResultUtil<Welcome>(
                                    1, "", welcome);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "welcome()==xml解析异常");
                            resultEntity = new ResultUtil<Welcome>(
                                    6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback when the reply was missing or unusable.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<Welcome>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<Welcome>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed GET of the cornet bindings of loginAccount. mode is signed and sent in the seventh header slot.
	 */
	public ResultUtil<GetCornetBindingResult> getCornetBinding2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<GetCornetBindingResult> resultEntity = null;
        try {
            // getCornetBindingUrl takes hostIndex, then loginAccount.
            String uri = ApiUrls.getCornetBindingUrl(hostIndex, loginAccount);
            PrintLog.i("CaiYinSDK", "getCornetBinding()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // Signature over password, mode, loginAccount and "GET".
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            
            List<String> res = httpRequester.doGet(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "getCornetBinding()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            GetCornetBindingResult bd = (GetCornetBindingResult)this.parseXml(
                                    GetCornetBindingResult.class, res.get(1), new GetCornetBindingResult());
                            // Code 1 for any body that parses into GetCornetBindingResult.
                            resultEntity = new ResultUtil<GetCornetBindingResult>(
                                    1, "", bd);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getCornetBinding()==xml解析异常");
                            resultEntity = new ResultUtil<GetCornetBindingResult>(
                                    6, "xml解析异常", null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultUtil<GetCornetBindingResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<GetCornetBindingResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Sent as a PUT with a null body. The signature uses the verb "PUT", matching the HTTP method
	 * rather than the delete operation. shortMobile and longMobile go into the URL, and mode is signed.
	 */
	public ResultEntity delCornetBinding2(String loginAccount, String password, String mode,
            int hostIndex, Context cont, String clientId, String clientKey, String shortMobile, String longMobile) {
        ResultEntity resultEntity = null;
        try {
        	// The binding to remove is named by shortMobile and longMobile in the URL.
        	String uri = ApiUrls.getDelCornetBindingUrl(hostIndex, loginAccount, shortMobile, longMobile);
            PrintLog.i("CaiYinSDK", "delCornetBinding()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // PUT headers use text/plain and an empty third argument.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "PUT"),
                            "", "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            // doPut takes the URI, a body (null here) and the headers.
            List<String> res = httpRequester.doPut(uri, null, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "delCornetBinding()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            // Reads the reply as a Result, then uses its resultCode and resultText
                            // fields directly instead of the getters used in setMyMood2.
                            Result result = (Result)this.parseXml(Result.class, res.get(1), new Result());
                            String text = "";
                            // Only resultCode "0" counts as success; any other value gives code 0.
                            if (result != null && result.resultCode != null
                                    && !result.resultCode.equals("")
                                    && result.resultCode.equals("0")) {
                                
                                resultEntity = new ResultEntity(1, result.resultText);
                            } else {

                                if (result != null && result.resultText != null
                                        && !result.resultText.equals("")) {
                                    text = result.resultText;
                                } else {
                                    text = "";
                                }

                                resultEntity = new ResultEntity(0, text);
                            }
                            return resultEntity;
                        } catch (Exception e) {
                            // This logs under the getCornetBinding label, so parse failures here
                            // share that label in the log.
                            PrintLog.i("CaiYinSDK", "getCornetBinding()==xml解析异常");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Signed POST with no body. shortMobile and longMobile are carried in the URL, and mode is signed
	 * with the verb "POST".
	 */
	public ResultEntity postCornetBinding2(String loginAccount, String password, String mode,
            int hostIndex, Context cont, String clientId, String clientKey, String shortMobile, String longMobile) {
        ResultEntity resultEntity = null;
        try {
        	// getSetCornetBindingUrl takes the same four values as the delete URL in
        	// delCornetBinding2.
        	String uri = ApiUrls.getSetCornetBindingUrl(hostIndex, loginAccount, shortMobile, longMobile);
            PrintLog.i("CaiYinSDK", "postCornetBinding()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            
            // POST headers: application/xml with an empty third argument, although no body is
            // sent.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "application/xml", "", "", mode, hostIndex, cont,
                            clientId, clientKey);

            // A bodyless POST; every input travels in the URL.
            List<String> res = httpRequester.doPost(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "postCornetBinding()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            Result result = (Result)this.parseXml(Result.class, res.get(1), new Result());
                            String text = "";
                            // Success needs resultCode exactly "0"; the text is read from the
                            // public field.
                            if (result != null && result.resultCode != null
                                    && !result.resultCode.equals("")
                                    && result.resultCode.equals("0")) {
                                resultEntity = new ResultEntity(1, result.resultText);
                            } else {
                                if (result != null && result.resultText != null
                                        && !result.resultText.equals("")) {
                                    text = result.resultText;
                                } else {
                                    text = "";
                                }

                                resultEntity = new ResultEntity(0, text);
                            }
                            // Returns the outcome of the parsed reply.
                            return resultEntity;
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "postCornetBinding()==xml解析异常");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET that checks whether mobile is a harassment number. mobile goes only into the
	 * URL, and loginAccount goes only into the headers.
	 */
	public ResultUtil<IsHarassMobileResult> getIsHarassMobile2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey, String mobile) {
        ResultUtil<IsHarassMobileResult> resultEntity = null;
        try {
        	List<String> value;
        	// Only hostIndex and mobile build the URL.
        	String uri = ApiUrls.getIsHarassMobileUrl(hostIndex, mobile);
            // The signature argument is "", so password is not used here.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode,
                            hostIndex, cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getIsHarassMobile()==" + uri + headerMap.toString());
            HttpRequester httpRequester = new HttpRequester(cont);
            value = httpRequester.doGet(uri, headerMap);
            if (null != value && value.size() > 0) {
                PrintLog.i("CaiYinSDK", "getIsHarassMobile()==" + value.toString());
                if (value.get(0).equals("200")) {
                    if (value.size() > 1 && !value.get(1).equals("")) {
                        try {
                            IsHarassMobileResult result = (IsHarassMobileResult)this.parseXml(IsHarassMobileResult.class,
                                    value.get(1), new IsHarassMobileResult());
                            // Code 1 for any body that parses into IsHarassMobileResult.
                            resultEntity = new ResultUtil<IsHarassMobileResult>(1, "",
                                    result);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getIsHarassMobile()==xml解析异常");
                            resultEntity = new ResultUtil<IsHarassMobileResult>(
                                    6, "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(value);
            resultEntity = new ResultUtil<IsHarassMobileResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<IsHarassMobileResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed GET of bill records for a time range. The signature uses key and mid with mdn as the
	 * account, and mid also fills the seventh header slot. flag is used both in the URL and in the
	 * int slot where other calls pass hostIndex. netType and ip fill the last two slots. mid is
	 * not part of the URL.
	 */
	public ResultUtil<BillListResult> getNewBillList(String mdn, String key,
            String startTime, String endTime, String mid,
            int flag, Context cont, String netType, String ip) {
        ResultUtil<BillListResult> resultEntity = null;
        try {
            // startTime and endTime are passed into the URL unchanged; this method does not check
            // their range or order.
            String uri = ApiUrls.getNewBillUrl(mdn, startTime, endTime, flag);
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(mdn, Signature.getSignature(key, mid, mdn, "GET"),
                            String.valueOf(uri.length()), "text/plain", "", "", mid,
                            flag, cont, netType, ip);
            // Logs the URI and full header map, including the signature value.
            PrintLog.i("CaiYinSDK", "newBillList()==" + uri + headerMap.toString());
            HttpRequester ulr = new HttpRequester(cont);
            List<String> value = ulr.doGet(uri, headerMap);
            if (null != value && value.size() > 0) {
                PrintLog.i("CaiYinSDK", "newBillList()==" + value.toString());
                if (value.get(0).equals("200")) {
                    if (value.size() > 1 && !value.get(1).equals("")) {
                        try {
                            BillListResult newbillList = (BillListResult)this.parseXml(
                                    BillListResult.class,
                                    value.get(1), new BillListResult());
                            // Code 1 for any body that parses into BillListResult.
                            resultEntity = new ResultUtil<BillListResult>(1, "",
                                    newbillList);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "newBillList()==xml解析异常");
                            resultEntity = new ResultUtil<BillListResult>(6, "xml解析异常",
                                    null);
                        }
                        // Returns the success or code 6 result set just above.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(value);
            resultEntity = new ResultUtil<BillListResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<BillListResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET of the harassment type list. The URL depends only on hostIndex.
	 */
	public ResultUtil<HarassMobileTypeResult> getHarassMobileType2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<HarassMobileTypeResult> resultEntity = null;
        try {
            // The URL depends only on hostIndex.
            String uri = ApiUrls.getHarassMobileTypeUrl(hostIndex);
            // The signature argument is "", so password is not used here.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getHarassMobileType()==" + uri + headerMap.toString());
            List<String> value = new HttpRequester(cont).doGet(uri, headerMap);
            if (null != value && value.size() > 0) {
                PrintLog.i("CaiYinSDK", "getHarassMobileType()==" + value.toString());
                if (value.get(0).equals("200")) {
                    if (value.size() > 1 && !value.get(1).equals("")) {
                        try {
                            HarassMobileTypeResult result = (HarassMobileTypeResult)this.parseXml(HarassMobileTypeResult.class, value.get(1),
                                    new HarassMobileTypeResult());
                            // Code 1 for any body that parses into HarassMobileTypeResult.
                            resultEntity = new ResultUtil<HarassMobileTypeResult>(1, "",
                                    result);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getHarassMobileType()==xml解析异常");
                            resultEntity = new ResultUtil<HarassMobileTypeResult>(6,
                                    "xml解析异常", null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(value);
            resultEntity = new ResultUtil<HarassMobileTypeResult>(0, e.getText(), null);
        } catch (Exception e) {
            resultEntity = new ResultUtil<HarassMobileTypeResult>(0, e.getMessage(),
                    null);
        }
        return resultEntity;
    }
	
	/**
	 * Signed POST with no body that marks mobile with type. Both values go into the URL, and mode
	 * is signed.
	 */
	public ResultEntity postHarassMobile2(String loginAccount, String password, String mode,
            int hostIndex, Context cont, String clientId, String clientKey, String mobile, String type) {
        ResultEntity resultEntity = null;
        try {
        	// loginAccount is not part of the URL; it reaches the server only through the headers
        	// and the signature.
        	String uri = ApiUrls.getSetHarassMobileUrl(hostIndex, mobile, type);
            PrintLog.i("CaiYinSDK", "postHarassMobile()==" + uri);
            HttpRequester httpRequester = new HttpRequester(cont);
            // Signature over password, mode, loginAccount and "POST".
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "application/xml", "", "", mode, hostIndex, cont,
                            clientId, clientKey);
            // A bodyless POST; mobile and type travel only in the URL.
            List<String> res = httpRequester.doPost(uri, headerMap);
            if (null != res && res.size() > 0) {
                PrintLog.i("CaiYinSDK", "postHarassMobile()==" + res.toString());
                if (res.get(0).equals("200")) {
                    if (res.size() > 1 && !res.get(1).equals("")) {
                        try {
                            Result result = (Result)this.parseXml(Result.class, res.get(1), new Result());
                            String text = "";
                            // Only resultCode "0" counts as success; any other value gives code 0
                            // with the server's text or "".
                            if (result != null && result.resultCode != null
                                    && !result.resultCode.equals("")
                                    && result.resultCode.equals("0")) {
                                resultEntity = new ResultEntity(1, result.resultText);
                            } else {
                                if (result != null && result.resultText != null
                                        && !result.resultText.equals("")) {
                                    text = result.resultText;
                                } else {
                                    text = "";
                                }
                                resultEntity = new ResultEntity(0, text);
                            }
                            // Returns the outcome of the parsed reply.
                            return resultEntity;
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "postHarassMobile()==xml解析异常");
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(res);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Signed PUT with a null body that removes the mark for mobile and type. Its reply is read
	 * into ProfileResult (getCode/getText), not Result as in postHarassMobile2, so a change to
	 * either bean affects only its own callers.
	 */
	public ResultEntity delHarassMobile2(String loginAccount, String password, String mode,
            int hostIndex, Context cont, String clientId, String clientKey, String mobile, String type) {
		ResultEntity resultEntity = null;
        try {
        	// Takes the same hostIndex, mobile and type as the URL in postHarassMobile2.
        	String uri = ApiUrls.getDelHarassMobileUrl(hostIndex, mobile, type);
            HttpRequester httpRequester = new HttpRequester(cont);
            // Signature over password, mode, loginAccount and "PUT", with text/plain and an empty
            // third argument.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "PUT"),
                            "", "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "delHarassMobile()=====" + uri);
            // doPut with a null body; the request is named entirely by the URL.
            List<String> value = httpRequester.doPut(uri, null, headerMap);
            if (null != value && value.size() > 0) {
                PrintLog.i("CaiYinSDK", "delHarassMobile()==" + value.toString());
                if (value.get(0).equals("200")) {
                    if (value.size() > 1 && !value.get(1).equals("")) {
                        try {
                        	ProfileResult result = (ProfileResult)this.parseXml(
                                    ProfileResult.class, value.get(1),
                                    new ProfileResult());
                            String text = "";
                            // Success needs ProfileResult's code exactly "0"; for example, code
                            // "0" with text "done" gives (1, "done").
                            if (result != null
                                    && result.getCode() != null
                                    && !result.getCode()
                                            .equals("")
                                    && result.getCode()
                                            .equals("0")) {
                                resultEntity = new ResultEntity(1, result.getText());
                            } else {
                                // On failure, a missing or empty text becomes "", so the failure
                                // message is never null here.
                                if (result != null
                                        && result.getText() != null
                                        && !result.getText().equals("")) {
                                    text = result.getText();
                                } else {
                                    text = "";
                                }
                                resultEntity = new ResultEntity(0, text);
                            }
                            return resultEntity;
                        } catch (Exception e) {
                            // A parse failure returns code 6 without a log line, unlike
                            // postHarassMobile2.
                            resultEntity = new ResultEntity(6, "xml解析异常");
                            return resultEntity;
                        }
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(value);
            resultEntity = new ResultEntity(0, e.getText());
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }
	
	/**
	 * Unsigned GET of the parameter info. The URL depends only on hostIndex, and the URI and headers
	 * are logged together.
	 */
	public ResultUtil<GetParaInfoResult> getParaInfo2(String loginAccount, String password,
            String mode, int hostIndex, Context cont, String clientId, String clientKey) {
        ResultUtil<GetParaInfoResult> resultEntity = null;
        try {
            String uri = ApiUrls.getParaInfoUrl(hostIndex);
            // The signature argument is "", so password is not used here.
            HashMap<String, String> headerMap = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(uri.length()), "text/plain", "", "", mode, hostIndex,
                            cont, clientId, clientKey);
            PrintLog.i("CaiYinSDK", "getParaInfo()==" + uri + headerMap.toString());
            List<String> value = new HttpRequester(cont).doGet(uri, headerMap);
            if (null != value && value.size() > 0) {
                PrintLog.i("CaiYinSDK", "getParaInfo()==" + value.toString());
                if (value.get(0).equals("200")) {
                	// The status and body checks are the same as in every other call, so ["200"]
                	// alone ends in buildError.
                	if (value.size() > 1 && !value.get(1).equals("")) {
                        try {
                        	GetParaInfoResult result = (GetParaInfoResult)this.parseXml(GetParaInfoResult.class,
                                    value.get(1), new GetParaInfoResult());

                            // Code 1 for any body that parses into GetParaInfoResult.
                            resultEntity = new ResultUtil<GetParaInfoResult>(1, "",
                                    result);
                        } catch (Exception e) {
                            PrintLog.i("CaiYinSDK", "getParaInfo()==xml解析异常");
                            resultEntity = new ResultUtil<GetParaInfoResult>(6, "xml解析异常",
                                    null);
                        }
                        // Shared exit for both parse outcomes.
                        return resultEntity;
                    }
                }
            }
            // Fallback for no reply or an unusable one.
            ErrorXMLException e = buildError(value);
            resultEntity = new ResultUtil<GetParaInfoResult>(0, e.getText(), null);
        } catch (Exception e) {
            // Exceptions from URL or header building or sending give code 0 with the exception's
            // message.
            resultEntity = new ResultUtil<GetParaInfoResult>(0, e.getMessage(), null);
        }
        return resultEntity;
    }
	
}
