/*
 * Wraps calls to a remote HTTP service, one Java method per operation, and turns each reply into a
 * result object. Each method asks RequestBuilder for a request string and HeaderBuilder for a
 * header map built from five arguments: an identity, a signature from HttpMethod.sign, the request
 * string's length, a content type and an empty string, with unused slots left as empty strings. It
 * then sends the request through a new HttpClient and reads back a list whose first element is
 * compared with "200" and whose second element, when present and non-empty, is parsed as XML.
 * Lookup methods return an ApiResult holding flag 1 and the parsed bean, or flag 0, the error text
 * and no bean. Change methods return a ResultEntity whose flag is 1 only when the parsed reply's
 * code is exactly "0". All parsing shares one static XStream that getInstance builds together with
 * the singleton, and a null or empty reply list makes every method return null.
 */
package com.melvenia.polychrome.dao.httpImpl;

import com.melvenia.polychrome.bean.base.AuthedContact;
import com.melvenia.polychrome.bean.base.BaseInfoResult;
import com.melvenia.control.bean.BillLists;
import com.melvenia.polychrome.bean.base.Buddies;
import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.polychrome.bean.base.CRSInfo;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.CommentList;
import com.melvenia.control.bean.ContactResult;
import com.melvenia.control.bean.CrsVoteResult;
import com.melvenia.polychrome.bean.base.DefaultCRSInfo;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.polychrome.bean.base.Events;
import com.melvenia.polychrome.bean.base.FriendResult;
import com.melvenia.control.bean.LoginResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.polychrome.bean.base.MyGiftsCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.polychrome.bean.base.MyPresentsCRSList;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.bean.base.MySettingsCRSList;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.ProfileResult;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.polychrome.bean.base.RepositoryInfo;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.polychrome.bean.base.SmsCodeResult;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.bean.base.SubscriptionResult;
import com.melvenia.control.bean.SuggestResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.polychrome.bean.base.UserInfo;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.bean.base.UserStatus;
import com.melvenia.polychrome.bean.base.Welcome;
import com.melvenia.polychrome.common.RequestBuilder;
import com.melvenia.polychrome.common.HeaderBuilder;
import com.melvenia.polychrome.common.auth.HttpMethod;
import com.melvenia.net.HttpClient;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance fields. All shared state lives in the two static fields, so the single object
 * from getInstance serves every caller, and each call builds its own HttpClient and header map.
 */
public class CaiXiangDao {

    /**
     * Assigned once inside the class lock. Because it is volatile, a thread that sees it non-null
     * also sees a fully constructed object.
     */
    private volatile static CaiXiangDao instance = null;
    /**
     * The parser behind every method's fromXML call. It stays null until the first getInstance
     * call and is assigned in the same locked block, right after instance.
     */
    private static XStream xstream = null;

    /**
     * Uses double-checked locking. The unlocked test skips the lock once the object exists, and
     * the second test inside the lock stops two threads that both saw null from each building an
     * object. Repeated calls return the same object and never rebuild the parser.
     */
    public static CaiXiangDao getInstance() {
        if (instance == null) {
            // The lock is the class object itself, so any other code that synchronizes on
            // CaiXiangDao.class contends with this first-time setup.
            synchronized (CaiXiangDao.class) {
                if (instance == null) {
                    instance = new CaiXiangDao();
                    // The parser is created only here, not in a static initializer. Callers must
                    // therefore reach the object through getInstance: one made with the implicit
                    // public constructor before any getInstance call would meet a null parser, and
                    // each method's catch would turn the resulting exception into an empty bean.
                    xstream = createXStream();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a parser that accepts only the types named here. Anything else in a reply, for
     * example an element naming a class outside the two bean package trees, makes fromXML throw,
     * and the callers' catch blocks turn that into an empty or default bean.
     */
    private static XStream createXStream() {
        // DomDriver parses the whole reply into a DOM tree with the platform's standard XML parser
        // before XStream maps it to objects.
        XStream x = new XStream(new DomDriver());
        // Adding NONE clears every permission registered before it. It therefore has to come
        // first, or it would wipe the allowances added after it.
        x.addPermission(NoTypePermission.NONE);
        x.addPermission(NullPermission.NULL);
        // Primitives cover the int, long, boolean and similar fields of the beans. Without this
        // line even a numeric field would be refused.
        x.addPermission(PrimitiveTypePermission.PRIMITIVES);
        x.addPermission(ArrayTypePermission.ARRAYS);
        // String and Date are admitted by exact class, since neither is primitive, an array or a
        // collection. A Date subclass would not match this rule.
        x.allowTypes(new Class[]{String.class, Date.class});
        // A hierarchy rule admits every subtype, so any List, Set or Map implementation named in a
        // reply passes, not just the interface itself.
        x.allowTypeHierarchy(Collection.class);
        x.allowTypeHierarchy(Map.class);
        // The double star also matches subpackages of the bean packages. A new reply bean placed in
        // any other package is refused by the parser. On a 200 reply its method would then
        // silently return an empty bean.
        x.allowTypesByWildcard(new String[]{"com.melvenia.polychrome.bean.**", "com.melvenia.control.bean.**"});
        return x;
    }


    /**
     * Fetches a UserInfo using credentials from AppConfig rather than from parameters: the
     * configured account fills the first header slot, and the configured sign key is signed with
     * "GET". A "200" reply always yields flag 1. When the body is missing or fails to parse, the
     * payload is a fresh UserInfo. Any other status yields flag 0, the error text and a null
     * payload.
     */
    public ApiResult<UserInfo> auth() {
        String url = RequestBuilder.buildAuthUrl();
        HeaderBuilder.getInstance();
        String grantType = "";
        // Header slot order used throughout this class is identity, signature, request-string
        // length, content type, then an empty string. The length is counted in Java chars, not
        // encoded bytes, so a 58-character request string gives "58".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                AppConfig.getAccount(),
                HttpMethod.sign(AppConfig.getSignKey(), "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "auth()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // doGet returns the reply as a list of strings. The code below reads element 0 as the
        // status and element 1 as the body text.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<UserInfo> apiResult = null;
        // Both null and empty lists mean no usable reply. Testing size() before get(0) keeps an
        // empty list from throwing IndexOutOfBoundsException.
        if (list != null && list.size() > 0) {
            String responseLog = "auth()==" + list.toString();
            AppConfig.logTrace();
            // The status is compared as exact text. "201", "200 " or a null first element do not
            // take this branch, and a null element would throw on equals.
            if (list.get(0).equals("200")) {
                UserInfo userInfo;
                try {
                    // size() > 1 is tested before get(1), so a list holding only the status is
                    // safe. An empty body string is handled the same way as a missing one.
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        // Registers UserInfo's XStream annotations so the reply's element names
                        // map to its fields. Every method repeats this for its own bean type on
                        // each call, right before parsing.
                        xstream.processAnnotations(UserInfo.class);
                        // With a root object, fromXML fills the supplied instance instead of
                        // creating one. The cast is needed because it returns Object.
                        userInfo = (UserInfo) xstream.fromXML(list.get(1),
                                new UserInfo());
                    } else {
                        userInfo = new UserInfo();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    userInfo = new UserInfo();
                    AppConfig.logTrace();
                }
                // On success the message is always the empty string, and the payload is never
                // null.
                apiResult = new ApiResult<UserInfo>(1, "", userInfo);
            } else {
                // A non-200 status sends the body through a second parse as an error document,
                // only to pull out its text for the result message.
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        // With no error body the message is set to "", so callers get an empty
                        // string rather than null.
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    // Unlike the empty-body branch, text is not set here, so the message is
                    // whatever a fresh ErrorXMLException reports.
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 always comes with a null payload, so callers must check the flag before
                // touching the bean.
                apiResult = new ApiResult<UserInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            // No reply list at all leaves apiResult null, and that null is what the method
            // returns.
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Posts a service request for the given phone and reduces the reply to a flag and a message.
     * Returns null if no reply list comes back.
     */
    public ResultEntity service(String phone, String body) {
        // phone is used twice: to build the request string and as the first header slot.
        String url = RequestBuilder.buildServiceUrl(phone);
        HeaderBuilder.getInstance();
        String accept = "";
        String grantType = "";
        // Here the phone itself is the first header argument, and "application/xml" stands where
        // the GET methods pass "text/plain".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                phone,
                accept,
                grantType,
                "application/xml",
                grantType);
        // body is dereferenced for this log line before the request is sent, so a null
        // body throws a NullPointerException before any network call.
        String requestLog = "service()==" + url + map.toString() + body.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // doPostBody takes the payload first, then the request string, then the headers.
        List<String> list = httpClient.doPostBody(body, url, map);

        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "service()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply bean carries both a code and a text. The code decides the flag and the
                // text becomes the message.
                SubscriptionResult subscriptionResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SubscriptionResult.class);
                        subscriptionResult = (SubscriptionResult) xstream.fromXML(list.get(1),
                                new SubscriptionResult());
                    } else {
                        // Text is forced to "" so the failure path below yields an empty message
                        // instead of a null one.
                        subscriptionResult = new SubscriptionResult();
                        subscriptionResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    // A body that fails to parse is handled like an empty one. The fresh bean has
                    // no usable code, so the result will be flag 0.
                    subscriptionResult = new SubscriptionResult();
                    subscriptionResult.setText("");
                    AppConfig.logTrace();
                }
                // Only an exact code of "0" gives flag 1, carrying the reply's text. A code of
                // "1", "00" or none at all gives flag 0.
                if (subscriptionResult != null && subscriptionResult.getCode() != null && !subscriptionResult.getCode().equals("") && subscriptionResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, subscriptionResult.getText());
                } else {
                    String msg = "";
                    // The failure message falls back to "" when the text is null or empty, so
                    // ResultEntity never receives a null message from this path.
                    if (subscriptionResult != null && subscriptionResult.getText() != null && !subscriptionResult.getText().equals("")) {
                        msg = subscriptionResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                // Non-200 replies are read as an error document, and only its text reaches the
                // ResultEntity.
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 with the error text. A parse failure just above leaves the text at the
                // fresh bean's default.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            // With no reply list, entity stays null and the caller receives null.
            AppConfig.logTrace();
        }
        return entity;
    }


    /**
     * Fetches what the buddy's number shows to uid. The uid is also the first header argument, and
     * the sign key is what gets signed with "GET".
     */
    public ApiResult<CRSInfo> display(String buddy, String signKey, String uid) {
        // The request string is built from buddy first and then uid. The same uid also identifies
        // the caller in the headers below.
        String url = RequestBuilder.buildDisplayUrl(buddy, uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // The length of the whole request string. A 60-character request string gives "60".
        String urlLength = String.valueOf(url.length());
        // The signature comes from the caller-supplied signKey, not from AppConfig as in auth, so
        // the caller decides which key signs the request.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "display()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        // A GET carries no body. All inputs travel in the request string and the headers.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CRSInfo> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "display()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                CRSInfo crsInfo = null;
                try {
                    // Parsing is skipped for a missing or empty body, and an empty CRSInfo is used
                    // instead.
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CRSInfo.class);
                        crsInfo = (CRSInfo) xstream.fromXML(list.get(1),
                                new CRSInfo());
                    } else {
                        // An empty CRSInfo here still leads to flag 1 below, because only the
                        // status decides the flag in this method.
                        crsInfo = new CRSInfo();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    crsInfo = new CRSInfo();
                    AppConfig.logTrace();
                }
                // Flag 1 and an empty message. The payload may be a fully parsed CRSInfo or a
                // fresh empty one.
                apiResult = new ApiResult<CRSInfo>(1, "", crsInfo);
            } else {
                // The error path mirrors auth: parse the body as an error document and keep only
                // its text.
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // The payload is null on failure, so callers must check the flag before reading
                // CRSInfo fields.
                apiResult = new ApiResult<CRSInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches the default CRSInfo without any user identity. The first two header slots are empty
     * strings, so neither an account nor a signature is sent.
     */
    public ApiResult<DefaultCRSInfo> defaultDisplay() {
        String url = RequestBuilder.buildDefaultDisplayUrl();
        HeaderBuilder.getInstance();
        String accept = "";
        String grantType = "";
        // Length of the built request string.
        String urlLength = String.valueOf(url.length());
        // accept and grantType are both "", so only the length and the content type carry values
        // in these headers.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                accept,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "defaultDisplay()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // The reply list has the same layout as in every other method: a status string, then an
        // optional body.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<DefaultCRSInfo> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "defaultDisplay()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                DefaultCRSInfo crsInfo = null;
                try {
                    // The bean type here is DefaultCRSInfo, distinct from the CRSInfo used by
                    // display, so its own annotations are registered first.
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(DefaultCRSInfo.class);
                        crsInfo = (DefaultCRSInfo) xstream.fromXML(list.get(1),
                                new DefaultCRSInfo());
                    } else {
                        crsInfo = new DefaultCRSInfo();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    crsInfo = new DefaultCRSInfo();
                    AppConfig.logTrace();
                }
                // A "200" status is enough for flag 1, even when the DefaultCRSInfo is empty
                // because the body was absent or unreadable.
                apiResult = new ApiResult<DefaultCRSInfo>(1, "", crsInfo);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 carries the error text and no DefaultCRSInfo.
                apiResult = new ApiResult<DefaultCRSInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches the latest software package record. uid only reaches the headers, because
     * buildLatestUrl takes no arguments.
     */
    public ApiResult<SoftwarePackage> latest(String uid) {
        // No arguments go into the request string, so every caller asks for the same resource
        // whatever uid it passes.
        String url = RequestBuilder.buildLatestUrl();
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // The signature slot is empty because this method takes no sign key. The uid is the only
        // identity sent.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "latest()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // Sent as a GET, with the request string's length in the third header slot.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<SoftwarePackage> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "latest()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is read as a SoftwarePackage. An empty body or a failed parse gives an
                // empty one instead.
                SoftwarePackage softwarePackage = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SoftwarePackage.class);
                        softwarePackage = (SoftwarePackage) xstream.fromXML(list.get(1),
                                new SoftwarePackage());
                    } else {
                        softwarePackage = new SoftwarePackage();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    softwarePackage = new SoftwarePackage();
                    AppConfig.logTrace();
                }
                // Flag 1 whenever the status is "200", whatever the bean holds.
                apiResult = new ApiResult<SoftwarePackage>(1, "", softwarePackage);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Non-200 replies map to flag 0, the error text and a null SoftwarePackage.
                apiResult = new ApiResult<SoftwarePackage>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches one page of CRSProfileList entries filtered by category, name and vender. uid fills
     * only the first header slot, and the signature slot stays empty because no sign key is taken.
     */
    public ApiResult<CRSProfileList> getCRSProfileList(String uid, String category, String name, String vender, int offset, int rowCount) {
        // The arguments follow buildListUrl's order, not this method's: category, name, vender,
        // uid, offset, rowCount. offset and rowCount are passed unchecked, so negative or zero
        // values reach the request string as typed.
        String url = RequestBuilder.buildListUrl(category, name, vender, uid, offset, rowCount);

        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // No signature is sent, only uid, the length and "text/plain".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "getCRSProfileList()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CRSProfileList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "getCRSProfileList()==" + list.toString();
            AppConfig.logTrace();
            // A "200" status yields flag 1 even for an empty page, so an empty list and an
            // unreadable body look the same to callers.
            if (list.get(0).equals("200")) {
                CRSProfileList cRSProfileList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CRSProfileList.class);
                        cRSProfileList = (CRSProfileList) xstream.fromXML(list.get(1),
                                new CRSProfileList());
                    } else {
                        cRSProfileList = new CRSProfileList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    cRSProfileList = new CRSProfileList();
                    AppConfig.logTrace();
                }
                // The payload is the parsed page, or an empty CRSProfileList when there was
                // nothing to parse.
                apiResult = new ApiResult<CRSProfileList>(1, "", cRSProfileList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // On failure the page is null, not empty, which is how callers can tell an error
                // from an empty result.
                apiResult = new ApiResult<CRSProfileList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Sends the same request string and headers as getCRSProfileList for the same arguments, but
     * parses the reply as a TopicList instead.
     */
    public ApiResult<TopicList> getTopicList(String uid, String category, String name, String vender, int offset, int rowCount
    ) {
        // Argument order for buildListUrl is category, name, vender, uid, offset, rowCount.
        // This differs from the method's own parameter order, so keep it when editing.
        String url = RequestBuilder.buildListUrl(category, name, vender, uid, offset, rowCount);

        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // uid alone identifies the caller here; there is no signature slot value.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "getTopicList()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<TopicList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "getTopicList()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                TopicList topicList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(TopicList.class);
                        // The TopicList bean is filled in place by passing a fresh instance as the
                        // root.
                        topicList = (TopicList) xstream.fromXML(list.get(1),
                                new TopicList());
                    } else {
                        topicList = new TopicList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    topicList = new TopicList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a possibly empty TopicList whenever the status is "200".
                apiResult = new ApiResult<TopicList>(1, "", topicList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<TopicList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Submits an SMS verification code for phone. Returns flag 1 only when the reply's code is
     * exactly "0", and null when there is no reply list.
     */
    public ResultEntity smsVeryCode(String phone, String type) {
        // Both phone and type go into the request string. type is not examined in this method.
        String url = RequestBuilder.buildSmsVerifyCodeUrl(phone, type);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // phone is the first header argument, as well as part of the request string.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                phone,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "smsVeryCode()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // Unlike service, this verification step is a GET with no body and no signature.
        List<String> list = httpClient.doGet(url, map);

        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "smsVeryCode()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply bean is an SmsCodeResult, whose code drives the flag as in the other
                // change methods.
                SmsCodeResult smsCodeResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SmsCodeResult.class);
                        smsCodeResult = (SmsCodeResult) xstream.fromXML(list.get(1),
                                new SmsCodeResult());
                    } else {
                        smsCodeResult = new SmsCodeResult();
                        // An empty body leaves the code unset, so this path ends in flag 0 with an
                        // empty message.
                        smsCodeResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    smsCodeResult = new SmsCodeResult();
                    smsCodeResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" means success. A code of "1" with text "expired" would give flag 0
                // and the message "expired".
                if (smsCodeResult != null && smsCodeResult.getCode() != null && !smsCodeResult.getCode().equals("") && smsCodeResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, smsCodeResult.getText());
                } else {
                    String msg = "";
                    // Calling toString on a String returns the same text, so the message is simply
                    // the reply's text.
                    if (smsCodeResult != null && smsCodeResult.getText() != null && !smsCodeResult.getText().equals("")) {
                        msg = smsCodeResult.getText().toString();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status yields flag 0 with the error document's text, or "" when no
                // body came back.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Sends the two password arguments and reads back a UserStatus. phone is also the first
     * header argument.
     */
    public ApiResult<UserStatus> password(String phone, String smsCode) {
        // Both phone and smsCode go into the request string, so they reach the server as part of a
        // GET, not in a body.
        String url = RequestBuilder.buildPasswordUrl(phone, smsCode);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // phone fills the identity slot. No signature is sent.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                phone,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "password()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<UserStatus> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "password()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is read as a UserStatus rather than a code-and-text bean, so success
                // is judged by the status alone.
                UserStatus userStatus = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(UserStatus.class);
                        userStatus = (UserStatus) xstream.fromXML(list.get(1),
                                new UserStatus());
                    } else {
                        userStatus = new UserStatus();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    userStatus = new UserStatus();
                    AppConfig.logTrace();
                }
                // Any "200" reply gives flag 1 here, even when the UserStatus is empty, unlike
                // smsVeryCode, which also checks a code.
                apiResult = new ApiResult<UserStatus>(1, "", userStatus);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 leaves the UserStatus null.
                apiResult = new ApiResult<UserStatus>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches the Welcome record anonymously. The identity and signature slots are both empty
     * strings, as in defaultDisplay.
     */
    public ApiResult<Welcome> welcome() {
        String url = RequestBuilder.buildWelcomeUrl();
        HeaderBuilder.getInstance();
        String accept = "";
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // Only the length and the content type carry values in these headers.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                accept,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "welcome()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<Welcome> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "welcome()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // An empty or unparseable body is replaced by a fresh Welcome, never by null.
                Welcome welcome = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(Welcome.class);
                        welcome = (Welcome) xstream.fromXML(list.get(1),
                                new Welcome());
                    } else {
                        welcome = new Welcome();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    welcome = new Welcome();
                    AppConfig.logTrace();
                }
                // Flag 1 on any "200" status.
                apiResult = new ApiResult<Welcome>(1, "", welcome);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<Welcome>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches the related-contact record for a uid. The uid is the first header argument,
     * and the sign key is signed with "GET".
     */
    public ApiResult<AuthedContact> relevance(String uid, String signKey) {
        // uid alone builds the request string and fills the identity slot.
        String url = RequestBuilder.buildRelevanceUrl(uid);

        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // The sign key is signed with "GET", matching the doGet call below. Signing with another
        // verb would give a signature for a different method.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "relevance()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // The reply list has the same layout as in the other GET methods.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<AuthedContact> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "relevance()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                AuthedContact authedContact = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(AuthedContact.class);
                        authedContact = (AuthedContact) xstream.fromXML(list.get(1),
                                new AuthedContact());
                    } else {
                        authedContact = new AuthedContact();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    authedContact = new AuthedContact();
                    AppConfig.logTrace();
                }
                // Flag 1 with an AuthedContact that may be empty.
                apiResult = new ApiResult<AuthedContact>(1, "", authedContact);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 on any non-200 status, with a null AuthedContact.
                apiResult = new ApiResult<AuthedContact>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();

        }
        return apiResult;
    }

    /**
     * Creates a repository item whose descriptive fields all travel in the request string. A
     * non-empty filePath switches to a file upload. Failure messages depend on type: "diy" and
     * "favorite" get fixed Chinese messages, while any other type gets an empty message when the
     * reply code is not "0". type must not be null, because it is compared with equals on the
     * failure paths.
     */
    public ResultEntity postRepository(String uid, String signKey, String type, String name, String description, String vender, String category, String tags, String remark, String filePath) {
        // signKey is not part of the request string. It is used only to sign the verb in the
        // headers below.
        String url = RequestBuilder.buildPostRepositoryUrl(uid, type, name, description, vender, category, tags, remark);
        ResultEntity entity = null;
        HttpClient httpClient = new HttpClient();
        List<String> resultList = null;
        HashMap<String, String> hs;
        String requestLog = "postRepository==" + url;
        AppConfig.logTrace();
        // A null or empty filePath means no file, so the item is created by a plain POST with
        // "text/plain" and no body.
        if (filePath == null || filePath.equals("") || filePath.length() <= 0) {
            HeaderBuilder.getInstance();
            String grantType = "";
            // The length slot is the empty string for both POST branches, unlike the GET methods,
            // which fill it.
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "POST"),
                    "",
                    "text/plain",
                    grantType);
            String headerLog = "picturePath=" + hs;
            AppConfig.logTrace();
            resultList = httpClient.doPost(url, hs);
        } else {
            HeaderBuilder.getInstance();
            String grantType = "";
            // Same identity and "POST" signature as the branch above. Only the content type
            // changes, to "binary/octet-stream".
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "POST"),
                    "",
                    "binary/octet-stream",
                    grantType);
            // The path is wrapped as a File without further checks here. Whether it exists is left
            // to doPostFile.
            File picFile = new File(filePath);
            String headerLog = "picturePath=" + hs;
            AppConfig.logTrace();
            // The file content is the payload, sent to the same request string with the headers
            // just built.
            resultList = httpClient.doPostFile(picFile, url, hs);
        }
        // From here on, the handling of the reply does not depend on which branch sent the
        // request.
        if (resultList != null && resultList.size() > 0) {
            String responseLog = "postRepository()==" + resultList.toString();
            AppConfig.logTrace();
            // On "200" the reply is read as an OperationResult whose code decides the flag.
            if (resultList.get(0).equals("200")) {
                OperationResult operationResult = null;
                try {
                    if (resultList.size() > 1 && !resultList.get(1).equals("")) {
                        xstream.processAnnotations(OperationResult.class);
                        operationResult = (OperationResult) xstream.fromXML(resultList.get(1),
                                new OperationResult());
                    } else {
                        // With no body, the code stays unset, so the result will be flag 0 with a
                        // type-based message.
                        operationResult = new OperationResult();
                        operationResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    operationResult = new OperationResult();
                    operationResult.setText("");
                    AppConfig.logTrace();
                }
                // Only a code of exactly "0" counts as success, returning the reply's own text.
                if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, operationResult.getText());
                } else {
                    // Unlike the other change methods, the reply's text is never used as the
                    // failure message here. It is always chosen from type and code.
                    String msg = "";
                    // For "diy" the default message says the DIY upload failed and to try again
                    // later.
                    if (type.equals("diy")) {
                        msg = "上传DIY失败,请稍候重试!";
                        // Code "21" replaces that with a message saying the DIY gallery is full
                        // and items must be deleted before uploading. A "diy" reply with code "22"
                        // keeps the generic message.
                        if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("21")) {
                            msg = "您的DIY图库已满，请删除后再上传";
                        }
                    } else if (type.equals("favorite")) {
                        msg = "收藏失败,请稍候重试!";
                        // Code "31" replaces it with a message saying the favorites gallery is
                        // full and items must be deleted first.
                        if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("31")) {
                            msg = "您的收藏图库已满，请删除后再收藏";
                        }
                    }
                    // For any type other than "diy" or "favorite", msg is still "" at this point.
                    entity = new ResultEntity(0, msg);
                }
            } else {
                // On a non-200 status the error body's text is rewritten rather than passed
                // through.
                ErrorXMLException errorXMLException = null;
                try {
                    if (resultList.size() > 1 && !resultList.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(resultList.get(1),
                                new ErrorXMLException());
                        // The parsed text is replaced by a fixed message meaning "service
                        // processing failed, error code" followed by the code. An error code of 17
                        // yields that prefix followed by "17", and a null code yields the prefix
                        // followed by "null".
                        errorXMLException.setText("服务处理失败,错误代码" + errorXMLException.getCode());
                    } else {
                        // With no error body, the text is chosen by type as on the 200 path. Other
                        // types leave it at the fresh bean's default.
                        errorXMLException = new ErrorXMLException();
                        // Uses the same generic "diy" failure message as the 200 path.
                        if (type.equals("diy")) {
                            errorXMLException.setText("上传DIY失败,请稍候重试!");
                        } else if (type.equals("favorite")) {
                            errorXMLException.setText("收藏失败,请稍候重试!");
                        }
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    // A parse failure here keeps neither the type-based nor the code-based text,
                    // only the fresh bean's default.
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0, with whichever text the steps above settled on.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Deletes the item of the given type and id. The sign key is signed with "DELETE", matching the
     * doDelete call. uid is both the first header argument and part of the request string.
     */
    public ResultEntity deleteRepository(String uid, String signKey, String type, String id) {
        // uid, type and id all go into the request string, and uid also fills the identity slot.
        String url = RequestBuilder.buildDeleteRepositoryUrl(uid, type, id);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // Unlike the other DELETE calls here, the length slot holds the request string's length.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "DELETE"),
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "deleteRepository()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        // doDelete takes no body. The target is identified entirely by the request string.
        List<String> list = httpClient.doDelete(url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {

            String responseLog = "deleteRepository()==" + list.toString();
            AppConfig.logTrace();
            // On "200" the reply is an OperationResult, handled as in postRepository but with the
            // reply's own text as the failure message.
            if (list.get(0).equals("200")) {
                OperationResult operationResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(OperationResult.class);
                        operationResult = (OperationResult) xstream.fromXML(list.get(1),
                                new OperationResult());
                    } else {
                        // An empty body leaves no code, so a bodiless "200" still reports flag 0.
                        operationResult = new OperationResult();
                        operationResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    operationResult = new OperationResult();
                    operationResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" gives flag 1. A code of "404" with text "missing" would give flag 0
                // and the message "missing".
                if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, operationResult.getText());
                } else {
                    // The failure message is the reply's text, or "" when it has none.
                    String msg = "";
                    if (operationResult != null && operationResult.getText() != null && !operationResult.getText().equals("")) {
                        msg = operationResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error document's text.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }


    /**
     * A non-empty body sends a PUT with that content and "application/xml". A null or empty
     * body sends a DELETE instead. The signed verb in each branch matches the HTTP call it
     * precedes.
     */
    public ResultEntity mySetting(String uid, String signKey, String id, String body) {
        String url = RequestBuilder.buildMySettingUrl(uid, id);
        // String concatenation writes "null" for a null body, so this line, unlike the one in
        // service, does not throw.
        String requestLog = "mySetting()==" + url + body;
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // Stays null until one of the two branches assigns it from the HTTP call.
        List<String> list = null;
        // Which operation runs is decided only by whether body is null or empty. id
        // goes into the request string either way.
        if (body != null && !body.equals("")) {
            HeaderBuilder.getInstance();
            String grantType = "";
            // The PUT headers leave the length slot empty and declare "application/xml" for the
            // body.
            HashMap<String, String> map = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "PUT"),
                    "",
                    "application/xml",
                    grantType);
            // body is the payload; the request string and headers follow it.
            list = httpClient.doPut(body, url, map);
        } else {
            HeaderBuilder.getInstance();
            String grantType = "";
            // Length of the request string, for example "73" for a 73-character string.
            String urlLength = String.valueOf(url.length());
            HashMap<String, String> map = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "DELETE"),
                    urlLength,
                    "text/plain",
                    grantType);
            // The DELETE goes to the same request string that the PUT would have used, with no
            // body.
            list = httpClient.doDelete(url, map);
        }
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "mySetting()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // Either verb's reply is parsed as a SettingResult.
                SettingResult settingResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SettingResult.class);
                        settingResult = (SettingResult) xstream.fromXML(list.get(1),
                                new SettingResult());
                    } else {
                        settingResult = new SettingResult();
                        settingResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    settingResult = new SettingResult();
                    settingResult.setText("");
                    AppConfig.logTrace();
                }
                // A code of exactly "0" is success for both the PUT and the DELETE.
                if (settingResult != null && settingResult.getCode() != null && !settingResult.getCode().equals("") && settingResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, settingResult.getText());
                } else {
                    String msg = "";
                    // Otherwise the reply's text, when present, becomes the failure message.
                    if (settingResult != null && settingResult.getText() != null && !settingResult.getText().equals("")) {
                        msg = settingResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 with the error document's text on any non-200 status.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }


    /**
     * Fetches the events box for uid. The sign key is signed with "GET", and uid is
     * the first header argument.
     */
    public ApiResult<Events> eventsbox(String uid, String signKey) {
        // uid builds the request string and fills the identity slot.
        String url = RequestBuilder.buildEventsboxUrl(uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // The signature covers "GET", matching the doGet below.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "eventsbox()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // No body is sent. The reply list layout is status then body.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<Events> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "eventsbox()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                Events events = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(Events.class);
                        events = (Events) xstream.fromXML(list.get(1),
                                new Events());
                    } else {
                        events = new Events();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    events = new Events();
                    AppConfig.logTrace();
                }
                // Flag 1 with an Events bean that may be empty when the body was absent or
                // unreadable.
                apiResult = new ApiResult<Events>(1, "", events);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Flag 0 with a null Events payload.
                apiResult = new ApiResult<Events>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Posts a vote. body is the posted payload and must not be null, because the log line
     * below dereferences it before the request is sent.
     */
    public ResultEntity vote(String crsId, String uid, String body) {
        // crsId and uid both go into the request string. No sign key is taken, so the request is
        // unsigned.
        String url = RequestBuilder.buildVoteUrl(crsId, uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Only uid and the content type carry values. The signature and length slots are empty
        // strings.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                grantType,
                grantType,
                "application/xml",
                grantType);
        // A null body throws a NullPointerException on this line.
        String requestLog = "vote()==" + url + map.toString() + body.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // The payload comes first, then the request string and the headers.
        List<String> list = httpClient.doPostBody(body, url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "vote()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is a CrsVoteResult. Its code decides the flag.
                CrsVoteResult crsVoteResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CrsVoteResult.class);
                        crsVoteResult = (CrsVoteResult) xstream.fromXML(list.get(1),
                                new CrsVoteResult());
                    } else {
                        crsVoteResult = new CrsVoteResult();
                        crsVoteResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    crsVoteResult = new CrsVoteResult();
                    crsVoteResult.setText("");
                    AppConfig.logTrace();
                }
                // Only an exact "0" counts as a recorded vote. Anything else gives flag 0 with the
                // reply's text, or "".
                if (crsVoteResult != null && crsVoteResult.getCode() != null && !crsVoteResult.getCode().equals("") && crsVoteResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, crsVoteResult.getText());
                } else {
                    String msg = "";
                    if (crsVoteResult != null && crsVoteResult.getText() != null && !crsVoteResult.getText().equals("")) {
                        msg = crsVoteResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error text.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Fetches a page of comments for crsId. offset and rowCount go straight into the request string
     * without any check here.
     */
    public ApiResult<CommentList> comments(String crsId, int offset, int rowCount) {
        // crsId, offset and rowCount build the request string. No user identity is involved.
        String url = RequestBuilder.buildCommentsUrl(crsId, offset, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // All three value slots except length and content type are empty, so the request is
        // anonymous.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "comments()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // A GET with no body.
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CommentList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "comments()==" + list.toString();
            AppConfig.logTrace();
            // Flag 1 with a CommentList that may be empty on any "200".
            if (list.get(0).equals("200")) {
                CommentList commentsDetails = null;
                try {
                    // The comment page is parsed only when a non-empty body came back.
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CommentList.class);
                        commentsDetails = (CommentList) xstream.fromXML(list.get(1),
                                new CommentList());
                    } else {
                        commentsDetails = new CommentList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    commentsDetails = new CommentList();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<CommentList>(1, "", commentsDetails);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // Non-200 gives flag 0 and a null CommentList.
                apiResult = new ApiResult<CommentList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches the user's profile. The sign key is signed with "GET", and uid is both the
     * first header argument and the source of the request string.
     */
    public ApiResult<UserProfile> profile(String uid, String signKey) {
        // The request string depends on uid alone.
        String url = RequestBuilder.buildProfileUrl(uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Same header layout as display: uid, the "GET" signature, the length and "text/plain".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "profile()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<UserProfile> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "profile()==" + list.toString();
            AppConfig.logTrace();
            // Only the status decides the flag. The UserProfile is not checked for content.
            if (list.get(0).equals("200")) {
                UserProfile userProfile = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(UserProfile.class);
                        userProfile = (UserProfile) xstream.fromXML(list.get(1),
                                new UserProfile());
                    } else {
                        userProfile = new UserProfile();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    userProfile = new UserProfile();
                    AppConfig.logTrace();
                }
                // Flag 1 with a possibly empty UserProfile.
                apiResult = new ApiResult<UserProfile>(1, "", userProfile);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<UserProfile>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches repository information. Headers are built the same way as in profile: uid,
     * then the sign key signed with "GET".
     */
    public ApiResult<RepositoryInfo> info(String uid, String signKey) {
        // uid alone builds the request string.
        String url = RequestBuilder.buildInfoUrl(uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Header layout is identical to profile's, so both requests are signed the same way for
        // the same key.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "info()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<RepositoryInfo> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "info()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                RepositoryInfo repositoryInfo = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(RepositoryInfo.class);
                        repositoryInfo = (RepositoryInfo) xstream.fromXML(list.get(1),
                                new RepositoryInfo());
                    } else {
                        repositoryInfo = new RepositoryInfo();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    repositoryInfo = new RepositoryInfo();
                    AppConfig.logTrace();
                }
                // Flag 1 with a RepositoryInfo that may be empty.
                apiResult = new ApiResult<RepositoryInfo>(1, "", repositoryInfo);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<RepositoryInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Searches anonymously by key, one page at a time.
     */
    public ApiResult<CRSProfileList> search(String key, int offset, int rowCount) {
        // key, offset and rowCount are passed unchanged to buildSearchUrl. Any encoding of key is
        // left to RequestBuilder.
        String url = RequestBuilder.buildSearchUrl(key, offset, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // Identity and signature slots are empty strings, so search needs no login.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "search()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CRSProfileList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "search()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply shares the CRSProfileList bean with getCRSProfileList.
                CRSProfileList cRSProfileList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CRSProfileList.class);
                        cRSProfileList = (CRSProfileList) xstream.fromXML(list.get(1),
                                new CRSProfileList());
                    } else {
                        cRSProfileList = new CRSProfileList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    cRSProfileList = new CRSProfileList();
                    AppConfig.logTrace();
                }
                // Flag 1 on any "200", with an empty list when nothing was parsed.
                apiResult = new ApiResult<CRSProfileList>(1, "", cRSProfileList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<CRSProfileList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Lists categories under parentId, one page at a time, with no user identity.
     */
    public ApiResult<CategoryList> categorylist(String parentId, int offset, int row) {
        // The third argument is named row here but is passed where the other paging methods pass
        // rowCount.
        String url = RequestBuilder.buildCategoryListUrl(parentId, offset, row);
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // Anonymous headers: only the length and the content type are set.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "categorylist()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CategoryList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "categorylist()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                CategoryList categoryList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CategoryList.class);
                        categoryList = (CategoryList) xstream.fromXML(list.get(1),
                                new CategoryList());
                    } else {
                        categoryList = new CategoryList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    categoryList = new CategoryList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a CategoryList that may be empty.
                apiResult = new ApiResult<CategoryList>(1, "", categoryList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<CategoryList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Writes one profile field named key with content, using a PUT. The PUT is sent only when
     * smsContent is null or empty. Otherwise no request goes out, list stays null and the method
     * returns null. smsContent is not sent anywhere.
     */
    public ResultEntity putProfile(String uid, String signKey, String key, String content, String smsContent) {
        ResultEntity entity = null;
        String url = RequestBuilder.buildPutProfileUrl(uid, key);
        HeaderBuilder.getInstance();
        String grantType = "";
        // The length slot is empty for this PUT, and the signature covers "PUT".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "PUT"),
                grantType,
                "text/plain",
                grantType);
        String requestLog = "putProfile()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // Stays null unless the smsContent test below lets the PUT through.
        List<String> list = null;

        // Null and "" are both treated as "no SMS content".
        if (smsContent == null || smsContent.equals("")) {
            // content is the payload. key has already selected the field through the request
            // string.
            list = httpClient.doPut(content, url, map);
        }
        // A skipped PUT reaches the else branch here, so the method returns null.
        if (list != null && list.size() > 0) {
            String responseLog = "putProfile()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                ProfileResult profileResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ProfileResult.class);
                        profileResult = (ProfileResult) xstream.fromXML(list.get(1),
                                new ProfileResult());
                    } else {
                        profileResult = new ProfileResult();
                        profileResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    profileResult = new ProfileResult();
                    profileResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" gives flag 1 with the reply's text. Any other code gives flag 0.
                if (profileResult != null && profileResult.getCode() != null && !profileResult.getCode().equals("") && profileResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, profileResult.getText());
                } else {
                    String msg = "";
                    if (profileResult != null && profileResult.getText() != null && !profileResult.getText().equals("")) {
                        msg = profileResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error document's text.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Fetches the current SearchHots anonymously. The request string takes no arguments.
     */
    public ApiResult<SearchHots> hots() {
        String url = RequestBuilder.buildHotsUrl();
        HeaderBuilder.getInstance();
        String grantType = "";
        String urlLength = String.valueOf(url.length());
        // Only the length and the content type are filled. No identity is sent.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                urlLength,
                "text/plain",
                grantType);
        String requestLog = "hots()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<SearchHots> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "hots()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                SearchHots searchHots = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SearchHots.class);
                        searchHots = (SearchHots) xstream.fromXML(list.get(1),
                                new SearchHots());
                    } else {
                        searchHots = new SearchHots();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    searchHots = new SearchHots();
                    AppConfig.logTrace();
                }
                // Flag 1 with a SearchHots that may be empty.
                apiResult = new ApiResult<SearchHots>(1, "", searchHots);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<SearchHots>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Posts a suggestion. body must be non-null, because the log line below calls toString
     * on it before the request is sent.
     */
    public ResultEntity suggestion(String uid, String body) {
        // uid alone builds the request string and fills the identity slot.
        String url = RequestBuilder.buildSuggestionUrl(uid);
        HeaderBuilder.getInstance();
        String accept = "";
        String grantType = "";
        // No signature and no length are sent. The content type is "application/xml" for the
        // posted body.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                accept,
                grantType,
                "application/xml",
                grantType);
        // A null body throws a NullPointerException here, before the request.
        String requestLog = "suggestion()==" + url + map.toString() + body.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // body goes where the other POST methods put the payload, and the request string
        // built from uid comes second.
        List<String> list = httpClient.doPostBody(body, url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "suggestion()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is a SuggestResult, and its code decides the flag.
                SuggestResult suggestResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(SuggestResult.class);
                        suggestResult = (SuggestResult) xstream.fromXML(list.get(1),
                                new SuggestResult());
                    } else {
                        suggestResult = new SuggestResult();
                        suggestResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    suggestResult = new SuggestResult();
                    suggestResult.setText("");
                    AppConfig.logTrace();
                }
                // Only "0" counts as accepted. Any other code gives flag 0 with the reply's text,
                // or "".
                if (suggestResult != null && suggestResult.getCode() != null && !suggestResult.getCode().equals("") && suggestResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, suggestResult.getText());
                } else {
                    String msg = "";
                    if (suggestResult != null && suggestResult.getText() != null && !suggestResult.getText().equals("")) {
                        msg = suggestResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }


    /**
     * Fetches a page of the user's settings. Note that the parameter order is (signKey,
     * uid), the reverse of the other gateway methods, while the headers still use
     * uid first and the signed key second.
     */
    public ApiResult<MySettingsCRSList> selectMySettings(String signKey, String uid, int offset, int rowCount) {
        // The request string takes uid, offset and rowCount. signKey is used only in the headers.
        String url = RequestBuilder.buildMySettingsListUrl(uid, offset, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // The headers use the usual identity-then-signature order, whatever the parameter order.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "selectMySettings()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MySettingsCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "selectMySettings()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MySettingsCRSList mySettingsCRSList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MySettingsCRSList.class);
                        mySettingsCRSList = (MySettingsCRSList) xstream.fromXML(list.get(1),
                                new MySettingsCRSList());
                    } else {
                        mySettingsCRSList = new MySettingsCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    mySettingsCRSList = new MySettingsCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a MySettingsCRSList that may be empty.
                apiResult = new ApiResult<MySettingsCRSList>(1, "", mySettingsCRSList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MySettingsCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches a page of buddies of the given kind in the given direction. offect and rowCount are passed
     * unchanged to buildBuddiesUrl.
     */
    public ApiResult<Buddies> buddies(String uid, String signKey, String kind, String direction, int offect, int rowCount) {
        // kind and direction pick which buddies are listed. This method passes them through
        // unchecked.
        String url = RequestBuilder.buildBuddiesUrl(uid, kind, direction, offect, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Signed with "GET" for the doGet call below.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "buddies()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<Buddies> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "buddies()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                Buddies buddies = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(Buddies.class);
                        buddies = (Buddies) xstream.fromXML(list.get(1),
                                new Buddies());
                    } else {
                        buddies = new Buddies();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    buddies = new Buddies();
                    AppConfig.logTrace();
                }
                // Flag 1 with a Buddies bean that may be empty.
                apiResult = new ApiResult<Buddies>(1, "", buddies);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<Buddies>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches a page of paid items for uid, read as a MyPaidsCRSList.
     */
    public ApiResult<MyPaidsCRSList> paids(String uid, String signKey, int offect, int rowCount) {
        // offect and rowCount are passed to buildPaidsUrl in that order and are not checked here.
        String url = RequestBuilder.buildPaidsUrl(uid, offect, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Standard signed GET headers: uid, "GET" signature, length, "text/plain".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "paids()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MyPaidsCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "paids()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // An empty or unreadable body gives a fresh MyPaidsCRSList rather than null.
                MyPaidsCRSList mycrsList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MyPaidsCRSList.class);
                        mycrsList = (MyPaidsCRSList) xstream.fromXML(list.get(1),
                                new MyPaidsCRSList());
                    } else {
                        mycrsList = new MyPaidsCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    mycrsList = new MyPaidsCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 whenever the status is "200".
                apiResult = new ApiResult<MyPaidsCRSList>(1, "", mycrsList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MyPaidsCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches a page of DIY items. offset and rowCount are passed to
     * buildDiyUrl in that order.
     */
    public ApiResult<MyDIYCRSList> diy(String uid, String signKey, int offset, int rowCount) {
        // uid, offset and rowCount all go into the request string.
        String url = RequestBuilder.buildDiyUrl(uid, offset, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Same signed GET headers as paids.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "diy()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MyDIYCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "diy()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MyDIYCRSList mycrsList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MyDIYCRSList.class);
                        mycrsList = (MyDIYCRSList) xstream.fromXML(list.get(1),
                                new MyDIYCRSList());
                    } else {
                        mycrsList = new MyDIYCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    mycrsList = new MyDIYCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a MyDIYCRSList that may be empty.
                apiResult = new ApiResult<MyDIYCRSList>(1, "", mycrsList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MyDIYCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches a page of favorites. Arguments follow the usual order: uid, signKey, offset,
     * rowCount.
     */
    public ApiResult<MyFavoriteCRSList> favorite(String uid, String signKey, int offset, int rowCount) {
        // uid, offset and rowCount build the request string.
        String url = RequestBuilder.buildFavoriteUrl(uid, offset, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Signed GET headers with the request string's length in the third slot.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "favorite()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MyFavoriteCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "favorite()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MyFavoriteCRSList favoritecrsList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MyFavoriteCRSList.class);
                        favoritecrsList = (MyFavoriteCRSList) xstream.fromXML(list.get(1),
                                new MyFavoriteCRSList());
                    } else {
                        favoritecrsList = new MyFavoriteCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    favoritecrsList = new MyFavoriteCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a MyFavoriteCRSList that may be empty.
                apiResult = new ApiResult<MyFavoriteCRSList>(1, "", favoritecrsList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MyFavoriteCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches a page of presents for uid, read as a MyPresentsCRSList.
     */
    public ApiResult<MyPresentsCRSList> presents(String uid, String signKey, int offect, int rowCount) {
        // offect and rowCount are passed as given to buildPresentsUrl.
        String url = RequestBuilder.buildPresentsUrl(uid, offect, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);

        String requestLog = "presents()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MyPresentsCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "presents()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MyPresentsCRSList myPresentsCRSList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MyPresentsCRSList.class);
                        myPresentsCRSList = (MyPresentsCRSList) xstream.fromXML(list.get(1),
                                new MyPresentsCRSList());
                    } else {
                        myPresentsCRSList = new MyPresentsCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    myPresentsCRSList = new MyPresentsCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 on any "200", with an empty list when the body was absent or unreadable.
                apiResult = new ApiResult<MyPresentsCRSList>(1, "", myPresentsCRSList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MyPresentsCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches a page of gifts for uid, read as a MyGiftsCRSList.
     */
    public ApiResult<MyGiftsCRSList> gifts(String uid, String signKey, int offect, int rowCount) {
        // offect and rowCount go to buildGiftsUrl unchanged.
        String url = RequestBuilder.buildGiftsUrl(uid, offect, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);

        String requestLog = "gifts()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MyGiftsCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "gifts()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MyGiftsCRSList myGiftsCRSList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MyGiftsCRSList.class);
                        myGiftsCRSList = (MyGiftsCRSList) xstream.fromXML(list.get(1),
                                new MyGiftsCRSList());
                    } else {
                        myGiftsCRSList = new MyGiftsCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    myGiftsCRSList = new MyGiftsCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a MyGiftsCRSList that may be empty.
                apiResult = new ApiResult<MyGiftsCRSList>(1, "", myGiftsCRSList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MyGiftsCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }


    /**
     * Fetches a page of buddy settings for uid, read as a BuddySettingsCRSList.
     */
    public ApiResult<BuddySettingsCRSList> buddysettings(String uid, String signKey, int offect, int rowCount) {
        // The paging values go to buildBuddySettingsUrl in the same order as in the other list
        // methods.
        String url = RequestBuilder.buildBuddySettingsUrl(uid, offect, rowCount);
        HeaderBuilder.getInstance();
        String grantType = "";
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "buddysettings()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<BuddySettingsCRSList> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "buddysettings()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                BuddySettingsCRSList buddySettingsCRSList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(BuddySettingsCRSList.class);
                        buddySettingsCRSList = (BuddySettingsCRSList) xstream.fromXML(list.get(1),
                                new BuddySettingsCRSList());
                    } else {
                        buddySettingsCRSList = new BuddySettingsCRSList();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    buddySettingsCRSList = new BuddySettingsCRSList();
                    AppConfig.logTrace();
                }
                // Flag 1 with a BuddySettingsCRSList that may be empty.
                apiResult = new ApiResult<BuddySettingsCRSList>(1, "", buddySettingsCRSList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<BuddySettingsCRSList>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches a CRSInfo for userId without identity or signature. Unlike display, a "200" with no
     * body returns null rather than an empty bean, and a body that fails to parse as CRSInfo gives
     * flag 0 with an error message instead of flag 1.
     */
    public ApiResult<CRSInfo> outcalling(String userId) {
        String url = RequestBuilder.buildOutcallingUrl(userId);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Every header slot except the length and the content type is empty.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        ApiResult<CRSInfo> apiResult = null;
        String requestLog = "outcalling()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        if (list != null && list.size() > 0) {
            String responseLog = "outcalling()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // Only a non-empty body is parsed. The else branch leaves apiResult null.
                if (list.size() > 1 && !list.get(1).equals("")) {
                    try {
                        // A fresh bean is created before parsing and passed as the root, so
                        // fromXML fills it in place.
                        CRSInfo crsInfo = new CRSInfo();
                        xstream.processAnnotations(CRSInfo.class);
                        // If this parse throws, apiResult is not assigned here and the catch below
                        // builds the flag-0 result.
                        crsInfo = (CRSInfo) xstream.fromXML(list.get(1),
                                crsInfo);
                        apiResult = new ApiResult<CRSInfo>(1, "", crsInfo);
                    } catch (Exception e) {
                        // The second parse uses the same shared parser with the error bean's
                        // annotations registered.
                        ErrorXMLException errorXMLException = null;
                        try {
                            if (list.size() > 1 && !list.get(1).equals("")) {
                                xstream.processAnnotations(ErrorXMLException.class);
                                errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                        new ErrorXMLException());
                            } else {
                                errorXMLException = new ErrorXMLException();
                                errorXMLException.setText("");
                                AppConfig.logTrace();
                            }
                        } catch (Exception e1) {
                            // If the body is neither a CRSInfo nor an error document, the message
                            // falls back to a fresh ErrorXMLException's text.
                            errorXMLException = new ErrorXMLException();
                            AppConfig.logTrace();
                        }
                        // Flag 0 with a null CRSInfo, even though the HTTP status was "200".
                        apiResult = new ApiResult<CRSInfo>(0, errorXMLException.getText(), null);
                    }
                } else {
                    // A "200" with an empty or missing body leaves apiResult null, so the caller
                    // gets null rather than flag 1.
                    AppConfig.logTrace();
                }
            } else {
                // Non-200 replies are handled as in the other methods: error text, flag 0, no
                // payload.
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e1) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // The status here is anything but "200", so the flag is 0.
                apiResult = new ApiResult<CRSInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Logs in with phone and password, both carried in the request string. Returns flag 1 only
     * when the reply code is exactly "0".
     */
    public ResultEntity login(String phone, String password) {
        String url = RequestBuilder.buildLoginUrl(phone, password);
        HeaderBuilder.getInstance();
        String grantType = "";
        // No identity or signature is sent. The credentials reach the server only through the
        // request string.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "login()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ResultEntity resultEntity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "login()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // Created before the body test, so the code check below always has an object to
                // read.
                LoginResult loginResult = new LoginResult();
                // Only a non-empty body is parsed. Otherwise the fresh bean's empty text is used.
                if (list.size() > 1 && !list.get(1).equals("")) {
                    try {
                        // Registers LoginResult's annotations before filling a second fresh
                        // instance from the body.
                        xstream.processAnnotations(LoginResult.class);
                        loginResult = (LoginResult) xstream.fromXML(list.get(1),
                                new LoginResult());
                    } catch (Exception e) {
                        // If the body is not a LoginResult, it is re-read as an error document and
                        // only its text is kept.
                        ErrorXMLException errorXMLException = null;
                        try {
                            if (list.size() > 1 && !list.get(1).equals("")) {
                                xstream.processAnnotations(ErrorXMLException.class);
                                errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                        new ErrorXMLException());
                            } else {
                                errorXMLException = new ErrorXMLException();
                                errorXMLException.setText("");
                                AppConfig.logTrace();
                            }
                        } catch (Exception e1) {
                            errorXMLException = new ErrorXMLException();
                            AppConfig.logTrace();
                        }
                        // Because the assignment in the try never completed, loginResult is still
                        // the bean created above. Only its text changes and its code stays as it
                        // was.
                        loginResult.setText(errorXMLException.getText());
                    }
                } else {
                    // An empty body gives an empty message, so a bodiless "200" yields flag 0 with
                    // "" unless the fresh bean's code is "0".
                    loginResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" means logged in, and the reply's text becomes the message.
                if (loginResult != null && loginResult.getCode() != null && !loginResult.getCode().equals("") && loginResult.getCode().equals("0")) {
                    resultEntity = new ResultEntity(1, loginResult.getText());
                } else {
                    // A failed login reports the reply's text, or "" when there is none.
                    String msg = "";
                    if (loginResult != null && loginResult.getText() != null && !loginResult.getText().equals("")) {
                        msg = loginResult.getText();
                    }
                    resultEntity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error document's text.
                resultEntity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return resultEntity;
    }

    /**
     * Adds or removes phonebook entries. A non-empty body posts that content as
     * "application/xml". A null or empty body sends a DELETE built from the request string
     * alone.
     */
    public ResultEntity phonebook(String uid, String signKey, String id, String mobile, String body) {
        // uid, id and mobile all go into the request string whichever verb is chosen.
        String url = RequestBuilder.buildPhonebookUrl(uid, id, mobile);
        // Stays null when no reply list comes back.
        ResultEntity resultEntity = null;
        List<String> list = null;
        HashMap<String, String> hs;
        HttpClient httpClient = new HttpClient();
        // The choice of verb rests only on whether body is null or empty. The signed verb in
        // each branch matches the HTTP call it precedes.
        if (body != null && !body.equals("")) {
            HeaderBuilder.getInstance();
            String grantType = "";
            // The POST headers leave the length slot empty and declare "application/xml" for the
            // body.
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "POST"),
                    "",
                    "application/xml",
                    grantType);
            // body is the payload, followed by the request string and headers.
            list = httpClient.doPostBody(body, url, hs);
        } else {
            HeaderBuilder.getInstance();
            String grantType = "";
            // Length of the request string. For a 50-character request string it is "50".
            String urlLength = String.valueOf(url.length());
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "DELETE"),
                    urlLength,
                    "text/plain",
                    grantType);
            // The DELETE sends no body. id and mobile in the request string pick the entry.
            list = httpClient.doDelete(url, hs);
        }
        // hs is assigned in both branches, so it is always set here. This line runs after the
        // request, unlike most methods in this class.
        String requestLog = "phonebook()==" + url + hs.toString();
        AppConfig.logTrace();
        if (list != null && list.size() > 0) {
            String responseLog = "phonebook()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // Both verbs' replies are read as a ContactResult.
                ContactResult contactResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ContactResult.class);
                        contactResult = (ContactResult) xstream.fromXML(list.get(1),
                                new ContactResult());
                    } else {
                        contactResult = new ContactResult();
                        contactResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    contactResult = new ContactResult();
                    contactResult.setText("");
                    AppConfig.logTrace();
                }
                // Only "0" gives flag 1. Any other code gives flag 0 with the reply's text, or "".
                if (contactResult != null && contactResult.getCode() != null && !contactResult.getCode().equals("") && contactResult.getCode().equals("0")) {
                    resultEntity = new ResultEntity(1, contactResult.getText());
                } else {
                    String msg = "";
                    if (contactResult != null && contactResult.getText() != null && !contactResult.getText().equals("")) {
                        msg = contactResult.getText();
                    }
                    resultEntity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error text.
                resultEntity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return resultEntity;
    }


    public ApiResult<RegionInfo> regionLatest() {
        String url = RequestBuilder.buildRegionLatestUrl();
        HeaderBuilder.getInstance();
        String grantType = "";
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "regionLatest()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<RegionInfo> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "regionLatest()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                RegionInfo regionInfo = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(RegionInfo.class);
                        regionInfo = (RegionInfo) xstream.fromXML(list.get(1),
                                new RegionInfo());
                    } else {
                        regionInfo = new RegionInfo();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    regionInfo = new RegionInfo();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<RegionInfo>(1, "", regionInfo);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<RegionInfo>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Adds or removes a friend and reads the reply as a FriendResult. A non-empty friendId sends a
     * POST with no body, and a null or empty friendId sends a DELETE. Flag 1 only for reply code
     * "0".
     */
    public ResultEntity friends(String uid, String signKey, String userId, String friendId) {
        // uid, userId and friendId all go into the request string, so a null or empty friendId
        // still reaches buildFriendsUrl.
        String url = RequestBuilder.buildFriendsUrl(uid, userId, friendId);

        ResultEntity resultEntity = null;
        List<String> list = null;
        HttpClient httpClient = new HttpClient();
        HashMap<String, String> hs;
        // The verb depends only on friendId. Both branches sign the key with the verb that is
        // then used.
        if (friendId != null && !friendId.equals("")) {
            HeaderBuilder.getInstance();
            String grantType = "";
            // For the POST the length slot is empty and the content type is "text/plain".
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "POST"),
                    "",
                    "text/plain",
                    grantType);
            // doPost sends no body. Everything the server needs is in the request string.
            list = httpClient.doPost(url, hs);
        } else {
            HeaderBuilder.getInstance();
            String grantType = "";
            String urlLength = String.valueOf(url.length());
            // For the DELETE the length slot holds the request string's length.
            hs = HeaderBuilder.buildHeaders(
                    uid,
                    HttpMethod.sign(signKey, "DELETE"),
                    urlLength,
                    "text/plain",
                    grantType);
            // The DELETE goes to the same request string that the POST would have used.
            list = httpClient.doDelete(url, hs);
        }
        // hs was assigned in whichever branch ran, so reading it here is always valid.
        String requestLog = "friends()==" + url + hs.toString();
        AppConfig.logTrace();

        if (list != null && list.size() > 0) {
            String responseLog = "friends()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is read as a FriendResult for both verbs.
                FriendResult friendResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(FriendResult.class);
                        friendResult = (FriendResult) xstream.fromXML(list.get(1),
                                new FriendResult());
                    } else {
                        friendResult = new FriendResult();
                        friendResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    friendResult = new FriendResult();
                    friendResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" means the change was applied.
                if (friendResult != null && friendResult.getCode() != null && !friendResult.getCode().equals("") && friendResult.getCode().equals("0")) {
                    resultEntity = new ResultEntity(1, friendResult.getText());
                } else {
                    String msg = "";
                    if (friendResult != null && friendResult.getText() != null && !friendResult.getText().equals("")) {
                        msg = friendResult.getText();
                    }
                    resultEntity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error text.
                resultEntity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return resultEntity;
    }

    /**
     * gatewayUrl is passed to buildBillUrl together with startDate and rowData, and it also fills
     * the identity slot of the headers. action, not a sign key, is what gets signed with "GET".
     * The reply is read as BillLists.
     */
    public ApiResult<BillLists> bill(String gatewayUrl, String action, String startDate, String rowData) {
        // The built string is named body, but it is sent as the GET request string, not as a
        // payload.
        String body = RequestBuilder.buildBillUrl(gatewayUrl, startDate, rowData);
        HeaderBuilder.getInstance();
        String grantType = "";
        // The length slot holds the length of that request string. For a 90-character string it is
        // "90".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                gatewayUrl,
                HttpMethod.sign(action, "GET"),
                String.valueOf(body.length()),
                "text/plain",
                grantType);
        String requestLog = "bill()==" + body + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        // doGet receives the built string where the other methods pass url.
        List<String> list = httpClient.doGet(body, map);
        ApiResult<BillLists> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "bill()==" + list.toString();
            AppConfig.logTrace();
            // Flag 1 with a BillLists that may be empty.
            if (list.get(0).equals("200")) {
                BillLists billList = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(BillLists.class);
                        billList = (BillLists) xstream.fromXML(list.get(1),
                                new BillLists());
                    } else {
                        billList = new BillLists();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    billList = new BillLists();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<BillLists>(1, "", billList);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 and no BillLists.
                apiResult = new ApiResult<BillLists>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches one profile by crsId. The reply is read into a single CRSProfile rather than a list.
     */
    public ApiResult<CRSProfile> detail(String uid, String signKey, String crsId) {
        // uid and crsId both go into the request string. uid also fills the identity slot.
        String url = RequestBuilder.buildDetailUrl(uid, crsId);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Signed GET headers, the same layout as profile's.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "detail()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<CRSProfile> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "detail()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The bean is a single CRSProfile, filled in place when a body is present.
                CRSProfile cRSProfile = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(CRSProfile.class);
                        cRSProfile = (CRSProfile) xstream.fromXML(list.get(1),
                                new CRSProfile());
                    } else {
                        cRSProfile = new CRSProfile();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    cRSProfile = new CRSProfile();
                    AppConfig.logTrace();
                }
                // Flag 1 with a CRSProfile that may be empty.
                apiResult = new ApiResult<CRSProfile>(1, "", cRSProfile);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<CRSProfile>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Fetches one setting, identified by paramId, as a MySettingsCRS.
     */
    public ApiResult<MySettingsCRS> mySettingDetail(String uid, String signKey, String paramId) {
        // uid and paramId build the request string.
        String url = RequestBuilder.buildMySettingDetailUrl(uid, paramId);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Signed with "GET" for the doGet below.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "GET"),
                String.valueOf(url.length()),
                "text/plain",
                grantType);
        String requestLog = "mySettingDetail()==" + url + map.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        List<String> list = httpClient.doGet(url, map);
        ApiResult<MySettingsCRS> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "mySettingDetail()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                MySettingsCRS settingDetail = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(MySettingsCRS.class);
                        settingDetail = (MySettingsCRS) xstream.fromXML(list.get(1),
                                new MySettingsCRS());
                    } else {
                        settingDetail = new MySettingsCRS();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    settingDetail = new MySettingsCRS();
                    AppConfig.logTrace();
                }
                // Flag 1 with a MySettingsCRS that may be empty, the single-item counterpart of
                // selectMySettings.
                apiResult = new ApiResult<MySettingsCRS>(1, "", settingDetail);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                apiResult = new ApiResult<MySettingsCRS>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }

    /**
     * Deletes several items in one request. It is sent as a PUT carrying body, plus a header
     * marking it to be treated as a delete.
     */
    public ResultEntity deleteMul(String uid, String signKey, String kind, String body) {
        // uid and kind build the request string, and the items to delete travel in body.
        String url = RequestBuilder.buildDeleteMulUrl(uid, kind);

        HeaderBuilder.getInstance();
        String grantType = "";
        // The signature covers "PUT", matching the doPut below, even though the request is marked
        // as a delete.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "PUT"),
                grantType,
                "application/xml",
                grantType);
        // Added after buildHeaders, so it replaces any entry of the same name and is the only
        // header this class sets by hand.
        map.put("x-use-as-delete-method", "true");
        // body must not be null, because it is dereferenced here before the request is sent.
        String requestLog = "deleteMul()==" + url + map.toString() + body.toString();
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        // body is the payload; the request string built from kind follows it.
        List<String> list = httpClient.doPut(body, url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "deleteMul()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is an OperationResult, as in deleteRepository.
                OperationResult operationResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(OperationResult.class);
                        operationResult = (OperationResult) xstream.fromXML(list.get(1),
                                new OperationResult());
                    } else {
                        operationResult = new OperationResult();
                        operationResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    operationResult = new OperationResult();
                    operationResult.setText("");
                    AppConfig.logTrace();
                }
                // Exactly "0" means every requested deletion was accepted as one operation.
                // Anything else gives flag 0.
                if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, operationResult.getText());
                } else {
                    String msg = "";
                    if (operationResult != null && operationResult.getText() != null && !operationResult.getText().equals("")) {
                        msg = operationResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error text.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Adds friends by posting body. The sign key is signed with "POST", matching doPostBody.
     */
    public ResultEntity addFriends(String uid, String signKey, String body) {
        // uid alone builds the request string. The friends to add are in body.
        String url = RequestBuilder.buildAddFriendsUrl(uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // The content-type slot carries "text/plain" here, while phonebook and suggestion post
        // bodies as "application/xml".
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "POST"),
                grantType,
                "text/plain",
                grantType);
        String requestLog = "addFriends()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // body is not dereferenced in this method, so a null body reaches doPostBody as given.
        List<String> list = httpClient.doPostBody(body, url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "addFriends()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The variable is named operationResult but holds a FriendResult, the same bean
                // that friends uses.
                FriendResult operationResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(FriendResult.class);
                        operationResult = (FriendResult) xstream.fromXML(list.get(1),
                                new FriendResult());
                    } else {
                        operationResult = new FriendResult();
                        operationResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    operationResult = new FriendResult();
                    operationResult.setText("");
                    AppConfig.logTrace();
                }
                // Only "0" gives flag 1. Any other code gives flag 0 with the reply's text, or "".
                if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, operationResult.getText());
                } else {
                    String msg = "";
                    if (operationResult != null && operationResult.getText() != null && !operationResult.getText().equals("")) {
                        msg = operationResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Removes friends by sending body as a PUT with the delete-marker header, as in
     * deleteMul.
     */
    public ResultEntity delFriends(String uid, String signKey, String body) {
        // uid alone builds the request string. The friends to remove are in body.
        String url = RequestBuilder.buildDelFriendsUrl(uid);
        HeaderBuilder.getInstance();
        String grantType = "";
        // Same identity and "PUT" signature as deleteMul, but with "text/plain" as the content
        // type.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                uid,
                HttpMethod.sign(signKey, "PUT"),
                grantType,
                "text/plain",
                grantType);
        // The same delete marker as deleteMul, set after the other headers are built.
        map.put("x-use-as-delete-method", "true");
        String requestLog = "delFriends()==" + url + map.toString();
        AppConfig.logTrace();
        HttpClient httpClient = new HttpClient();
        // body is the PUT payload and is not dereferenced beforehand, so a null value is passed on
        // as is.
        List<String> list = httpClient.doPut(body, url, map);
        ResultEntity entity = null;
        if (list != null && list.size() > 0) {
            String responseLog = "delFriends()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is a FriendResult, handled like addFriends' reply.
                FriendResult operationResult = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(FriendResult.class);
                        operationResult = (FriendResult) xstream.fromXML(list.get(1),
                                new FriendResult());
                    } else {
                        operationResult = new FriendResult();
                        operationResult.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    operationResult = new FriendResult();
                    operationResult.setText("");
                    AppConfig.logTrace();
                }
                if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
                    entity = new ResultEntity(1, operationResult.getText());
                } else {
                    String msg = "";
                    if (operationResult != null && operationResult.getText() != null && !operationResult.getText().equals("")) {
                        msg = operationResult.getText();
                    }
                    entity = new ResultEntity(0, msg);
                }
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 with the error text.
                entity = new ResultEntity(0, errorXMLException.getText());
            }
        } else {
            AppConfig.logTrace();
        }
        return entity;
    }

    /**
     * Posts to the base-info request string with no identity, signature or body, and reads the
     * reply as a BaseInfoResult. Any "200" gives flag 1 with a bean that may be empty.
     */
    public ApiResult<BaseInfoResult> addBaseInfo() {
        String url = RequestBuilder.buildBaseInfoUrl();
        HeaderBuilder.getInstance();
        String grantType = "";
        // Every slot except the content type is the empty string, including the length.
        HashMap<String, String> map = HeaderBuilder.buildHeaders(
                grantType,
                grantType,
                grantType,
                "text/plain",
                grantType);
        // Only the request string goes into this text. The headers are left out, unlike the other
        // methods.
        String requestLog = "addBaseInfo()==" + url;
        AppConfig.logTrace();

        HttpClient httpClient = new HttpClient();
        // doPost sends no body, so the request string alone carries the request.
        List<String> list = httpClient.doPost(url, map);
        ApiResult<BaseInfoResult> apiResult = null;
        if (list != null && list.size() > 0) {
            String responseLog = "addBaseInfo()==" + list.toString();
            AppConfig.logTrace();
            if (list.get(0).equals("200")) {
                // The reply is parsed only when a non-empty body came back.
                BaseInfoResult baseInfo = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(BaseInfoResult.class);
                        baseInfo = (BaseInfoResult) xstream.fromXML(list.get(1),
                                new BaseInfoResult());
                    } else {
                        baseInfo = new BaseInfoResult();
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    baseInfo = new BaseInfoResult();
                    AppConfig.logTrace();
                }
                // Flag 1 with a BaseInfoResult that may be empty.
                apiResult = new ApiResult<BaseInfoResult>(1, "", baseInfo);
            } else {
                ErrorXMLException errorXMLException = null;
                try {
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        xstream.processAnnotations(ErrorXMLException.class);
                        errorXMLException = (ErrorXMLException) xstream.fromXML(list.get(1),
                                new ErrorXMLException());
                    } else {
                        errorXMLException = new ErrorXMLException();
                        errorXMLException.setText("");
                        AppConfig.logTrace();
                    }
                } catch (Exception e) {
                    errorXMLException = new ErrorXMLException();
                    AppConfig.logTrace();
                }
                // A non-200 status gives flag 0 and a null BaseInfoResult.
                apiResult = new ApiResult<BaseInfoResult>(0, errorXMLException.getText(), null);
            }
        } else {
            AppConfig.logTrace();
        }
        return apiResult;
    }
}
