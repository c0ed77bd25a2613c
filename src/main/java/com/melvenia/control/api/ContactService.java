/*
 * Wraps three contact endpoints. Each request method builds a URL from ApiUrls, signs it with the
 * HTTP verb it will use, builds headers through HeaderBuilder, sends the call with a new
 * HttpRequester and turns the returned string list into a result object. A reply counts as usable
 * only when element 0 is "200" and element 1 is a non-empty body, which parseXml maps onto a bean;
 * any other reply goes through buildErrorResult. The class keeps no state besides the shared
 * instance, so calls need no particular order.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.bean.AddContactResult;
import com.melvenia.control.bean.AuthedContact;
import com.melvenia.control.bean.ContactResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactService {
	/**
	 * Volatile so that a thread seeing a non-null reference also sees a fully constructed object
	 * under the double-checked locking below.
	 */
	private static volatile ContactService instance = null;

	public static ContactService getInstance() {
		if (instance == null) {
			synchronized (ContactService.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating an instance.
				if (instance == null) {
					instance = new ContactService();
				}
			}
		}
		return instance;
	}

	// 解析xml，得到响应实体
	public Object parseXml(Class<?> clasz, String xml, Object object) {
		XStream xStream = new XStream(new DomDriver());
		// NONE comes first to clear every type permission, so only the types allowed by the
		// following calls can be built from the XML: nulls, primitives, arrays, String, the target
		// class, any Collection or Map, and any class under the bean package.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] { String.class, clasz });
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		// Reads XStream annotations on the target class so the element names in the XML map to its
		// fields.
		xStream.processAnnotations(clasz);
		// Unmarshals into the supplied object instead of creating a new root; malformed XML or a
		// type that is not allowed throws, and each caller turns that into code 6.
		return xStream.fromXML(xml, object);
	}

	// 根据请求结果list 生成errorXML，一般是指请求失败的处理逻辑
	public ErrorXMLException buildErrorResult(List<String> result) {
		ErrorXMLException error = new ErrorXMLException();
		// A non-empty list, e.g. ["404"] or ["200", ""], gets one fixed message; a null or empty
		// list gets the other.
		if (result != null && result.size() > 0) {
			error.setText("\u5173\u952e\u65f6\u523b\u6389\u94fe\u5b50\u4e86,\u7a0b\u5e8f\u733f\u6b63\u5728\u52aa\u529b\u4fee\u8865\u4e2d!");
		} else {
			error.setText("\u54a6\uff0c\u7f51\u7edc\u597d\u50cf\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
		}
		return error;
	}

	// 请求关联联系人，返回解析后的结果
	public ResultUtil<AuthedContact> queryRelevance(String loginAccount, String password,
			String mode, int hostIndex, Context context, String clientId,
			String clientKey) {
		ResultUtil<AuthedContact> myResult;
		try {
			String url = ApiUrls.getPhonebookRelevanceUrl(loginAccount, hostIndex);
			// The verb given to the signature matches the GET request sent below.
			String signature = Signature.getSignature(password, mode, loginAccount, "GET");
			HashMap<String, String> headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount, signature,
					String.valueOf(url.length()), "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
			PrintLog.i("CaiYinSDK",
					"relevance()url=" + url + headers.toString());
			HttpRequester requester = new HttpRequester(context);
			List<String> result = requester.doGet(url, headers);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "relevance()\uff1aurl="
						+ result.toString());
				// Example: ["200", "<xml…>"] is parsed and returned with code 1, while ["200", ""]
				// or ["500", "…"] falls through to buildErrorResult and code 0.
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try {
						AuthedContact mRelevanceResult = (AuthedContact) parseXml(
								AuthedContact.class, result.get(1),
								new AuthedContact());
						myResult = new ResultUtil<AuthedContact>(
								1, "",
								mRelevanceResult);
						return myResult;
					} catch (Exception e) {
						myResult = new ResultUtil<AuthedContact>(
								6,
								"xml\u89e3\u6790\u5f02\u5e38", null);
						return myResult;
					}
				}
			}
			ErrorXMLException mError = buildErrorResult(result);
			myResult = new ResultUtil<AuthedContact>(
					0, mError.getText(), null);
		} catch (Exception e) {
			myResult = new ResultUtil<AuthedContact>(
					0, e.getMessage(), null);
		}
		return myResult;
	}

	/**
	 * Reports success only when the parsed ContactResult code is "0", not merely when the status
	 * is 200.
	 */
	public ResultEntity syncPhonebook(String loginAccount, String password,
			String contactId, String flag, String contacts, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		ResultEntity myResult;
		HashMap<String, String> headers;
		List<String> result = null;
		try {
			String Url = ApiUrls.getPhonebookUrl(loginAccount, contactId, flag,
					hostIndex);
			HttpRequester requester = new HttpRequester(context);
			String signature;
			// 有联系人内容时上传，否则删除
			if (contacts != null && !contacts.equals("")) {
				signature = Signature.getSignature(password, mode, loginAccount, "POST");

				// The POST headers use an XML content type for the body and pass an empty value in
				// the slot where the DELETE branch passes the URL length.
				headers = HeaderBuilder
						.getInstance()
						.buildRequestHeaders(loginAccount, signature, "",
								"application/xml", "", "", mode,
								hostIndex, context, clientId, clientKey);
				result = requester.doPostBody(contacts, Url, headers);

			} else {
				signature = Signature.getSignature(password, mode, loginAccount, "DELETE");

				headers = HeaderBuilder.getInstance().buildRequestHeaders(loginAccount,
						signature, String.valueOf(Url.length()), "text/plain",
						"", "", mode, hostIndex, context, clientId, clientKey);
				result = requester.doDelete(Url, headers);
			}
			// Both branches assign headers before this point, so this log line can read it.
			PrintLog.i("CaiYinSDK",
					"phonebook()=" + Url + headers.toString());
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK", "phonebook()=" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try{
					ContactResult mContactResult = (ContactResult) parseXml(
							ContactResult.class, result.get(1),
							new ContactResult());
					// Example: a body with code "0" and text "ok" gives ResultEntity(1, "ok");
					// code "3" or a missing code gives code 0 with the server text, or with an
					// empty string when the text is absent.
					if (mContactResult != null && mContactResult.getCode() != null
							&& !(mContactResult.getCode()).equals("") && mContactResult.getCode().equals("0")) {
						myResult = new ResultEntity(
								1,
								mContactResult.getText());
						return myResult;
					} else {
						String err = "";
						if (mContactResult != null
								&& mContactResult.getText() != null
								&& !(mContactResult.getText()).equals("")) {
							err = mContactResult.getText();
						}
						myResult = new ResultEntity(
								0, err);
						return myResult;
					}
					}catch(Exception e){
						PrintLog.i("CaiYinSDK", "phonebook()=xml\u89e3\u6790\u9519\u8bef");
						myResult = new ResultEntity(6, "xml\u89e3\u6790\u5f02\u5e38");
						return myResult;
					}
				}
			}
			ErrorXMLException mError = buildErrorResult(result);
			myResult = new ResultEntity(0,
					mError.getText());
		} catch (Exception e) {
			myResult = new ResultEntity(0,
					e.getMessage());
		}
		return myResult;
	}

	/**
	 * Posts one contact body to the group URL. Unlike syncPhonebook it does not check a code
	 * inside the parsed body, so any 200 reply with a body that parses yields code 1.
	 */
	public ResultUtil<AddContactResult> addContact(String loginAccount, String password,
			String mode, String groupId, String contact, int hostIndex,
			Context context, String clientId, String clientKey) {
		ResultUtil<AddContactResult> myResult;
		List<String> result = null;
		try {
			String Url = ApiUrls.getAddContactUrl(loginAccount, groupId, hostIndex);
			PrintLog.i("CaiYinSDK", "postAddContact()=" + Url);
			HttpRequester requester = new HttpRequester(context);
			String signature = Signature
					.getSignature(password, mode, loginAccount, "POST");
			HashMap<String, String> headers = HeaderBuilder
					.getInstance()
					.buildRequestHeaders(loginAccount, signature, "", "application/xml",
							"", "", mode, hostIndex, context, clientId,
							clientKey);
			result = requester.doPostBody(contact, Url, headers);
			if (result != null && result.size() > 0) {
				PrintLog.i("CaiYinSDK",
						"postAddContact()=" + result.toString());
				if (result.get(0).equals("200") && result.size() > 1
						&& !result.get(1).equals("")) {
					try{
					AddContactResult mContactResult = (AddContactResult) parseXml(
							AddContactResult.class, result.get(1),
							new AddContactResult());
					myResult = new ResultUtil<AddContactResult>(
							1, "", mContactResult);
					return myResult;
					}catch(Exception e){
						// Same code 6 as the other methods when the body cannot be mapped onto
						// AddContactResult.
						myResult = new ResultUtil<AddContactResult>(6, "xml\u89e3\u6790\u5f02\u5e38", null);
						return myResult;
					}
				}
			}
			// Reached for a null or empty list, a non-200 status or an empty body.
			ErrorXMLException mError = buildErrorResult(result);
			myResult = new ResultUtil<AddContactResult>(
					0, mError.getText(), null);
		} catch (Exception e) {
			myResult = new ResultUtil<AddContactResult>(
					0, e.getMessage(), null);
		}
		return myResult;
	}

}
