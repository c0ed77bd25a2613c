/*
 * Runs user-facing content actions against a remote service and turns each reply into a small
 * result object. Every public action follows the same path: ApiUrls builds the URL, HeaderBuilder
 * builds the headers (most with a Signature value), a new HttpRequester sends one request, and a
 * reply whose first element is "200" and whose second element is non-empty is parsed by fromXml
 * into a bean. The bean's code then picks the returned ResultEntity or ResultUtil, and every other
 * outcome goes through buildErrorResult. Calls share no mutable state; the singleton only hands
 * out one instance.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.CavassResult;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.CrsVoteResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SuggestResult;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentApi {

	/**
	 * Must stay volatile for the double-checked locking below, so a thread that sees a non-null
	 * reference also sees a fully constructed object.
	 */
	private volatile static ContentApi instance = null;

	/**
	 * The outer null check skips locking once the instance exists. The inner check, made under the
	 * class lock, stops two threads that both saw null from each creating an instance.
	 */
	public static ContentApi getInstance(){
		if(instance == null){
			synchronized (ContentApi.class) {
				if(instance == null){
					instance = new ContentApi();
				}
			}
		}
		return instance;
	}

	/**
	 * Parses xml into the supplied root and returns it, using a new XStream for each call so
	 * nothing carries over between calls. Types are denied by default and only nulls, primitives,
	 * String, collections, maps, cls and its subtypes, and cls's package tree are allowed. Any
	 * other type named in the XML makes fromXML throw, and every caller catches that.
	 */
	public Object fromXml(Class<?> cls, String xml, Object root) {
		final XStream xstream = new XStream(new DomDriver());
		// In XStream, adding NONE clears earlier permissions, so it has to be added before the
		// allowances that follow.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypeHierarchy(cls);
		String clsName = cls.getName();
		int lastDot = clsName.lastIndexOf('.');
		if (lastDot > 0) {
			// For cls = com.melvenia.control.bean.OperationResult this allows
			// "com.melvenia.control.bean.**", meaning that package and all its subpackages, so bean
			// types nested in the reply can be read.
			xstream.allowTypesByWildcard(new String[] { clsName.substring(0, lastDot) + ".**" });
		}
		// Registers the XStream annotations on cls, so its element and field aliases apply before
		// the XML is read.
		xstream.processAnnotations(cls);
		// The two-argument fromXML fills the given root object rather than creating a new instance
		// of cls.
		return xstream.fromXML(xml, root);
	}

	/**
	 * The choice of message depends only on whether a reply list exists and is non-empty, never on
	 * its content. A reply such as ["500", "..."] gets the first fixed text, while a null or empty
	 * list gets the second.
	 */
	public ErrorXMLException buildErrorResult(List<String> reslut) {
		ErrorXMLException errorXMLException = new ErrorXMLException();
		if (reslut != null && reslut.size() > 0) {
			errorXMLException.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			errorXMLException.setText("咦，网络好像不给力，请稍后重试~");
		}
		return errorXMLException;
	}
	/**
	 * 内容购买
	 */
	public ResultEntity purchaseContent(String account, String vcode,
										String operation, String categoryType, String categoryId,
										String contentType, String contentId, String sort, String order,
										String channels, String signature, String date, int channel,
										Context mContext, String partnerId,String secretKey) {
		ResultEntity resultEntity = null;
		OperationResult CrsPostPurchaseResultXML = null;
		try {
			List<String> result = null;
			// The signature argument goes only into the URL. The header signature is computed
			// separately from vcode and date below.
			String URL = ApiUrls.getRepositoryFilterUrl(account, operation, categoryType,
					categoryId, contentType, contentId, sort, order,
					signature, channel);
			HttpRequester httpRequester = new HttpRequester(mContext);
			PrintLog.i("CaiYinSDK", "postRepository==" + URL);
			// The request is signed over vcode, date, account and the POST method. The channel
			// value fills the slot where the other methods pass hostIndex.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildRequestHeaders(account,
							Signature.getSignature(vcode, date, account, "POST"),
							"", "text/plain", "", "", date, channel, mContext,
							partnerId, secretKey);
			PrintLog.i("CaiYinSDK", "mHashMap=" + mHashMap);
			// Throughout this class, element 0 of the reply list is compared as the HTTP status
			// text and element 1 is parsed as the XML body.
			result = httpRequester.doPost(URL, mHashMap);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "postRepository()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								CrsPostPurchaseResultXML = (OperationResult) fromXml(
										OperationResult.class, result.get(1),
										new OperationResult());
								// Three reply codes count as success: "0", "12" and "00530061".
								// All of them give ResultEntity(1, server text).
								if (CrsPostPurchaseResultXML != null
										&& CrsPostPurchaseResultXML.getCode() != null
										&& !CrsPostPurchaseResultXML.getCode().equals("")
										&& (CrsPostPurchaseResultXML.getCode().equals("0")
										|| CrsPostPurchaseResultXML.getCode()
										.equals("12") || CrsPostPurchaseResultXML
										.getCode().equals("00530061"))) {
									resultEntity = new ResultEntity(1,
											CrsPostPurchaseResultXML.getText());
									PrintLog.i("CaiYinSDK", "购买成功");
									return resultEntity;
								} else {
									// Only the "favorite" operation surfaces a server message. Any
									// other operation that fails here returns ResultEntity(0, "")
									// with an empty message.
									String errorMsg = "";
									// A null operation throws at this point. The inner empty catch
									// absorbs that and control falls through to the generic
									// failure below.
									if(operation.equals("favorite")){
										errorMsg = "收藏失败,请稍候重试!";
										if (CrsPostPurchaseResultXML != null
												&& CrsPostPurchaseResultXML.getCode() != null
												&& !CrsPostPurchaseResultXML.getCode().equals("")
												&& CrsPostPurchaseResultXML.getCode().equals("31")) {
											// Code "31" keeps 31 as the entity code, so callers
											// can tell this case apart from a plain failure (0).
											resultEntity = new ResultEntity(31, "您的收藏图库已满，请删除后再收藏");
										}else if (CrsPostPurchaseResultXML != null
												&& CrsPostPurchaseResultXML.getText() != null
												&& !CrsPostPurchaseResultXML.getText().equals("")) {
											errorMsg = CrsPostPurchaseResultXML.getText().toString();
											resultEntity = new ResultEntity(0, errorMsg);
										}else {
											resultEntity = new ResultEntity(0, errorMsg);
										}
									}else {
										resultEntity = new ResultEntity(0, errorMsg);
									}
									return resultEntity;
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// Reached on a non-200 status, a missing or empty body, or a parse error swallowed by
			// the inner catch. Any non-empty reply therefore gets buildErrorResult's first message
			// with code 0.
			PrintLog.i("CaiYinSDK", "购买失败");
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			// Catches failures outside the parse step, such as URL or header building. The result
			// carries the exception's message, which may be null.
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 删除内容
	 */
	public ResultEntity deleteRepository2(String loginAccount, String password,
										  String categoryType, String contentIds,
										  String crsType, String mode, int hostIndex, Context mContext,
										  String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		OperationResult resultXML = null;
		try {
			List<String> result = null;
			String URL = ApiUrls.getRepositoryPathUrl(loginAccount, categoryType,
					contentIds, crsType, hostIndex);
			// mode fills the slot where purchaseContent passes date, and the signature is computed
			// for the PUT method.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount, Signature.getSignature(password, mode, loginAccount, "PUT"),
					"", "application/xml", "", "", mode, hostIndex,
					mContext, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "deleteRepository()==" + URL + mHashMap.toString());
			// This header is added after the log line above, so it does not show in that log. The
			// PUT itself carries no body.
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRequester httpRequester = new HttpRequester(mContext);
			result = httpRequester.doPut(URL, null, mHashMap);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "deleteRepository()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								resultXML = (OperationResult) fromXml(OperationResult.class, result.get(1), new OperationResult());
								// Only code "0" counts as success here. Any other code gives code
								// 0 with the server text, or with "" when the text is missing.
								if (resultXML != null && resultXML.getCode() != null && !resultXML.getCode().equals("")
										&& (resultXML.getCode().equals("0"))) {
									resultEntity = new ResultEntity(1,resultXML.getText());
								}else {
									String errorMsg = "";
									if (resultXML != null && resultXML.getText() != null && !resultXML.getText().equals("")) {
										errorMsg = resultXML.getText();
									}
									resultEntity = new ResultEntity(0,errorMsg);
								}
								return resultEntity;
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// A parse error lands here as a generic code-0 failure, unlike vote2, which returns
			// code 6 for the same case.
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 投票
	 */
	public ResultEntity vote2(String path, String loginAccount,
							  String voteBody, String mode, int hostIndex, Context mContext, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		CrsVoteResult model = null;
		try {
			List<String> result = null;
			String URL = ApiUrls.getVoteUrl(path, loginAccount, hostIndex);
			// No Signature.getSignature value is built here. The header gets an empty string
			// there, and the mode argument fills the slot where purchaseContent passes date.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount, "", "", "application/xml", "", "", mode, hostIndex, mContext, clientId, clientKey);
			// voteBody must be non-null, since toString() here would otherwise throw into the
			// outer catch.
			PrintLog.i("CaiYinSDK", "vote()==" + URL + mHashMap.toString() + voteBody.toString());
			HttpRequester httpRequester = new HttpRequester(mContext);
			// Unlike the signed actions, the vote payload is sent as the POST body.
			result = httpRequester.doPostBody(voteBody, URL, mHashMap);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "vote()==" + result.toString());
				if (result.get(0).equals("200")) {
					if (result.size() > 1 && !result.get(1).equals("")) {
						try {
							model = (CrsVoteResult) fromXml(CrsVoteResult.class, result.get(1), new CrsVoteResult());
							if (model != null && model.getCode() != null && !model.getCode().equals("") && (model.getCode().equals("0"))) {
								resultEntity = new ResultEntity(1, model.getText());
							}else {
								String errorMsg = "";
								if (model != null && model.getText() != null && !model.getText().equals("")) {
									errorMsg = model.getText();
								}
								resultEntity = new ResultEntity(0, errorMsg);
							}
							return resultEntity;
						} catch (Exception e) {
							// A malformed or disallowed XML body is reported with its own code, 6.
							return new ResultEntity(6,"xml解析异常");
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;

	}

	/**
	 * 赠送鲜花
	 */
	public ResultEntity postContentFlowers2(String loginAccount, String password,
											String mode, String contentId, int hostIndex, Context mContext, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		Result model = null;
		try {
			List<String> result = null;
			String URL = ApiUrls
					.getFlowersUrl(loginAccount, contentId, hostIndex);
			// Signed over password, mode, loginAccount and POST, with mode also filling the date
			// slot.
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "POST"),
							"", "application/xml", "", "", mode, hostIndex,
							mContext, clientId, clientKey);
			HttpRequester httpRequester = new HttpRequester(mContext);
			result = httpRequester.doPost(URL, mHashMap);
			// The URL is logged only after the request has returned.
			PrintLog.i("CaiYinSDK", "postContentFlowers()==" + URL);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "postContentFlowers()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								model = (Result) fromXml(
										Result.class, result.get(1),
										new Result());
								// Result exposes resultCode and resultText as plain fields rather
								// than getters.
								if (model != null
										&& model.resultCode != null
										&& !model.resultCode.equals("")
										&& model.resultCode.equals("0")) {
									resultEntity = new ResultEntity(1, model.resultText);
								}else {
									String errorMsg = "";
									if (model != null && model.resultText != null && !model.resultText.equals("")) {
										errorMsg = model.resultText;
									}
									resultEntity = new ResultEntity(0,errorMsg);
								}
								return resultEntity;
							} catch (Exception e) {
								// As in vote2, a parse failure returns code 6 rather than falling
								// through to buildErrorResult.
								return new ResultEntity(6,"xml解析异常");
							}
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 收藏
	 */
	public ResultEntity postContentCollect2(String loginAccount, String password,
											String mode, String contentId, int hostIndex, Context mContext, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		Result model = null;
		try {
			List<String> result = null;
			// Follows the same request, parse and mapping flow as postContentFlowers2; only the
			// URL builder differs.
			String URL = ApiUrls
					.getKeepContentUrl(loginAccount, contentId, hostIndex);
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "POST"),
							"", "application/xml", "", "", mode, hostIndex,
							mContext, clientId, clientKey);
			HttpRequester httpRequester = new HttpRequester(mContext);
			result = httpRequester.doPost(URL, mHashMap);
			PrintLog.i("CaiYinSDK", "postContentCollect()==" + URL);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "postContentCollect()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								model = (Result) fromXml(
										Result.class, result.get(1),
										new Result());
								if (model != null
										&& model.resultCode != null
										&& !model.resultCode.equals("")
										&& model.resultCode.equals("0")) {
									resultEntity = new ResultEntity(1, model.resultText);
								}else {
									String errorMsg = "";
									if (model != null && model.resultText != null && !model.resultText.equals("")) {
										errorMsg = model.resultText;
									}
									resultEntity = new ResultEntity(0,errorMsg);
								}
								return resultEntity;
							} catch (Exception e) {
								return new ResultEntity(6,"xml解析异常");
							}
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 删除收藏
	 */
	public ResultEntity putCollectionDelete2(String loginAccount, String password,
											 String mode, String contentId, int hostIndex, Context mContext, String clientId, String clientKey) {
		ResultEntity resultEntity = null;
		Result model = null;
		try {
			List<String> result = null;
			// The single id is wrapped in a one-element list because the request-body builder
			// takes a list.
			ArrayList<String> contentIds = new ArrayList<String>();
			contentIds.add(contentId);
			// The body is built from the id list, while the URL names only the account and host.
			String body = ContentIdList
					.getRelevanceRequest(contentIds);
			String URL = ApiUrls
					.getCollectionDeleteUrl(loginAccount, hostIndex);
			PrintLog.i("CaiYinSDK", "putCollectionDelete()===" + URL);
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "PUT"),
							"", "text/plain", "", "", mode, hostIndex,
							mContext, clientId, clientKey);
			// Set after the headers are built, so it is sent alongside the signed PUT headers.
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRequester httpRequester = new HttpRequester(mContext);
			// The body built from the id list travels in the PUT, while the URL carries only
			// loginAccount and hostIndex.
			result = httpRequester.doPutBody(body, URL, null, mHashMap);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "putCollectionDelete()===" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								model = (Result) fromXml(
										Result.class, result.get(1),
										new Result());
								if (model != null
										&& model.resultCode != null
										&& !model.resultCode.equals("")
										&& model.resultCode.equals("0")) {
									resultEntity = new ResultEntity(1,model.resultText);
								}else {
									String errorMsg = "";
									if (model != null && model.resultText != null && !model.resultText.equals("")) {
										errorMsg = model.resultText;
									}
									resultEntity = new ResultEntity(0,errorMsg);
								}
								return resultEntity;
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// A parse error caught above ends here with code 0, not code 6.
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 评论操作
	 */
	public ResultEntity suggestion2(String loginAccount,
									String suggestionBody, String mode, int hostIndex, Context mContext,
									String clientId, String clientKey, String sgTypeId, String mType) {
		ResultEntity resultEntity = null;
		SuggestResult model = null;
		try {
			List<String> result = null;
			// sgTypeId and mType are carried in the URL, and the suggestion text goes in the POST
			// body.
			String URL = ApiUrls.getSuggestionUrl(loginAccount, sgTypeId, mType, hostIndex);
			// Like vote2, no signature is computed; empty strings fill the signature slots, and
			// mode fills the date slot.
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(loginAccount, "", "", "application/xml", "", "", mode, hostIndex, mContext, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "suggestion()==" + URL + mHashMap.toString());
			HttpRequester httpRequester = new HttpRequester(mContext);
			result = httpRequester.doPostBody(suggestionBody, URL, mHashMap);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "suggestion()=="+ result.toString());
				if (result.get(0).equals("200")) {
					if (result.size() > 1 && !result.get(1).equals("")) {
						try {
							model = (SuggestResult) fromXml(SuggestResult.class, result.get(1), new SuggestResult());
							if (model != null && model.getCode() != null && !model.getCode().equals("") && (model.getCode().equals("0"))) {
								resultEntity = new ResultEntity(1, model.getText());
							}else {
								String errorMsg = "";
								if (model != null && model.getText() != null && !model.getText().equals("")) {
									errorMsg = model.getText();
								}
								resultEntity = new ResultEntity(0, errorMsg);
							}
							return resultEntity;
						} catch (Exception e) {
							// A parse failure gives code 6, matching vote2 and the flowers and
							// collect actions.
							return new ResultEntity(6,"xml解析异常");
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 添加明星关注(设置关系)
	 */
	public ResultEntity voteForStar2(String loginAccount, String password,
									 String mode, int hostIndex, Context mContext, String clientId, String clientKey, String starId) {
		ResultEntity resultEntity = null;
		Result resultXML = null;
		try {
			List<String> result = null;
			// starId is placed in the URL, and the PUT below sends no body.
			String URL = ApiUrls.getVoteForStarUrl(hostIndex, loginAccount, starId);
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "PUT"),
							"", "application/xml", "", "", mode, hostIndex,
							mContext, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "voteForStar()==" + URL + mHashMap.toString());
			HttpRequester httpRequester = new HttpRequester(mContext);
			// A plain PUT: unlike deleteRepository2 and putCollectionDelete2, no
			// x-use-as-delete-method header is added.
			result = httpRequester.doPut(URL, null, mHashMap);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "voteForStar()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								resultXML = (Result) fromXml(Result.class, result.get(1), new Result());
								// Success needs code "0"; anything else gives code 0 with the
								// server text when present.
								if (resultXML != null && resultXML.resultCode != null && !resultXML.resultCode.equals("")
										&& (resultXML.resultCode.equals("0"))) {
									resultEntity = new ResultEntity(1,resultXML.resultText);
								}else {
									String errorMsg = "";
									if (resultXML != null && resultXML.resultText != null && !resultXML.resultText.equals("")) {
										errorMsg = resultXML.resultText;
									}
									resultEntity = new ResultEntity(0,errorMsg);
								}
								// A parse error is swallowed by the empty catch and leads to the
								// generic failure below.
								return resultEntity;
							} catch (Exception e) {
							}
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultEntity(0, errorXMLException.getText());
		} catch (Exception e) {
			resultEntity = new ResultEntity(0, e.getMessage());
		}
		return resultEntity;
	}

	/**
	 * 查询明星或者朋友关系信息(判断是否关注或者是否为好友)
	 */
	public ResultUtil<CavassResult> isFriendCavass2(String loginAccount,
													String password, String mode, int hostIndex, Context mContext, String clientId,
													String clientKey, String friendMobile) {
		ResultUtil<CavassResult> resultEntity = null;
		CavassResult model = null;
		try {
			List<String> result = null;
			String URL = ApiUrls.getIsFriendCavassUrl(hostIndex, loginAccount, friendMobile);
			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(
							loginAccount,
							Signature.getSignature(password, mode, loginAccount, "GET"),
							String.valueOf(URL.length()), "text/plain", "", "",
							mode, hostIndex, mContext, clientId, clientKey);
			PrintLog.i("CaiYinSDK", "isFriendCavass()==" + URL + mHashMap.toString());
			HttpRequester httpRequester = new HttpRequester(mContext);
			// This is the only action here that uses GET, and its signature is computed for GET to
			// match.
			result = httpRequester.doGet(URL, mHashMap);
			if (result != null) {
				if (result.size() > 0) {
					PrintLog.i("CaiYinSDK", "isFriendCavass()==" + result.toString());
					if (result.get(0).equals("200")) {
						if (result.size() > 1 && !result.get(1).equals("")) {
							try {
								model = (CavassResult) fromXml(CavassResult.class, result.get(1), new CavassResult());
								// The parsed bean is returned with code 1 and an empty message
								// whatever code it holds, so callers must inspect the bean
								// themselves.
								return new ResultUtil<CavassResult>(1, "", model);
							} catch (Exception e) {
								// A parse failure gives code 6 and a null payload.
								return new ResultUtil<CavassResult>(6,"xml解析异常", null);
							}
						}
					}
				}
			}
			ErrorXMLException errorXMLException = buildErrorResult(result);
			resultEntity = new ResultUtil<CavassResult>(0, errorXMLException.getText(), null);
		} catch (Exception e) {
			// Failures outside parsing return code 8 here, while the other actions use 0 for the
			// same case.
			resultEntity = new ResultUtil<CavassResult>(8,e.getMessage(),null);
		}
		return resultEntity;
	}
}
