/*
 * Sends signed requests to a server that answers in XML and turns each reply into a ResultEntity
 * or ResultUtil that callers can check without handling exceptions. Each request method builds its
 * URL with ApiUrls, builds headers with HeaderBuilder and a Signature over the user id, verify
 * key, content id and HTTP verb, then sends them through a new HttpRequester. The reply list
 * carries the HTTP status at index 0 and the XML body at index 1. fromXml maps the body onto a
 * bean, and buildError supplies the fallback message text. The only shared state is the lazily
 * created singleton.
 */
package com.melvenia.control.api;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.IsOrderProvinceRsp;
import com.melvenia.control.bean.IsUnusualUserResult;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.UserTotalCost;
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

/**
 * XML接口函数
 */
public class CaiYinXmlApi {
    /**
     * 单例模式
     */
    private static volatile CaiYinXmlApi instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static CaiYinXmlApi getInstance() {
        if (instance == null) {
            synchronized (CaiYinXmlApi.class) {
                if (instance == null) {
                    instance = new CaiYinXmlApi();
                }
            }
        }
        return instance;
    }

    /**
     * 把XML转化为实体
     *
     * @param clazz
     * @param xml
     * @param obj
     * @return Object
     */
    public Object fromXml(Class<?> clazz, String xml, Object obj) {
        // A new XStream is built on every call, so no parser state or permissions carry over
        // between calls or threads.
        XStream xstream = new XStream(new DomDriver());// 解析器使用dom进行xml解析
        // Starting from NONE denies every type, so only the types whitelisted below can be created
        // from the XML.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        // String plus the requested bean class are allowed by exact name.
        xstream.allowTypes(new Class[]{String.class, clazz});
        // Any Collection or Map implementation is allowed, so beans can hold lists and maps of
        // child elements.
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        // Also allows every type in the target's package and its subpackages. For
        // com.melvenia.control.bean.Result the pattern is com.melvenia.control.bean.**. A class without a
        // package has no dot, gives -1 and gets no wildcard.
        String className = clazz.getName();
        int lastDot = className.lastIndexOf('.');
        if (lastDot > 0) {
            xstream.allowTypesByWildcard(new String[]{className.substring(0, lastDot) + ".**"});
        }
        // Reads the XStream annotations on the target class, such as element aliases, before
        // parsing, so the XML tag names map onto its fields.
        xstream.processAnnotations(clazz);
        // Fills the given obj as the root instead of creating a new instance; every caller passes
        // a fresh bean of the same class it names.
        return xstream.fromXML(xml, obj);
    }

    /**
     * 根据返回结果构造错误信息
     */
    public ErrorXMLException buildError(List<String> resArr) {
        // The message depends only on whether the list has any entries. A non-empty list, for
        // example a non-200 status or a 200 with no body, gets the server-fault text. A null or
        // empty list, meaning no reply was obtained, gets the network-retry text.
        ErrorXMLException error = new ErrorXMLException();
        if (resArr != null && resArr.size() > 0) {
            error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
        } else {
            error.setText("咦，网络好像不给力，请稍后重试~");
        }
        return error;
    }

    /**
     * 订购内容
     */
    public ResultEntity postBuyContent2(String contentId, String userId, String verifyKey, String url, int hostId,Context context,String receipt,String sourceId) {
        ResultEntity resultEntity = null;
        try {
            // The URL is built from the content id, the caller's base url and the host id.
            String apiUrl = ApiUrls.getBuyContentUrl(contentId, url, hostId);
            // The signature covers userId, verifyKey, contentId and "POST". The body type is
            // declared as XML, and the length field is left empty because this POST sends no body.
            HashMap<String, String> requestProperties = HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "POST"), "", "application/xml", "", "", verifyKey, hostId,context,receipt,sourceId);
            HttpRequester request = new HttpRequester(context);
            // By the convention used throughout this class, index 0 is the HTTP status as a string
            // and index 1 is the response body.
            List<String> resList = request.doPost(apiUrl, requestProperties);
            PrintLog.i("CaiYinSDK", "postBuyContent()==" + apiUrl);
            // A null or empty list means no reply at all, so buildError gives the network message
            // and the result code is 0.
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultEntity = new ResultEntity(0, error.getText());
            } else {
                PrintLog.i("CaiYinSDK", "postBuyContent()==" + resList.toString());
                // Only a "200" status is parsed. Any other status produces a code 0 result with
                // the server-fault message.
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            Result result = (Result) fromXml(Result.class, resList.get(1), new Result());
                            // Server codes "0" and "3" both count as success and give ResultEntity
                            // code 1 carrying resultText. For example, resultCode "3" returns (1,
                            // resultText), while "5" falls to the else branch.
                            if (result != null && result.resultCode != null && !result.resultCode.equals("") && ((result.resultCode.equals("0") || result.resultCode.equals("3")))) {// 请求成功
                                resultEntity = new ResultEntity(1, result.resultText);
                                return resultEntity;
                            } else {
                                // On failure the server's resultText is passed on when it is
                                // non-empty; otherwise the message is an empty string, still with
                                // code 0.
                                String des = "";
                                if (result != null && result.resultText != null && !result.resultText.equals("")) {
                                    des = result.resultText;
                                }
                                resultEntity = new ResultEntity(0, des);
                            }
                        } catch (Exception e) {
                            // Code 6 marks a body that could not be mapped to a Result. It also
                            // covers any other exception thrown inside this inner block.
                            resultEntity = new ResultEntity(6, "xml解析异常");
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultEntity = new ResultEntity(0, error.getText());
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultEntity = new ResultEntity(0, error.getText());
                }

            }

        } catch (Exception e) {
            // Any exception before parsing, such as in URL, header or request building, yields
            // code 0 with the exception's message, which may be null.
            resultEntity = new ResultEntity(0, e.getMessage());
        }

        return resultEntity;
    }

    /**
     * 批量订购能力接口
     */
    public ResultEntity postBuyBox2(String contentBoxId, String userId, String verifyKey, String url, int hostId,Context context,String receipt,String sourceId) {
        ResultEntity resultEntity = null;
        try {
            // Same flow as postBuyContent2, but the box URL is used and the box id is what gets
            // signed and sent as the header content id.
            String apiUrl = ApiUrls.getBuyBoxUrl(contentBoxId, url, hostId);
            HashMap<String, String> requestProperties = HeaderBuilder.getInstance().buildRequestHeaders(contentBoxId, Signature.getSignature(userId, verifyKey, contentBoxId, "POST"), "", "application/xml", "", "", verifyKey, hostId,context,receipt,sourceId);
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doPost(apiUrl, requestProperties);
            PrintLog.i("CaiYinSDK", "postBuyBox()==" + apiUrl);
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultEntity = new ResultEntity(0, error.getText());
            } else {
                PrintLog.i("CaiYinSDK", "postBuyBox()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            Result result = (Result) fromXml(Result.class, resList.get(1), new Result());
                            // Codes "0" and "3" are treated as success here as well.
                            if (result != null && result.resultCode != null && !result.resultCode.equals("") && ((result.resultCode.equals("0") || result.resultCode.equals("3")))) {// 请求成功
                                resultEntity = new ResultEntity(1, result.resultText);
                                return resultEntity;
                            } else {
                                String des = "";
                                if (result != null && result.resultText != null && !result.resultText.equals("")) {
                                    des = result.resultText;
                                }
                                resultEntity = new ResultEntity(0, des);
                            }
                        } catch (Exception e) {
                            resultEntity = new ResultEntity(6, "xml解析异常");
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultEntity = new ResultEntity(0, error.getText());
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultEntity = new ResultEntity(0, error.getText());
                }

            }

        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }

        return resultEntity;
    }

    /**
     * 通用收藏接口
     */
    public ResultEntity postRepository2(String userId, String adminId, String type, String adminId2, String subMode, String popularity, String pageIndex, String pageSize, String Status, String resource, String order, String verifyKey, int hostId,Context context,String receipt,String sourceId) {
        ResultEntity resultEntity = null;
        try {
            // adminId and resource are not part of the URL; type, adminId2 and the paging and
            // order fields are.
            String apiUrl = ApiUrls.getRepositoryFilterUrl(userId, type, adminId2, subMode, popularity, pageIndex, pageSize, Status, order, hostId);
            HttpRequester request = new HttpRequester(context);
            PrintLog.i("CaiYinSDK", "postRepository==" + apiUrl);
            // The signature pairs adminId with verifyKey over userId, unlike the buy methods,
            // which sign over userId and the content id. The content type is text/plain.
            HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildRequestHeaders(userId, Signature.getSignature(adminId, verifyKey, userId, "POST"), "", "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId);
            PrintLog.i("CaiYinSDK", "mHashMap=" + mHashMap);
            List<String> resList = request.doPost(apiUrl, mHashMap);
            if (resList == null || resList.size() <= 0) {
                PrintLog.i("CaiYinSDK", "购买失败");
                ErrorXMLException error = buildError(resList);
                resultEntity = new ResultEntity(0, error.getText());
            } else {
                PrintLog.i("CaiYinSDK", "postRepository()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            OperationResult result = (OperationResult) fromXml(OperationResult.class, resList.get(1), new OperationResult());
                            // For this endpoint the success codes are "0" and "12", both giving
                            // code 1 with the server text.
                            if (result != null && result.getCode() != null && !result.getCode().equals("") && ((result.getCode().equals("0") || result.getCode().equals("12")))) {// 请求成功
                                resultEntity = new ResultEntity(1, result.getText());
                                PrintLog.i("CaiYinSDK", "购买成功");
                                return resultEntity;
                            } else {
                                String des = "";
                                // Favorite requests start from a generic retry message. Code "31"
                                // replaces it with the full-library message; otherwise non-empty
                                // server text replaces it. A null type throws here and is caught
                                // below as code 6.
                                if (type.equals("favorite")) {
                                	des = "收藏失败,请稍候重试!";
                                    if (result != null && result.getCode() != null && !result.getCode().equals("") && ((result.getCode().equals("31")))) {
                                        des = "您的收藏图库已满，请删除后再收藏";
                                    } else if (result != null && result.getText() != null && !result.getText().equals("")) {
                                        des = result.getText().toString();
                                    }
                                } else {
                                    // Other types pass through non-empty server text or leave the
                                    // message empty.
                                    if (result != null && result.getText() != null && !result.getText().equals("")) {
                                        des = result.getText().toString();
                                    }
                                }
                                resultEntity = new ResultEntity(0, des);
                            }
                        } catch (Exception e) {
                            resultEntity = new ResultEntity(6, "xml解析异常");
                        }
                    } else {
                        PrintLog.i("CaiYinSDK", "购买失败");
                        ErrorXMLException error = buildError(resList);
                        resultEntity = new ResultEntity(0, error.getText());
                    }
                } else {
                    PrintLog.i("CaiYinSDK", "购买失败");
                    ErrorXMLException error = buildError(resList);
                    resultEntity = new ResultEntity(0, error.getText());
                }

            }
        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }
        return resultEntity;
    }

    /**
     * 取得订购状态
     */
    public ResultUtil<ContentBuyStatusResult> getContentBuyStatus2(String contentId, String userId, String verifyKey, String url, int hostId,Context context,String receipt,String sourceId) {
        ResultUtil<ContentBuyStatusResult> resultUtil = null;
        try {
            String apiUrl = ApiUrls.getContentBuyStatusUrl(contentId, url, hostId);
            // For GET the length header is the character length of the URL string, for example a
            // 60-character URL sends "60".
            HashMap<String, String> requestProperties = HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "GET"), String.valueOf(apiUrl.length()), "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId);
            PrintLog.i("CaiYinSDK", "getContentBuyStatus()==" + apiUrl);
            PrintLog.i("CaiYinSDK", "getContentBuyStatus()==" + requestProperties.toString());
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doGet(apiUrl, requestProperties);
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultUtil = new ResultUtil<ContentBuyStatusResult>(0, error.getText(), null);
            } else {
                PrintLog.i("CaiYinSDK", "getContentBuyStatus()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            // No server result code is checked here: any parsed body is returned
                            // as code 1, and the caller reads the status fields from the attached
                            // bean.
                            ContentBuyStatusResult result = (ContentBuyStatusResult) fromXml(ContentBuyStatusResult.class, resList.get(1), new ContentBuyStatusResult());
                            resultUtil = new ResultUtil<ContentBuyStatusResult>(1, "", result);
                        } catch (Exception e) {
                            // A parse failure returns code 6 with a null bean, so callers must
                            // check the code before using getAttachObj.
                            resultUtil = new ResultUtil<ContentBuyStatusResult>(6, "xml解析异常", null);
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultUtil = new ResultUtil<ContentBuyStatusResult>(0, error.getText(), null);
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultUtil = new ResultUtil<ContentBuyStatusResult>(0, error.getText(), null);
                }
            }

        } catch (Exception e) {
            resultUtil = new ResultUtil<ContentBuyStatusResult>(0, e.getMessage(), null);
        }
        return resultUtil;

    }

    /**
     * 获得验证图片
     */
    public ResultUtil<GraphVerifyCode> getGraphVerifyCode2(String contentId, String userId, String verifyKey, int hostId,Context context,String receipt,String sourceId) {
        ResultUtil<GraphVerifyCode> resultUtil = null;
        try {
            // The URL depends only on hostId, but contentId is still signed and sent in the
            // headers below.
            String apiUrl = ApiUrls.getGraphVerifyCodeUrl(hostId);
            PrintLog.i("CaiYinSDK", "getGraphVerifyCode()==" + apiUrl);
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doGet(apiUrl, HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "GET"), String.valueOf(apiUrl.length()), "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId));
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultUtil = new ResultUtil<GraphVerifyCode>(0, error.getText(), null);
            } else {
                PrintLog.i("CaiYinSDK", "getGraphVerifyCode()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            GraphVerifyCode result = (GraphVerifyCode) fromXml(GraphVerifyCode.class, resList.get(1), new GraphVerifyCode());
                            resultUtil = new ResultUtil<GraphVerifyCode>(1, "", result);
                        } catch (Exception e) {
                            resultUtil = new ResultUtil<GraphVerifyCode>(6, "xml解析异常", null);
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultUtil = new ResultUtil<GraphVerifyCode>(0, error.getText(), null);
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultUtil = new ResultUtil<GraphVerifyCode>(0, error.getText(), null);
                }
            }
        } catch (Exception e) {
            resultUtil = new ResultUtil<GraphVerifyCode>(0, e.getMessage(), null);
        }
        return resultUtil;

    }


    /**
     * 获取用户账单消费信息(消费情况)
     */
    public ResultUtil<UserTotalCost> getUserTotalCost(String contentId, String userId, String verifyKey, int hostId,Context context,String receipt,String sourceId) {
        ResultUtil<UserTotalCost> resultUtil = null;
        try {
            // The URL is built from contentId and hostId. The response is mapped to UserTotalCost
            // and returned as code 1 without checking any code inside it.
            String apiUrl = ApiUrls.getTotalCostUrl(contentId, hostId);
            PrintLog.i("CaiYinSDK", "getGraphVerifyCode()==" + apiUrl);
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doGet(apiUrl, HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "GET"), String.valueOf(apiUrl.length()), "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId));
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultUtil = new ResultUtil<UserTotalCost>(0, error.getText(), null);
            } else {
                PrintLog.i("CaiYinSDK", "getGraphVerifyCode()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            UserTotalCost result = (UserTotalCost) fromXml(UserTotalCost.class, resList.get(1), new UserTotalCost());
                            resultUtil = new ResultUtil<UserTotalCost>(1, "", result);
                        } catch (Exception e) {
                            resultUtil = new ResultUtil<UserTotalCost>(6, "xml解析异常", null);
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultUtil = new ResultUtil<UserTotalCost>(0, error.getText(), null);
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultUtil = new ResultUtil<UserTotalCost>(0, error.getText(), null);
                }
            }
        } catch (Exception e) {
            resultUtil = new ResultUtil<UserTotalCost>(0, e.getMessage(), null);
        }
        return resultUtil;

    }

    /**
     * 是否异常用户
     */
    public ResultEntity isUnusualUser2(String contentId, String userId, String receipt, String sourceId, String verifyKey, int hostId,Context context) {
        // Unlike the other methods, receipt and sourceId come before verifyKey in the parameter
        // list, though they reach the header builder in the same positions.
        ResultEntity resultEntity = null;
        try {
            String apiUrl = ApiUrls.getUnusualUserUrl(contentId, hostId);
            HashMap<String, String> requestProperties = HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "GET"), String.valueOf(apiUrl.length()), "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId);
            PrintLog.i("CaiYinSDK", "isUnusualUser()==" + apiUrl + requestProperties.toString());
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doGet(apiUrl, requestProperties);
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultEntity = new ResultEntity(0, error.getText());
            } else {
                PrintLog.i("CaiYinSDK", "isUnusualUser()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            IsUnusualUserResult result = (IsUnusualUserResult) fromXml(IsUnusualUserResult.class, resList.get(1), new IsUnusualUserResult());
                            // Only code "0" counts as success here; any other code, including "3",
                            // returns code 0 with the server text or an empty string.
                            if (result != null && result.code != null && !result.code.equals("") && ((result.code.equals("0")))) {// 请求成功
                                resultEntity = new ResultEntity(1, result.text);
                                return resultEntity;
                            } else {
                                String des = "";
                                if (result != null && result.text != null && !result.text.equals("")) {
                                    des = result.text;
                                }
                                resultEntity = new ResultEntity(0, des);
                            }
                        } catch (Exception e) {
                            resultEntity = new ResultEntity(6, "xml解析异常");
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultEntity = new ResultEntity(0, error.getText());
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultEntity = new ResultEntity(0, error.getText());
                }

            }

        } catch (Exception e) {
            resultEntity = new ResultEntity(0, e.getMessage());
        }

        return resultEntity;
    }

    /**
     * Asks the server about the order province for a content id, using the same GET, header and
     * parse flow as getUserTotalCost. A parsed IsOrderProvinceRsp is returned as code 1.
     */
    public ResultUtil<IsOrderProvinceRsp> getOrderProvince(String contentId, String userId, String verifyKey, int hostId,Context context,String receipt,String sourceId) {
        ResultUtil<IsOrderProvinceRsp> resultUtil = null;
        try {
            // This URL helper takes hostId first and contentId second.
            String apiUrl = ApiUrls.getIsOrderProvinceUrl(hostId, contentId);
            PrintLog.i("CaiYinSDK", "isOrderProvinceUrl()==" + apiUrl);
            HttpRequester request = new HttpRequester(context);
            List<String> resList = request.doGet(apiUrl, HeaderBuilder.getInstance().buildRequestHeaders(contentId, Signature.getSignature(userId, verifyKey, contentId, "GET"), String.valueOf(apiUrl.length()), "text/plain", "", "", verifyKey, hostId,context,receipt,sourceId));
            if (resList == null || resList.size() <= 0) {
                ErrorXMLException error = buildError(resList);
                resultUtil = new ResultUtil<IsOrderProvinceRsp>(0, error.getText(), null);
            } else {
                PrintLog.i("CaiYinSDK", "isOrderProvinceUrl()==" + resList.toString());
                if (resList.get(0).equals("200")) {
                    if (resList.size() > 1 && !resList.get(1).equals("")) {
                        try {
                            IsOrderProvinceRsp result = (IsOrderProvinceRsp) fromXml(IsOrderProvinceRsp.class, resList.get(1), new IsOrderProvinceRsp());
                            resultUtil = new ResultUtil<IsOrderProvinceRsp>(1, "", result);
                        } catch (Exception e) {
                            resultUtil = new ResultUtil<IsOrderProvinceRsp>(6, "xml解析异常", null);
                        }
                    } else {
                        ErrorXMLException error = buildError(resList);
                        resultUtil = new ResultUtil<IsOrderProvinceRsp>(0, error.getText(), null);
                    }
                } else {
                    ErrorXMLException error = buildError(resList);
                    resultUtil = new ResultUtil<IsOrderProvinceRsp>(0, error.getText(), null);
                }
            }
        } catch (Exception e) {
            resultUtil = new ResultUtil<IsOrderProvinceRsp>(0, e.getMessage(), null);
        }
        return resultUtil;

    }
}
