/*
 * Wraps a set of HTTP endpoints and a local table of showing records behind one lazily created
 * singleton. Each network method builds a URL with ApiUrls and a header map with HeaderBuilder,
 * signed through Signature when a signature is sent, and sends it with HttpRequester. The reply is
 * a list whose element 0 is the status code as text and element 1 the body. A "200" with a
 * non-empty body is turned into a bean by parseXml, and other outcomes become result codes: 1
 * success, 0 failure, 6 parse error, 15 no data, with messages often taken from buildErrorResult.
 * Most list queries go through fetchData, which can answer from a file cache keyed by URL and
 * refresh it on a background thread, while the last group of methods reads and deletes
 * CaiXiangSinceShowDao rows through DaoProxy without any network call.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResourceList;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ChargeSdkNoticeInfo;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GetAllLableInfo;
import com.melvenia.control.bean.GetLuckDrawResult;
import com.melvenia.control.bean.GetUserLableInfo;
import com.melvenia.control.bean.HarassMobilesFileResult;
import com.melvenia.control.bean.IsGroupUserResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyDiyVideoList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.NewResult;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.PhoneList;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.control.bean.SettingIdList;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.CaiXiangSinceShowDao;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.util.ObjectToXml;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.file.FileUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 彩音接口
 */
public class CaiYinApi {

	// 单例对象
	private static volatile CaiYinApi mInstance = null;

	/**
	 * Double-checked locking on the volatile mInstance field. The unsynchronized null check keeps
	 * later calls lock-free. The second check inside the lock stops two threads that both saw null
	 * from each creating an instance. The volatile write makes the fully constructed object
	 * visible to other threads before they use it.
	 */
	public static CaiYinApi getInstance() {
		if (mInstance == null) {
			synchronized (CaiYinApi.class) {
				if (mInstance == null) {
					mInstance = new CaiYinApi();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 使用xstream转换为java对象
	 */
	public Object parseXml(Class<?> dataCls, String xml, Object clsInstance) {
		// Returns the filled clsInstance, or null when any step in the try fails, including a null
		// dataCls or malformed XML. Callers therefore get null rather than an exception from this
		// method.
		Object obj = null;
		XStream xstream = null;
		try {
			xstream = new XStream(new DomDriver());
			// setupDefaultSecurity puts XStream into a deny-by-default type policy, so only the
			// types allowed in the following steps can be created from the XML.
			XStream.setupDefaultSecurity(xstream);
			String clsName = dataCls.getName();
			// The package of dataCls and all its subpackages are allowed, so nested beans can be
			// read. For com.melvenia.control.bean.Result the wildcard is "com.melvenia.control.bean.**". A
			// class in the default package has no dot, so only the class itself is allowed.
			int dot = clsName.lastIndexOf('.');
			if (dot > 0) {
				xstream.allowTypesByWildcard(new String[] { clsName.substring(0, dot) + ".**" });
			}
			xstream.allowTypes(new Class[] { dataCls });
			// Registers the annotations declared on dataCls before parsing, so that XML tag names
			// map onto the bean's fields.
			xstream.processAnnotations(dataCls);
			// fromXML with a root object fills clsInstance in place and returns it, so the fresh
			// bean each caller passes in becomes the result.
			obj = xstream.fromXML(xml, clsInstance);
		} catch (Exception e) {

		}
		// The return type is Object, and each caller casts it to the bean class it passed. A null
		// result passes through that cast unchanged.
		return obj;
	}

	/**
	 * 根据请求返回结果构造错误信息
	 */
	public ErrorXMLException buildErrorResult(List<String> errorObject) {
		// The argument is the raw response list. A non-empty list means the server answered, for
		// example ["500"] or ["200", ""], and it gets the server-fault text. A null or empty list
		// means no response came back at all, and it gets the network text.
		ErrorXMLException error = new ErrorXMLException();
		if (null != errorObject && errorObject.size() > 0) {
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;
	}

	/**
	 * 已购彩音列表查询
	 */
	public ResultUtil<MyPaidsCRSList> getPaids(String serverAddressUrl,
			String identifier, int apiLevel, int timeOut, String accountId,
			String ringbackToneName, String artistName, String albumName,
			int pageSize, Context context, String devId, String appKey,
			boolean isCache) {
		// fetchData takes its arguments by position. Here serverAddressUrl fills its account slot,
		// identifier is the signing key, ringbackToneName is the mode and pageSize is the host
		// index. Changing either method's parameter order means keeping these positions in step.
		ResultUtil<MyPaidsCRSList> resultUtil = null;
		try {
			List<String> list = fetchData(serverAddressUrl, identifier,
					ringbackToneName, pageSize, ApiUrls.getPaidRepositoryUrl(
							serverAddressUrl, apiLevel, timeOut, accountId, artistName, albumName, pageSize),
					isCache, context, devId, appKey);
			// Success needs status "200" and a non-empty second element. A "200" with an empty
			// body falls through to the error path below.
			if (null != list && list.size() > 0) {
				// Logs the whole raw response, body included.
				PrintLog.i("CaiYinSDK", "paids()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						MyPaidsCRSList paids = (MyPaidsCRSList) parseXml(
								MyPaidsCRSList.class, list.get(1),
								new MyPaidsCRSList());
						// Code 1 with an empty message marks success. paids is null if parseXml
						// failed, so a caller should check the attached object as well as the
						// code.
						return new ResultUtil<MyPaidsCRSList>(
								1, "", paids);
					} catch (Exception e) {
						return new ResultUtil<MyPaidsCRSList>(
								6, "xml解析异常",
								null);
					}
				}
			}
			// Reached for any non-200 status, an empty body, or a null or empty list. The code is
			// 0 and the message comes from buildErrorResult.
			ErrorXMLException error = (ErrorXMLException) buildErrorResult(list);
			resultUtil = new ResultUtil<MyPaidsCRSList>(
					0, error.getText(), null);
		} catch (Exception e) {
			// Exceptions from fetchData, such as header building or the request itself, end here
			// with code 0. The message is the exception message, which may be null.
			resultUtil = new ResultUtil<MyPaidsCRSList>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 最近购买记录
	 */
	public ResultUtil<BuyContentResult> getBuyContent(String accountId,
			String identifier, String memberID, String pageIndex,
			String pageCount, String sortProperty, String timeOut,
			int apiLevel, Context context, String imei, String appKey,
			boolean isCache) {
		ResultUtil<BuyContentResult> resultUtil = null;
		try {

			// Positional mapping into fetchData again: accountId is the account, identifier the
			// signing key, memberID the mode and apiLevel the host index. The paging and sort
			// arguments go only into the URL.
			List<String> list = fetchData(accountId, identifier, memberID,
					apiLevel, ApiUrls.getBuySelectUrl(accountId, pageIndex,
							pageCount, sortProperty, timeOut, apiLevel),
					isCache, context, imei, appKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getBuySelect()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						BuyContentResult buyContentResult = (BuyContentResult) parseXml(
								BuyContentResult.class, list.get(1),
								new BuyContentResult());
						return new ResultUtil<BuyContentResult>(
								1, "",
								buyContentResult);
					} catch (Exception e) {
						return new ResultUtil<BuyContentResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			// Any response that is not a usable "200" maps to code 0 with the buildErrorResult
			// text.
			ErrorXMLException error = (ErrorXMLException) buildErrorResult(list);
			resultUtil = new ResultUtil<BuyContentResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<BuyContentResult>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 最近购买记录的删除
	 */
	public ResultEntity putBuyDelete2(String accountId, String identifier,
			String trustNumberKey, ArrayList<String> list,
			int apiLevel, Context context, String trustNumber, String secrect) {
		try {
			// The content id list is serialized by ContentIdList into the request body, which is
			// sent as text/plain.
			String content = ContentIdList.getRelevanceRequest(list);
			String url = ApiUrls.getBuyDeleteUrl(accountId, apiLevel);
			PrintLog.i("CaiYinSDK", "putBuyDelete()===" + url);
			// The signature is computed for "PUT" because the delete is sent as a PUT.
			// trustNumberKey stands in the mode slot of both the signature and the header builder,
			// and apiLevel in the host index slot.
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							accountId,
							Signature.getSignature(identifier, trustNumberKey,
									accountId, "PUT"), "", "text/plain", "",
							"", trustNumberKey, apiLevel, context, trustNumber,
							secrect);
			// Every delete in this class except deletePraise is sent as a PUT with this header set
			// to "true", marking the request as a delete.
			headers.put("x-use-as-delete-method", "true");
			List<String> ls = new HttpRequester(context).doPutBody(content,
					url, null, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK", "putBuyDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						// Only a resultCode of exactly "0" counts as success and gives code 1. Any
						// other code, including a missing or empty one, returns code 0 with the
						// server's text, or with an empty string when there is none.
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						// 解析失败时按普通错误处理
					}
				}
			}
			ErrorXMLException error = (ErrorXMLException) buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 最近购买详细列表下载记录删除
	 */
	public ResultEntity deleteMultiple(String loginAccount,
			String password, String repository, String body,
			String mode, int hostIndex, Context context,
			String clientId, String clientKey) {
		try {
			// body is sent unchanged as the application/xml content, so the caller supplies the
			// complete XML. It must be non-null because it is logged first; a null ends as code 0.
			String uri = ApiUrls.getDeleteRepositoryUrl(loginAccount, repository,
					hostIndex);
			// repository only shapes the URL. password and mode feed the PUT signature, and the
			// content type is application/xml to match the caller-built body.
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password,
									mode, loginAccount, "PUT"), "",
							"application/xml", "", "", mode,
							hostIndex, context, clientId, clientKey);
			headers.put("x-use-as-delete-method", "true");
			PrintLog.i("CaiYinSDK", "deleteMul()==" + uri + headers.keySet()
					+ body.toString());
			List<String> list = new HttpRequester(context).doPutBody(body, uri,
					null, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "deleteMul()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						OperationResult result = (OperationResult) parseXml(
								OperationResult.class, list.get(1),
								new OperationResult());
						// OperationResult exposes its code and text through getters, not the
						// public fields Result uses. The success rule is the same: only code "0"
						// succeeds.
						if (null != result && null != result.getCode()
								&& !result.getCode().equals("")
								&& result.getCode().equals("0")) {
							return new ResultEntity(1, result.getText());
						}
						String resultText = "";
						if (null != result && null != result.getText()
								&& !result.getText().equals("")) {
							resultText = result.getText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						// 解析失败时按普通错误处理
					}
				}
			}
			// The generic failure path is shared by non-200 replies, empty bodies and the case of
			// no reply.
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 获取用户DIY彩音列表
	 */
	public ResultUtil<MyDIYCRSList> getDiy(String loginAccount,
			String password, int beginIndex, int endIndex, String mode,
			String selectDate, String dateRange, int hostIndex,
			Context context, String clientId, String clientKey, boolean isCache) {
		MyDIYCRSList caodanCRSList = null;
		ResultUtil<MyDIYCRSList> resultUtil = null;
		try {
			// beginIndex, endIndex, selectDate and dateRange go only into the URL. Because
			// fetchData caches by the full URL, each page and date window has its own cache entry.
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, ApiUrls.getDiyRepositoryUrl(
							loginAccount, beginIndex, endIndex, selectDate, dateRange, hostIndex),
					isCache, context, clientId, clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "diy()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						caodanCRSList = (MyDIYCRSList) parseXml(
								MyDIYCRSList.class, list.get(1),
								new MyDIYCRSList());
						// The attached list may be null if parseXml could not read the body, even
						// though the code is 1.
						return new ResultUtil<MyDIYCRSList>(
								1, "", caodanCRSList);
					} catch (Exception e) {
						return new ResultUtil<MyDIYCRSList>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<MyDIYCRSList>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<MyDIYCRSList>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 用户DIY彩音列表的详细列表
	 */
	public ResultUtil<DIYContentResult> getContentDiy(
			String loginAccount, String password, String mode,
			String offset, String range, String selectDate,
			String dateRange, int hostIndex, Context context, String clientId,
			String clientKey, boolean isCache) {
		ResultUtil<DIYContentResult> resultUtil = null;
		try {

			// offset and range are strings placed directly into the URL, so their format is
			// whatever the caller supplies. They also become part of the cache key.
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, ApiUrls.getDiySelectUrl(
							loginAccount, offset, range, selectDate,
							dateRange, hostIndex), isCache, context, clientId,
					clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getContentDiySelect()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						DIYContentResult diyContentResult = (DIYContentResult) parseXml(
								DIYContentResult.class, list.get(1),
								new DIYContentResult());
						return new ResultUtil<DIYContentResult>(
								1, "",
								diyContentResult);
					} catch (Exception e) {
						return new ResultUtil<DIYContentResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<DIYContentResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<DIYContentResult>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 用户DIY详细列表删除
	 */
	public ResultEntity putContentDiyDelete(String loginAccount,
			String password, String mode,
			ArrayList<String> list, int hostIndex, Context context,
			String clientId, String clientKey) {
		try {
			// Content ids are encoded by ContentIdList and sent as text/plain, the same body
			// format as putBuyDelete2 and deleteCollection.
			String content = ContentIdList.getRelevanceRequest(list);
			String url = ApiUrls.getDiyDeleteUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "putContentDIYDelete()===" + url);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode,
									loginAccount, "PUT"), "", "text/plain", "",
							"", mode, hostIndex, context, clientId,
							clientKey);
			headers.put("x-use-as-delete-method", "true");
			List<String> ls = new HttpRequester(context).doPutBody(content,
					url, null, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"putContentDIYDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						// Unlike putBuyDelete2, a parse exception here returns code 6 with the
						// parse-error message instead of falling through to buildErrorResult.
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 展示删除
	 */
	public ResultEntity deleteShow(String loginAccount, String password,
			ShowingCRS box, String showCategory, String showMode,
			String mode, int hostIndex, Context context,
			String clientId, String clientKey) {
		try {
			// box must carry a profile and a buddies object. A null at either step throws, and the
			// exception is returned below as code 0 with its message.
			String contentID = box.getcRSProfile().getContentId();
			ArrayList<String> msisdnlist = box.getBuddies()
					.getMsisdnlist();
			StringBuilder builder = new StringBuilder();
			// Builds a comma-separated number list with all spaces removed. For example, ["1 2",
			// "34"] becomes "12,34". A null or empty list yields an empty string.
			if (null != msisdnlist && msisdnlist.size() > 0) {
				for (int i = 0; i < msisdnlist.size(); i++) {
					if (i == 0) {
						builder.append((msisdnlist.get(i)).replace(" ", ""));
					} else {
						builder.append("," + (msisdnlist.get(i)).replace(" ", ""));
					}
				}
			}
			// The content id, show category, show mode and joined numbers all travel in the URL.
			// The PUT itself carries no parameters.
			String uri = ApiUrls.getRepositorySettingsDetailUrl(
					loginAccount, contentID, showCategory, showMode,
					builder.toString(), hostIndex);
			PrintLog.i("CaiYinSDK", "delShow()===" + uri);
			HttpRequester request = new HttpRequester(context);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password,
									mode, loginAccount, "PUT"), "",
							"application/xml", "", "", mode,
							hostIndex, context, clientId, clientKey);
			headers.put("x-use-as-delete-method", "true");
			PrintLog.i("CaiYinSDK", "delShow()===" + headers.keySet());
			// The explicit cast selects the doPut overload that takes form parameters, and passes
			// none.
			List<String> list = request.doPut(uri, (ArrayList<NameValuePair>) null,
					headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "delShow()===" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						SettingResult result = (SettingResult) parseXml(
								SettingResult.class, list.get(1),
								new SettingResult());
						// SettingResult follows the same rule as the other results. Code "0" gives
						// 1 with its text; anything else gives 0 with its text or an empty string.
						if (null != result && null != result.getCode()
								&& !result.getCode().equals("")
								&& result.getCode().equals("0")) {
							return new ResultEntity(1, result.getText());
						}
						String resultText = "";
						if (null != result && null != result.getText()
								&& !result.getText().equals("")) {
							resultText = result.getText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 获取用户展铃中心和推荐情景列表
	 */
	public ResultUtil<ShowingCRSList> getShow2(String loginAccount, String showCategory,
			String showMode, String start, String size,
			String password, String mode, int hostIndex,
			Context context, String clientId, String clientKey,
			boolean isCache) {
		ShowingCRSList showingCRSList = null;
		ResultUtil<ShowingCRSList> resultUtil = null;
		try {
			// start and size page the list and are part of the URL. They are therefore also part
			// of the cache key when isCache is set.
			List<String> list = fetchData(
					loginAccount,
					password,
					mode,
					hostIndex,
					ApiUrls.getShowRepositoryUrl(loginAccount, showCategory, showMode,
							start, size, hostIndex), isCache,
					context, clientId, clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getShow()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						showingCRSList = (ShowingCRSList) parseXml(
								ShowingCRSList.class, list.get(1),
								new ShowingCRSList());
						return new ResultUtil<ShowingCRSList>(
								1, "",
								showingCRSList);
					} catch (Exception e) {
						return new ResultUtil<ShowingCRSList>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<ShowingCRSList>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<ShowingCRSList>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 取展铃列表中的第一个展铃对象
	 * */
	public ResultUtil<ShowingCRS> getFirstShowing(
			ResultUtil<ShowingCRSList> showingCRSListResultUtil) {
		// Works only on an earlier result and makes no network call. A successful list yields its
		// first entry with code 1. A success without a usable first entry yields code 15, a failed
		// input passes its code and message through, and a null input returns null.
		ResultUtil<ShowingCRS> result = null;
		if (showingCRSListResultUtil != null
				&& showingCRSListResultUtil.isSuccessed()) {
			ShowingCRSList representativeShowingList = showingCRSListResultUtil
					.getAttachObj();
			if (representativeShowingList != null) {
				// The showing list is read through a public field of the list bean.
				ArrayList<ShowingCRS> showingCRSS = representativeShowingList.showingCRSList;
				if (showingCRSS != null && showingCRSS.size() > 0) {
					// Only index 0 is examined. If that element is null the method reports code
					// 15, even when later entries exist.
					ShowingCRS cdtf = showingCRSS.get(0);
					if (cdtf != null) {
						result = new ResultUtil<ShowingCRS>(
								1, "", cdtf);
					}
				}
			}
			if (result == null) {
				result = new ResultUtil<ShowingCRS>(
						15, "请求成功，但是没有数据", null);
			}
		} else if (showingCRSListResultUtil != null) {
			result = new ResultUtil<ShowingCRS>(
					showingCRSListResultUtil.getResCode(),
					showingCRSListResultUtil.getResMsg(), null);
		}
		return result;
	}
	
	/**
	 * 查找包含某个号码的展铃
	 */
	public ResultUtil<ShowingCRS> findShowingByMsisdn(
			ResultUtil<ShowingCRSList> showingCRSListResultUtil,String number) {
		// Preconditions: the input result and number must be non-null. A null input reaches
		// getResCode in the else branch, and a null number throws on the first comparison.
		ResultUtil<ShowingCRS> result = null;
		// Scans the showings in list order and returns the first whose buddies contain a number
		// exactly equal to number. Nothing is trimmed or normalized, so "12" does not match a
		// stored "1 2".
		if (showingCRSListResultUtil != null
				&& showingCRSListResultUtil.isSuccessed()) {
			ShowingCRSList representativeShowingList = showingCRSListResultUtil
					.getAttachObj();
			boolean isFind = false;
			if (representativeShowingList != null) {
				ArrayList<ShowingCRS> showingCRSS = representativeShowingList.showingCRSList;
				if (showingCRSS != null && showingCRSS.size() > 0) {
					for(int i=0;i<showingCRSS.size();i++){
						ShowingCRS scrs = showingCRSS.get(i);
						// A null showing, missing buddies or an empty number list is skipped, and
						// the search goes on with the next showing.
						if(null == scrs){
							continue;
						}
						PhoneList buddies = scrs.getBuddies();
						if(null == buddies){
							continue;
						}
						ArrayList<String> msisdnlist = buddies.getMsisdnlist();
						if(null == msisdnlist || msisdnlist.size() <= 0){
							continue;
						}
						for(int j=0;j<msisdnlist.size();j++){
							String msisdn =msisdnlist.get(j);
							// number is the receiver of equals, so a null entry in the number list
							// simply fails to match.
							if(number.equals(msisdn)){
								isFind = true;
								return new ResultUtil<ShowingCRS>(
										1, "", scrs);
							}
						}
					}
				}
			}
			// Having no match in any showing, or no list at all, gives code 15 with the
			// success-but-empty message.
			if (!isFind) {
				result = new ResultUtil<ShowingCRS>(
						15, "请求成功，但是没有数据", null);
			}
		} else {
			result = new ResultUtil<ShowingCRS>(
					showingCRSListResultUtil.getResCode(),
					showingCRSListResultUtil.getResMsg(), null);
		}
		return result;
	}

	/**
	 * 个人彩音设置查询
	 */
	public ResultUtil<CaiyinSettingResult> getUserSetting2(
			String loginAccount, String password, String mode,
			String offset, final String range,
			int hostIndex, Context context, String clientId, String clientKey,
			String showMode, String showCategory, String friendMobile,
			boolean isCache) {
		ResultUtil<CaiyinSettingResult> result = null;
		try {
			// The URL is built once and kept because it is the request target and also the cache
			// key used by fetchData and saveDataAsync.
			String url = ApiUrls.getUserSettingUrl(loginAccount, offset,
					range, showMode, showCategory, friendMobile, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserSetting()==" + url);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, url, isCache, context, clientId,
					clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getUserSetting()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						PrintLog.i("CaiYinSDK", "开始解析xml");
						CaiyinSettingResult settingResult = (CaiyinSettingResult) parseXml(
								CaiyinSettingResult.class, list.get(1),
								new CaiyinSettingResult());
						// The result is set before the side effects below. Thumbnail outcomes are
						// only logged and never change it.
						result = new ResultUtil<CaiyinSettingResult>(
								1, "", settingResult);
						// Caching and thumbnail downloads run only when isCache is false. When
						// isCache is true none of this runs, whether the body came from the cache
						// or from the server. fetchData has already queued a write of the same
						// body under the same url, so this queues another write with the same key
						// and value.
						if (!isCache) {
							PrintLog.i("CaiYinSDK", "开始解析saveData");
							saveDataAsync(url, list.get(1));
							if (settingResult != null) {
								PrintLog.i("CaiYinSDK", "diyContentResult != null");
								CaiyinSettingResourceList listResousList = settingResult
										.getmCaiyinSettingResourceList();
								if (listResousList != null) {
									PrintLog.i("CaiYinSDK",
											"caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> resourceList = listResousList
											.getCaiyinSettingResourceList();
									if (resourceList != null && resourceList.size() > 0) {
										PrintLog.i("CaiYinSDK", "list != null");
										// For each resource that has a profile, its thumbnail url
										// is passed in turn to
										// AsyncLoadImageTask.downloadThumbFinish from within this
										// method. The returned boolean only selects which log line
										// is written.
										for (int i = 0; i < resourceList.size(); i++) {
											CaiyinSettingResource con = resourceList
													.get(i);
											if (con != null) {
												PrintLog.i("CaiYinSDK",
														"caiyinSettingResource != null");
												CRSProfile profile = con
														.getCrsProfile();
												if (profile != null) {
													PrintLog.i("CaiYinSDK",
															"开始保存缩略图");
													String thumbUrl = profile
															.getThumbUrl();
													PrintLog.i("CaiYinSDK",
															"缩略图网络地址："
																	+ thumbUrl);
													AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
													boolean isSuccess = asyncLoadImageTask
															.downloadThumbFinish(thumbUrl);
													if (isSuccess) {
														PrintLog.i("CaiYinSDK",
																"保存缩略图成功");
													} else {
														PrintLog.i("CaiYinSDK",
																"保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
						return result;
					} catch (Exception e) {
						// Also catches anything thrown by the thumbnail steps. Because result was
						// already set, such a failure still returns code 6 with no data.
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<CaiyinSettingResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<CaiyinSettingResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 添加到本地缓存
	 *
	 * url -->Key  resultContent-->Value
	 *
	 */
	public void saveDataAsync(final String url,
			final String resultContent) {
		// Writes the body to the file cache on a new thread so the caller does not wait for file
		// I/O. A failed write is only printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The isNotEmpty guard means an empty body never replaces an existing cache entry
				// through this path.
				if (StringUtil.isNotEmpty(resultContent)) {
					try {
						FileUtil.saveData(url, resultContent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 个人彩像设置查询
	 */
	public ResultUtil<CaiyinSettingResult> getUserPicSetting2(
			String loginAccount, String password, String mode,
			String offset, final String range,
			int hostIndex, Context context, String clientId, String clientKey,
			String showMode, String showCategory, String friendMobile,
			boolean isCache) {
		ResultUtil<CaiyinSettingResult> result = null;
		try {
			// Same flow as getUserSetting2, but against the picture setting URL. That URL is
			// likewise both the request target and the cache key.
			String userPicSettingUrl = ApiUrls.getPicSettingUrl(
					loginAccount, offset, range, showMode,
					showCategory, friendMobile, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserPicSetting()==" + userPicSettingUrl);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, userPicSettingUrl, isCache, context,
					clientId, clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getUserPicSetting()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						PrintLog.i("CaiYinSDK", "开始解析xml");
						CaiyinSettingResult settingResult = (CaiyinSettingResult) parseXml(
								CaiyinSettingResult.class, list.get(1),
								new CaiyinSettingResult());
						result = new ResultUtil<CaiyinSettingResult>(
								1, "", settingResult);
						// Only a call with isCache false rewrites the cache and downloads the
						// listed thumbnails. The returned result does not depend on either step.
						if (!isCache) {
							PrintLog.i("CaiYinSDK", "开始解析saveData");
							saveDataAsync(userPicSettingUrl, list.get(1));
							if (settingResult != null) {
								PrintLog.i("CaiYinSDK", "diyContentResult != null");
								CaiyinSettingResourceList listResousList = settingResult
										.getmCaiyinSettingResourceList();
								if (listResousList != null) {
									PrintLog.i("CaiYinSDK",
											"caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> resourceList = listResousList
											.getCaiyinSettingResourceList();
									if (resourceList != null && resourceList.size() > 0) {
										PrintLog.i("CaiYinSDK", "list != null");
										for (int i = 0; i < resourceList.size(); i++) {
											CaiyinSettingResource con = resourceList
													.get(i);
											if (con != null) {
												PrintLog.i("CaiYinSDK",
														"caiyinSettingResource != null");
												CRSProfile profile = con
														.getCrsProfile();
												if (profile != null) {
													PrintLog.i("CaiYinSDK",
															"开始保存缩略图");
													String thumbUrl = profile
															.getThumbUrl();
													PrintLog.i("CaiYinSDK",
															"缩略图网络地址："
																	+ thumbUrl);
													AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
													boolean isSuccess = asyncLoadImageTask
															.downloadThumbFinish(thumbUrl);
													if (isSuccess) {
														PrintLog.i("CaiYinSDK",
																"保存缩略图成功");
													} else {
														PrintLog.i("CaiYinSDK",
																"保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
						return result;
					} catch (Exception e) {
						// Parse or thumbnail exceptions both end here with code 6 and no attached
						// data.
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<CaiyinSettingResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<CaiyinSettingResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 个性标签(心情)
	 */
	public ResultUtil<CaiyinSettingResult> getSettingMoment(
			String loginAccount, String password, String mode,
			String offset, final String range,
			String selectDate, String dateRange, int hostIndex, Context context,
			String clientId, String clientKey, boolean isCache) {
		ResultUtil<CaiyinSettingResult> result = null;
		try {
			// The date window and paging go into the URL. The handling below, including caching
			// and thumbnail downloads when isCache is false, matches getUserSetting2.
			String url = ApiUrls.getSettingMomentSelectUrl(loginAccount,
					offset, range, selectDate, dateRange, hostIndex);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, url, isCache, context, clientId,
					clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getSettingMomentSelect()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						PrintLog.i("CaiYinSDK", "开始解析xml");
						CaiyinSettingResult settingResult = (CaiyinSettingResult) parseXml(
								CaiyinSettingResult.class, list.get(1),
								new CaiyinSettingResult());
						result = new ResultUtil<CaiyinSettingResult>(
								1, "", settingResult);
						if (!isCache) {
							PrintLog.i("CaiYinSDK", "开始解析saveData");
							saveDataAsync(url, list.get(1));
							if (settingResult != null) {
								PrintLog.i("CaiYinSDK", "diyContentResult != null");
								CaiyinSettingResourceList listResousList = settingResult
										.getmCaiyinSettingResourceList();
								if (listResousList != null) {
									PrintLog.i("CaiYinSDK",
											"caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> resourceList = listResousList
											.getCaiyinSettingResourceList();
									if (resourceList != null && resourceList.size() > 0) {
										PrintLog.i("CaiYinSDK", "list != null");
										for (int i = 0; i < resourceList.size(); i++) {
											CaiyinSettingResource con = resourceList
													.get(i);
											if (con != null) {
												PrintLog.i("CaiYinSDK",
														"caiyinSettingResource != null");
												CRSProfile profile = con
														.getCrsProfile();
												if (profile != null) {
													PrintLog.i("CaiYinSDK",
															"开始保存缩略图");
													String thumbUrl = profile
															.getThumbUrl();
													PrintLog.i("CaiYinSDK",
															"缩略图网络地址："
																	+ thumbUrl);
													AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
													boolean isSuccess = asyncLoadImageTask
															.downloadThumbFinish(thumbUrl);
													if (isSuccess) {
														PrintLog.i("CaiYinSDK",
																"保存缩略图成功");
													} else {
														PrintLog.i("CaiYinSDK",
																"保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
						return result;
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<CaiyinSettingResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<CaiyinSettingResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 全部设置查询
	 */
	public ResultUtil<CaiyinSettingResult> getSettingAll(
			String loginAccount, String password, String mode,
			String offset, final String range,
			String selectDate, String dateRange, int hostIndex, Context context,
			String clientId, String clientKey, boolean isCache) {
		ResultUtil<CaiyinSettingResult> result = null;
		try {
			// Unlike the other setting queries, a successful response is returned without a second
			// cache write or thumbnail downloads. fetchData still caches it.
			String url = ApiUrls.getSettingAllSelectUrl(loginAccount,
					offset, range, selectDate, dateRange, hostIndex);
			PrintLog.i("CaiYinSDK", "请求地址：" + url);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, url, isCache, context, clientId,
					clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getSettingAllSelect()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						CaiyinSettingResult settingResult = (CaiyinSettingResult) parseXml(
								CaiyinSettingResult.class, list.get(1),
								new CaiyinSettingResult());
						result = new ResultUtil<CaiyinSettingResult>(
								1, "", settingResult);
						return result;
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<CaiyinSettingResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<CaiyinSettingResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 全部设置删除
	 */
	public ResultEntity deleteSettingAllIds(String loginAccount,
			String password, String mode,
			ArrayList<String> settingIds, int hostIndex,
			Context context, String clientId, String clientKey) {
		try {
			String url = ApiUrls.getSettingAllDeleteUrl(loginAccount, hostIndex);
			// The setting ids are wrapped by SettingIdList and sent as application/xml. The content
			// deletes use ContentIdList with text/plain instead.
			String list = SettingIdList.getRelevanceRequest(settingIds);
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + url);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password,
									mode, loginAccount, "PUT"), "",
							"application/xml", "", "", mode, hostIndex,
							context, clientId, clientKey);
			// Marks the PUT as a delete, as in the other delete methods.
			headers.put("x-use-as-delete-method", "true");
			List<String> ls = new HttpRequester(context).doPutBody(list, url,
					null, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"putContentSettingMomentDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						// Parse exceptions here return code 6, not the generic code 0.
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 好友设置查询
	 */
	public ResultUtil<CaiyinSettingResult> getFriendSetting(
			String loginAccount, String password, String mode,
			String offset, final String range,
			String selectDate, String dateRange, int hostIndex, Context context,
			String clientId, String clientKey, boolean isCache) {
		ResultUtil<CaiyinSettingResult> result = null;
		try {
			String data = ApiUrls.getFriendSettingSelectUrl(
					loginAccount, offset, range, selectDate, dateRange,
					hostIndex);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, data, isCache, context, clientId,
					clientKey);
			// list is logged before the null check. Concatenating a null list prints "null" rather
			// than throwing.
			PrintLog.i("CaiYinSDK",
					"getFriendSettingSelect()==" + list);
			// Success and failure are decided by one combined condition with an else. A null list,
			// a non-200 status or an empty body all go to buildErrorResult.
			if (null != list && list.size() > 0
					&& (list.get(0)).equals("200") && list.size() > 1
					&& !(list.get(1)).equals("")) {
				try {
					CaiyinSettingResult settingResult = (CaiyinSettingResult) parseXml(
							CaiyinSettingResult.class, list.get(1),
							new CaiyinSettingResult());
					result = new ResultUtil<CaiyinSettingResult>(
							1, "", settingResult);
				} catch (Exception e) {
					return new ResultUtil<CaiyinSettingResult>(
							6, "xml解析异常",
							null);
				}
			} else {
				ErrorXMLException error = buildErrorResult(list);
				result = new ResultUtil<CaiyinSettingResult>(
						0, error.getText(), null);
			}
		} catch (Exception e) {
			result = new ResultUtil<CaiyinSettingResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 个性标签(心情)设置为优秀
	 */
	public ResultEntity postGoodReview(String loginAccount,
			String password, String mode, String friendMobile,
			String settingId, int hostIndex, Context context,
			String clientId, String clientKey) {
		try {
			// The friend number and setting id travel in the URL. No body is passed to doPost, and
			// the signature is computed for "POST" to match the method.
			String url = ApiUrls.getSetGoodReviewUrl(loginAccount,
					friendMobile, settingId, hostIndex);
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + url);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode,
									loginAccount, "POST"), "", "application/xml",
							"", "", mode, hostIndex, context, clientId,
							clientKey);
			// doPost returns the same status-then-body list as doGet, and the body is parsed below
			// as a generic Result.
			List<String> ls = new HttpRequester(context).doPost(url, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"putContentSettingMomentDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 个性标签(心情)设置删除
	 */
	public ResultEntity deleteMomentSettings(String loginAccount,
			String password, String mode,
			ArrayList<String> settingIds, int hostIndex,
			Context context, String clientId, String clientKey) {
		try {
			String url = ApiUrls.getSettingMomentDeleteUrl(loginAccount,
					hostIndex);
			// Setting ids are wrapped by SettingIdList and sent as application/xml, the same
			// encoding as deleteSettingAllIds.
			String list = SettingIdList.getRelevanceRequest(settingIds);
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + url
					+ "====" + list);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password,
									mode, loginAccount, "PUT"), "",
							"application/xml", "", "", mode, hostIndex,
							context, clientId, clientKey);
			headers.put("x-use-as-delete-method", "true");
			List<String> ls = new HttpRequester(context).doPutBody(list, url,
					null, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"putContentSettingMomentDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 收藏查询
	 */
	public ResultUtil<ContentResult> getCollection(String loginAccount,
			String password, String mode,
			String offset, final String range, String selectDate,
			String dateRange, int hostIndex, Context context,
			String clientId, String clientKey, boolean isCache) {
		ResultUtil<ContentResult> result = null;
		try {
			// Paging and the date window are part of the URL and so of the cache key.
			String url = ApiUrls.getCollectionSelectUrl(loginAccount,
					offset, range, selectDate, dateRange, hostIndex);
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, url, isCache, context, clientId,
					clientKey);
			PrintLog.i("CaiYinSDK", "getCollectionSelect()==" + list);
			// Same combined check as getFriendSetting: anything but a "200" with a non-empty body
			// goes to the else branch.
			if (null != list && list.size() > 0
					&& (list.get(0)).equals("200") && list.size() > 1
					&& !(list.get(1)).equals("")) {
				try {
					ContentResult contentResult = (ContentResult) parseXml(
							ContentResult.class, list.get(1),
							new ContentResult());
					result = new ResultUtil<ContentResult>(
							1, "",
							contentResult);
				} catch (Exception e) {
					return new ResultUtil<ContentResult>(
							6, "xml解析异常",
							null);
				}
			} else {
				ErrorXMLException error = buildErrorResult(list);
				result = new ResultUtil<ContentResult>(
						0, error.getText(), null);
			}
		} catch (Exception e) {
			result = new ResultUtil<ContentResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 收藏删除
	 */
	public ResultEntity deleteCollection(String loginAccount, String password,
			String mode, ArrayList<String> list,
			int hostIndex, Context context, String clientId, String clientKey) {
		try {
			// Content ids go through ContentIdList as text/plain, as in putContentDiyDelete. A
			// parse exception falls through to the generic error below with code 0.
			String content = ContentIdList.getRelevanceRequest(list);
			String url = ApiUrls.getCollectionDeleteUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "putCollectionDelete()===" + url);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode,
									loginAccount, "PUT"), "", "text/plain", "",
							"", mode, hostIndex, context, clientId,
							clientKey);
			headers.put("x-use-as-delete-method", "true");
			List<String> ls = new HttpRequester(context).doPutBody(content,
					url, null, headers);
			if (null != ls && ls.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"putCollectionDelete()===" + ls.toString());
				if ((ls.get(0)).equals("200") && ls.size() > 1
						&& !(ls.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								ls.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						// 解析失败时按普通错误处理
					}
				}
			}
			ErrorXMLException error = buildErrorResult(ls);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 喜欢的铃音查询
	 */
	public ResultUtil<MyFavoriteCRSList> getFavorite(String loginAccount,
			String password, int beginIndex, int endIndex, String crsType,
			String mode, String selectDate, String dateRange,
			int hostIndex, Context context, String clientId, String clientKey,
			boolean isCache) {
		MyFavoriteCRSList favoriteCRSList = null;
		ResultUtil<MyFavoriteCRSList> resultUtil = null;
		try {
			// crsType joins the paging and date arguments in the URL, so each type and window has
			// its own cache entry.
			List<String> list = fetchData(loginAccount, password,
					mode, hostIndex, ApiUrls.getFavoriteRepositoryUrl(
							loginAccount, beginIndex, endIndex, crsType, selectDate, dateRange, hostIndex),
					isCache, context, clientId, clientKey);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "favorite()==" + list.toString());
				// This check also rejects a null body, sending it to buildErrorResult just like an
				// empty one.
				if ((list.get(0)).equals("200") && list.size() > 1
						&& list.get(1) != null && !(list.get(1)).equals("")) {
					try {
						favoriteCRSList = (MyFavoriteCRSList) parseXml(
								MyFavoriteCRSList.class, list.get(1),
								new MyFavoriteCRSList());
						return new ResultUtil<MyFavoriteCRSList>(
								1, "",
								favoriteCRSList);
					} catch (Exception e) {
						return new ResultUtil<MyFavoriteCRSList>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<MyFavoriteCRSList>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<MyFavoriteCRSList>(
					0, e.getMessage(), null);
		}
		return resultUtil;

	}

	/**
	 * GET请求，可先读取本地缓存，成功的服务器结果会写入缓存
	 */
	public List<String> fetchData(String loginAccount, String secrectKey,
			String mode, int hostIndex, final String url,
			boolean isCache, Context context, String clientId, String clientKey)
			throws Exception {
		// This initial empty list is returned only on a cache hit after being filled. Both network
		// paths replace it with doGet's list, which may be null.
		List<String> list = new ArrayList<String>();
		// Headers are built before the cache check, so the same signed header map serves both the
		// immediate request and the background refresh. The third argument is the url length as
		// text: a 42-character url gives "42".
		HashMap<String, String> headers = HeaderBuilder
				.getInstance()
				.buildRequestHeaders(
						loginAccount,
						Signature.getSignature(secrectKey, mode,
								loginAccount, "GET"),
						String.valueOf(url.length()), "text/plain", "", "",
						mode, hostIndex, context, clientId, clientKey);
		PrintLog.i("CaiYinSDK", "url==" + url);
		HttpRequester request = new HttpRequester(context);
		if (isCache) { // 读取本地缓存
			PrintLog.i("CaiYinSDK", "读取本地缓存数据");
			// The cache key is the full url, query string included.
			String resultStr = FileUtil.loadData(url);
			if (StringUtil.isNotEmpty(resultStr)) { // 本地缓存有数据
				PrintLog.i("CaiYinSDK", "读取到：" + resultStr);
				// A cache hit is reported exactly like a server success, as ["200", body], so
				// callers cannot tell cached data from fresh data.
				list.add(0, "200");
				list.add(1, resultStr);
				// The refresh runs in the background and only rewrites the cache. The data
				// returned now is the stored copy, and the refreshed copy is seen by the next
				// cached call for this url.
				requestAndSaveAsync(request, url, headers);
			} else { // 没有本地缓存数据
				PrintLog.i("CaiYinSDK", "请求服务器数据");
				PrintLog.i("CaiYinSDK", "url==" + headers.keySet());
				list = request.doGet(url, headers);
				if (null != list && list.size() > 0) {
					if ((list.get(0)).equals("200") && list.size() > 1
							&& !(list.get(1)).equals("")) {
						// A successful response is written to the cache in both modes, so a later
						// isCache call for the same url finds it.
						saveDataAsync(url, list.get(1));
					}
				}
			}
		} else {
			PrintLog.i("CaiYinSDK", "请求服务器数据");
			PrintLog.i("CaiYinSDK", "url==" + headers.keySet());
			// Without isCache the cache is never read, but a successful response still updates it.
			list = request.doGet(url, headers);
			if (null != list && list.size() > 0) {
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					saveDataAsync(url, list.get(1));
				}
			}
		}
		return list;
	}

	/**
	 * 后台重新请求并更新本地缓存
	 */
	public void requestAndSaveAsync(final HttpRequester request,
			final String url, final HashMap<String, String> headers) {
		// Reuses the caller's HttpRequester and headers on a new thread. Any failure, including a
		// null list from doGet, is caught and printed, and the old cache entry stays in place.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<String> list = request.doGet(url, headers);
					if ((list.get(0)).equals("200") && list.size() > 1
							&& !(list.get(1)).equals("")) {
						PrintLog.i("CaiYinSDK",
								"url=有数据了==" + url + "----" + list.get(1));
						// The write runs directly on this background thread rather than through
						// saveDataAsync, which would start another thread.
						FileUtil.saveData(url, list.get(1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 得到彩像展示界面数据来源
	 * */
	public ArrayList<CaiXiangShowingObject> getCaiXiangShowings(Context context,
			String uid) {
		// Returns every type "3" row for uid, newest id first, followed by every type "4" row,
		// newest first; the two groups are never interleaved. An exception leaves whatever was
		// collected so far, possibly nothing. The result is never null.
		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		try {
			// type and uid are bound as selection arguments to the fixed selection string rather
			// than written into the SQL text.
			String[] selectionArgs = new String[] {
					"3",
					uid };
			String[] buddySelectionArgs = new String[] {
					"4",
					uid };
			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			// DaoProxy wraps the DAO and supplies the ordered query used twice below with
			// different type arguments.
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			ArrayList<CaiXiangShowingObject> queryList = proxy.queryOrdered(
					" type=? and uid=? ", selectionArgs, "id desc");
			if (queryList != null && queryList.size() > 0) {
				result.addAll(queryList);
			}
			queryList = proxy.queryOrdered(" type=? and uid=? ", buddySelectionArgs,
					"id desc");
			if (queryList != null && queryList.size() > 0) {
				result.addAll(queryList);
			}
		} catch (Exception e) {
			// Nothing
		}
		return result;
	}

	/**
	 * 删除该内容的展示记录
	 * */
	public Boolean deleteAllSinceShow(Context context, String uid, String contentid) {
		// Invalid input returns false without opening the DAO. That means a null context, or a
		// null or empty uid or contentid. Otherwise true means at least one row was deleted.
		Boolean result = false;
		if (context != null && uid != null && !uid.equals("")
				&& contentid != null && !contentid.equals("")) {
			// The argument order follows the placeholders: cid, uid, then "3" and "4" for the OR.
			// These are the same two types that getCaiXiangShowings lists.
			String[] selectionArgs = new String[] {
					contentid,
					uid,
					"3",
					"4" };

			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			// The delete is not wrapped in try/catch, so a DAO exception propagates to the caller
			// instead of turning into false.
			int count = proxy
					.delete("cid=? and uid=? and (type=? or type=? ) ",
							selectionArgs);
			if (count > 0) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 获取历史展铃列表
	 * */
	public ArrayList<CaiXiangShowingObject> getHistoryShowings(Context context,
			String uid) {
		// Lists type "1" rows for uid, newest id first. An exception gives an empty or partial
		// list, never null.
		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		try {
			String[] selectionArgs = new String[] {
					"1",
					uid };

			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			ArrayList<CaiXiangShowingObject> queryList = proxy.queryOrdered(
					" type=? and uid=? ", selectionArgs, "id desc");
			if (queryList != null && queryList.size() > 0) {
				result.addAll(queryList);
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 删除该呼叫号码的历史展示记录
	 * */
	public Boolean deletePersonSinceShow(Context context, String uid,
			String callNumber) {
		Boolean result = false;
		if (context != null && uid != null && !uid.equals("")
				&& callNumber != null && !callNumber.equals("")) {
			// Matches call_number, uid and type "1", the type getHistoryShowings reads. callNumber
			// must equal the stored value exactly.
			String[] selectionArgs = new String[] {
					callNumber,
					uid,
					"1" };

			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			int count = proxy.delete(
					"call_number=? and uid=? and type=? ", selectionArgs);
			if (count > 0) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 获取集团展铃列表
	 * */
	public ArrayList<CaiXiangShowingObject> getGroupShowings(Context context,
			String uid) {
		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		try {
			String[] selectionArgs = new String[] {
					"2", uid };

			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			// The GROUP BY clause rides in the selection string after the bound conditions. The
			// query therefore returns one row per group_id among the type "2" rows for uid,
			// ordered by id descending.
			ArrayList<CaiXiangShowingObject> queryList = proxy.queryOrdered(
					" type=? and uid=? group by group_id", selectionArgs,
					"id desc");
			if (queryList != null && queryList.size() > 0) {
				result.addAll(queryList);
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 删除该集团的展示记录
	 * */
	public Boolean deleteGroupSinceShow(Context context, String uid, String groupId) {
		Boolean result = false;
		if (context != null && uid != null && !uid.equals("") && groupId != null
				&& !groupId.equals("")) {
			// Removes every type "2" row of this group for uid, not only the single row per group
			// that getGroupShowings returns.
			String[] selectionArgs = new String[] {
					groupId,
					uid,
					"2" };

			CaiXiangSinceShowDao dao = new CaiXiangSinceShowDao(context);
			DaoProxy<CaiXiangShowingObject> proxy = new DaoProxy<CaiXiangShowingObject>(
					dao);
			int count = proxy.delete("group_id=? and uid=? and type=? ",
					selectionArgs);
			if (count > 0) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 我直接选择过的彩音
	 */
	public ResultUtil<BuddySettingsCRSList> getBuddySettings(
			String loginAccount, String secrectKey, int beginIndex,
			int endIndex, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<BuddySettingsCRSList> resultUtil = null;
		try {
			// This query does not go through fetchData, so it never reads or writes the file
			// cache.
			String url = ApiUrls.getBuddySettingsUrl(loginAccount, beginIndex,
					endIndex, hostIndex);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(secrectKey, mode,
									loginAccount, "GET"),
							String.valueOf(url.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "buddysettingsurl=" + url);
			HttpRequester request = new HttpRequester(context);
			List<String> list = request.doGet(url, headers);
			// If doGet returns null or an empty list, no branch assigns resultUtil and the method
			// returns null. Callers must check for null as well as the code.
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "buddysettings=" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						BuddySettingsCRSList buddySettingsCRSList = (BuddySettingsCRSList) parseXml(
								BuddySettingsCRSList.class, list.get(1),
								new BuddySettingsCRSList());
						resultUtil = new ResultUtil<BuddySettingsCRSList>(
								1, "",
								buddySettingsCRSList);
					} catch (Exception e) {
						// A parse exception is recorded as code 6 and then returned with the rest
						// of the result.
						resultUtil = new ResultUtil<BuddySettingsCRSList>(
								6, "xml解析异常",
								null);
					}
				} else {
					ErrorXMLException error = buildErrorResult(list);
					resultUtil = new ResultUtil<BuddySettingsCRSList>(
							0, error.getText(), null);
				}
			}
		} catch (Exception e) {
			resultUtil = new ResultUtil<BuddySettingsCRSList>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * DIY视频删除
	 */
	public ResultEntity deleteDiyVideo(String loginAccount, String password,
			String repository, String body, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		try {
			String url = ApiUrls.getDiyVideoDeleteUrl(loginAccount, hostIndex);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode,
									loginAccount, "PUT"), "", "application/xml",
							"", "", mode, hostIndex, context, clientId,
							clientKey);
			headers.put("x-use-as-delete-method", "true");
			// body must be non-null because it is logged before the request; a null ends as code 0.
			PrintLog.i("CaiYinSDK", "deleteDIYVideo()==" + url
					+ headers.keySet() + body.toString());
			List<String> list = new HttpRequester(context).doPutBody(body,
					url, null, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "deleteDIYVideo()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						NewResult result = (NewResult) parseXml(
								NewResult.class, list.get(1), new NewResult());
						// NewResult is read through getters. Success again means a result code of
						// exactly "0".
						if (null != result && null != result.getResultCode()
								&& !result.getResultCode().equals("")
								&& result.getResultCode().equals("0")) {
							return new ResultEntity(1, result.getResultText());
						}
						String resultText = "";
						if (null != result && null != result.getResultText()
								&& !result.getResultText().equals("")) {
							resultText = result.getResultText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 视频彩铃查询
	 */
	public ResultUtil<MyDiyVideoList> getVideoDiy(String loginAccount,
			String password, String mode, String offset,
			String range, String selectDate, String dateRange, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<MyDiyVideoList> result = null;
		try {
			// Direct GET without fetchData: there is no isCache parameter, and nothing is read
			// from or written to the cache.
			String url = ApiUrls.getDiyVideoSelectUrl(loginAccount, offset,
					range, selectDate, dateRange, hostIndex);
			PrintLog.i("CaiYinSDK", "getVideoDIY()==" + url);
			HttpRequester request = new HttpRequester(context);
			List<String> list = request.doGet(
					url,
					HeaderBuilder
							.getInstance()
							.buildRequestHeaders(
									loginAccount,
									Signature.getSignature(password, mode, loginAccount, "GET"),
									String.valueOf(url.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getVideoDIY()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						MyDiyVideoList diyVideoList = (MyDiyVideoList) parseXml(
								MyDiyVideoList.class, list.get(1),
								new MyDiyVideoList());
						return new ResultUtil<MyDiyVideoList>(
								1, "", diyVideoList);
					} catch (Exception e) {
						return new ResultUtil<MyDiyVideoList>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<MyDiyVideoList>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<MyDiyVideoList>(
					0, e.getMessage(), null);
		}
		return result;

	}

	/**
	 * 删除点赞
	 */
	public ResultEntity deletePraise(String loginAccount,
			String secrectKey, String mode, String ids,
			int hostIndex, Context context, String clientId, String clientKey) {
		try {
			String url = ApiUrls.getDelPraiseUrl(hostIndex, loginAccount,
					ids);
			PrintLog.i("CaiYinSDK", "delPraise()===" + url);
			HashMap<String, String> headers = HeaderBuilder.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(secrectKey,
									mode, loginAccount, "PUT"), "",
							"text/plain", "", "", mode, hostIndex,
							context, clientId, clientKey);
			// Unlike the other deletes, this is a plain PUT without the delete header, and the ids
			// travel in the URL rather than in a body.
			List<String> list = new HttpRequester(context).doPut(url,
					(ArrayList<NameValuePair>) null, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "delPraise()===" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								list.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 集团接口
	 */
	public ResultUtil<IsGroupUserResult> getGroupUser2(String loginAccount,
			String mode, int hostIndex, Context context,
			String clientId, String clientKey) {
		ResultUtil<IsGroupUserResult> result = null;
		try {
			String uri = ApiUrls.getIsGroupUserUrl(loginAccount,
					hostIndex);
			PrintLog.i("CaiYinSDK", "getGroupUser()==" + uri);
			HttpRequester request = new HttpRequester(context);
			// Headers are built with an empty signature, so this GET is unsigned. The method takes
			// no secret key at all.
			List<String> list = request.doGet(
					uri,
					HeaderBuilder.getInstance()
							.buildRequestHeaders(loginAccount, "",
									String.valueOf(uri.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getGroupUser()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						IsGroupUserResult groupUserResult = (IsGroupUserResult) parseXml(
								IsGroupUserResult.class, list.get(1),
								new IsGroupUserResult());
						return new ResultUtil<IsGroupUserResult>(
								1, "",
								groupUserResult);
					} catch (Exception e) {
						return new ResultUtil<IsGroupUserResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<IsGroupUserResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<IsGroupUserResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 获取骚扰号码文件
	 */
	public ResultUtil<HarassMobilesFileResult> getHarassMobilesFile2(
			String loginAccount, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<HarassMobilesFileResult> result = null;
		try {
			// The URL depends only on hostIndex; the account goes only into the headers. No
			// signature is sent.
			String url = ApiUrls.getHarassMobilesFileUrl(hostIndex);
			PrintLog.i("CaiYinSDK", "getHarassMobilesFile()==" + url);
			HttpRequester request = new HttpRequester(context);
			List<String> list = request.doGet(
					url,
					HeaderBuilder.getInstance()
							.buildRequestHeaders(loginAccount, "",
									String.valueOf(url.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getHarassMobilesFile()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						HarassMobilesFileResult mobilesFileResult = (HarassMobilesFileResult) parseXml(
								HarassMobilesFileResult.class, list.get(1),
								new HarassMobilesFileResult());
						return new ResultUtil<HarassMobilesFileResult>(
								1, "",
								mobilesFileResult);
					} catch (Exception e) {
						return new ResultUtil<HarassMobilesFileResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			result = new ResultUtil<HarassMobilesFileResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			result = new ResultUtil<HarassMobilesFileResult>(
					0, e.getMessage(), null);
		}
		return result;
	}

	/**
	 * 获取开关是否显示
	 */
	public ResultUtil<SetOverPraiseResult> getOverPraise(String loginAccount,
			String secrectKey, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<SetOverPraiseResult> resultUtil = null;
		try {
			String url = ApiUrls.getSetOverPraiseUrl(loginAccount,
					hostIndex);
			PrintLog.i("CaiYinSDK", "getOverPraiseUri()==" + url);
			HttpRequester requester = new HttpRequester(context);
			// A signed GET built inline, bypassing the cache.
			List<String> list = requester
					.doGet(url,
							HeaderBuilder.getInstance().buildRequestHeaders(
									loginAccount,
									Signature.getSignature(secrectKey,
											mode, loginAccount, "GET"),
									String.valueOf(url.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getOverPraiseUri()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						SetOverPraiseResult praiseResult = (SetOverPraiseResult) parseXml(
								SetOverPraiseResult.class, list.get(1),
								new SetOverPraiseResult());
						return new ResultUtil<SetOverPraiseResult>(
								1, "",
								praiseResult);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "xml解析异常()==");
						return new ResultUtil<SetOverPraiseResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<SetOverPraiseResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<SetOverPraiseResult>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 获取抽奖活动时间
	 */
	public ResultEntity getLuckDrawMasterTime2(String loginAccount,
			String secrectKey, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		try {
			String uri = ApiUrls.getLuckDrawMasterTimeUrl(
					loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getLuckDrawMasterTime()===" + uri);
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(secrectKey, mode,
									loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId,
							clientKey);
			List<String> list = new HttpRequester(context).doGet(uri, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getLuckDrawMasterTime()===" + list);
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						// The activity time arrives as the resultText of a generic Result. It is
						// returned as the message of a code 1 ResultEntity, so callers read it
						// from the message, not from an attached object.
						Result result = (Result) parseXml(Result.class,
								list.get(1), new Result());
						if (null != result && null != result.resultCode
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						String resultText = "";
						if (null != result && null != result.resultText
								&& !result.resultText.equals("")) {
							resultText = result.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}

	/**
	 * 判断用户是否中奖
	 */
	public ResultUtil<GetLuckDrawResult> getLuckDrawResult2(
			String loginAccount, String secrectKey, String mode,
			int hostIndex, Context context, String clientId, String clientKey,
			String actId) {
		ResultUtil<GetLuckDrawResult> resultUtil = null;
		try {
			// actId selects the activity within the URL. On success the parsed GetLuckDrawResult
			// is attached to a code 1 result.
			String uri = ApiUrls.getLuckDrawResultUrl(
					loginAccount, hostIndex, actId);
			PrintLog.i("CaiYinSDK", "getLuckDrawResult()==" + uri);
			HttpRequester requester = new HttpRequester(context);
			List<String> list = requester.doGet(
					uri,
					HeaderBuilder.getInstance().buildRequestHeaders(
							loginAccount,
							Signature.getSignature(secrectKey, mode,
									loginAccount, "GET"),
							String.valueOf(uri.length()), "text/plain", "", "",
							mode, hostIndex, context, clientId,
							clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK", "getLuckDrawResult()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						GetLuckDrawResult result = (GetLuckDrawResult) parseXml(
								GetLuckDrawResult.class, list.get(1),
								new GetLuckDrawResult());
						return new ResultUtil<GetLuckDrawResult>(
								1, "", result);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "xml解析异常()==");
						return new ResultUtil<GetLuckDrawResult>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<GetLuckDrawResult>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<GetLuckDrawResult>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 查询所有个性标签
	 */
	public ResultUtil<GetAllLableInfo> getAllInterestLabels(String loginAccount,
			String secrectKey, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<GetAllLableInfo> resultUtil = null;
		try {
			String url = ApiUrls.getAllInterestLabelInfoUrl(hostIndex);
			PrintLog.i("CaiYinSDK", "getAllInterestLableInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			// No signature is computed; an empty string is passed, and the URL depends only on
			// hostIndex.
			List<String> list = requester
					.doGet(url,
							HeaderBuilder.getInstance().buildRequestHeaders(
									loginAccount,
									"", String.valueOf(url.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getAllInterestLableInfo()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						GetAllLableInfo getAllLableInfo = (GetAllLableInfo) parseXml(
								GetAllLableInfo.class, list.get(1),
								new GetAllLableInfo());
						return new ResultUtil<GetAllLableInfo>(
								1, "",
								getAllLableInfo);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "xml解析异常()==");
						return new ResultUtil<GetAllLableInfo>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<GetAllLableInfo>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<GetAllLableInfo>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 查看用户所选的标签
	 */
	public ResultUtil<GetUserLableInfo> getUserInterestLabels(String loginAccount,
			String secrectKey, String mode, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<GetUserLableInfo> resultUtil = null;
		try {
			String url = ApiUrls
					.getUserInterestLabelInfoUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "getUserInterestLableInfo()==" + url);
			HttpRequester requester = new HttpRequester(context);
			// Signed GET for the user's own labels. The unsigned getAllInterestLabels call above
			// serves the full catalogue.
			List<String> list = requester
					.doGet(url,
							HeaderBuilder.getInstance().buildRequestHeaders(
									loginAccount,
									Signature.getSignature(secrectKey,
											mode, loginAccount, "GET"),
									String.valueOf(url.length()),
									"text/plain", "", "", mode,
									hostIndex, context, clientId, clientKey));
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"getUserInterestLableInfo()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						GetUserLableInfo getUserLableInfo = (GetUserLableInfo) parseXml(
								GetUserLableInfo.class, list.get(1),
								new GetUserLableInfo());
						return new ResultUtil<GetUserLableInfo>(
								1, "",
								getUserLableInfo);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "xml解析异常()==");
						return new ResultUtil<GetUserLableInfo>(
								6, "xml解析异常",
								null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			resultUtil = new ResultUtil<GetUserLableInfo>(
					0, error.getText(), null);
		} catch (Exception e) {
			resultUtil = new ResultUtil<GetUserLableInfo>(
					0, e.getMessage(), null);
		}
		return resultUtil;
	}

	/**
	 * 个性标签选择
	 */
	public ResultEntity setUserInterestLabel(String loginAccount,
			String secrectKey, String mode, int hostIndex,
			Context context, String clientId, String clientKey, String labelId,
			String labelType) {
		try {
			// labelId and labelType travel in the URL, and this method passes no body to the POST.
			String url = ApiUrls.getSetUserInterestLabelUrl(loginAccount, hostIndex, labelId, labelType);
			String signature = "";
			// The signature is computed only when both the account and the key are non-empty.
			// Otherwise an empty signature is sent, as with the unsigned queries.
			if (StringUtil.isNotEmpty(loginAccount)
					&& StringUtil.isNotEmpty(secrectKey)) {
				signature = Signature.getSignature(secrectKey, mode,
						loginAccount, "POST");
			}
			HashMap<String, String> headers = HeaderBuilder.getInstance()
					.buildRequestHeaders(loginAccount, signature, "",
							"application/xml", "", "", mode,
							hostIndex, context, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "setUserInterestLable()==" + headers.keySet()
					+ "  url==" + url);
			HttpRequester requester = new HttpRequester(context);
			List<String> list = requester.doPost(url, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"setUserInterestLable()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								list.get(1), new Result());
						// Result is read through its getters here, with the same rule: only "0"
						// succeeds.
						if (null != result && null != result.getResultCode()
								&& !result.getResultCode().equals("")
								&& result.getResultCode().equals("0")) {
							return new ResultEntity(1, result.getResultText());
						}
						String resultText = "";
						if (null != result && null != result.getResultText()
								&& !result.getResultText().equals("")) {
							resultText = result.getResultText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "setMyMood()==xml解析错误");
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}
	
	/**
	 * 通知平台充值sdk
	 */
	public ResultEntity chargeSdkNotice2(String loginAccount,
			String secrectKey, String trustNumberKey, int apiLevel,
			Context context, String trustNumber, String secrect,
			ChargeSdkNoticeInfo chargeSdkNoticeInfo) {
		try {
			String url = ApiUrls.getChargeSdkNoticeUrl(apiLevel, loginAccount);
			// trustNumberKey fills the mode slot of both the signature and the headers, and
			// apiLevel the host index slot, as in putBuyDelete2.
			String signature = Signature.getSignature(secrectKey, trustNumberKey, loginAccount, "POST");
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							signature, "",
							"application/xml", "", "", trustNumberKey,
							apiLevel, context, trustNumber, secrect);
			// The notice bean is serialized to XML by ObjectToXml. That XML is logged together
			// with the url and header names before it is sent.
			String contentXml = ObjectToXml.toXML(chargeSdkNoticeInfo);
			PrintLog.i("CaiYinSDK", "chargeSdkNotice()==" + headers.keySet()
					+ "  url==" + url + " contentXml=" + contentXml);
			HttpRequester requester = new HttpRequester(context);
			// doPostBody sends contentXml as the request body, unlike the body-less doPost used by
			// the other POST calls.
			List<String> list = requester.doPostBody(contentXml, url, headers);
			if (null != list && list.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"chargeSdkNotice()==" + list.toString());
				if ((list.get(0)).equals("200") && list.size() > 1
						&& !(list.get(1)).equals("")) {
					try {
						Result result = (Result) parseXml(Result.class,
								list.get(1), new Result());
						if (null != result && null != result.getResultCode()
								&& !result.getResultCode().equals("")
								&& result.getResultCode().equals("0")) {
							return new ResultEntity(1, result.getResultText());
						}
						String resultText = "";
						if (null != result && null != result.getResultText()
								&& !result.getResultText().equals("")) {
							resultText = result.getResultText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						PrintLog.i("CaiYinSDK", "chargeSdkNotice()==xml解析错误");
						return new ResultEntity(
								6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = (ErrorXMLException) buildErrorResult(list);
			return new ResultEntity(0, error.getText());
		} catch (Exception e) {
			return new ResultEntity(0, e.getMessage());
		}
	}


}
