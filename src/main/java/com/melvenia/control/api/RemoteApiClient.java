/*
 * Singleton client for a family of XML web endpoints. Each request method builds its URL through
 * ApiUrls and its headers through HeaderBuilder, some signed with Signature, then calls a new
 * HttpRequester built from the passed Context. The reply is a list whose first element is the HTTP
 * status as text and whose second is the body, and a good body is turned into a bean with XStream.
 * The outcome is wrapped in ResultUtil or ResultEntity: 1 for success, 0 for a failed or unusable
 * reply, 6 when the body does not parse, and 0 or 8, depending on the method, for any other
 * exception. Several list endpoints use a file cache keyed by the full request URL. fetchWithCache
 * and the first-page paths return a stored body at once and refresh it on a background thread,
 * fetchOrLoadList either reads only the cache or fetches and stores, and three methods merge a
 * cached first page ahead of a fresh page.
 */
package com.melvenia.control.api;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.bean.ActivityInfoResult;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.BoxSortResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CaiyinContent;
import com.melvenia.control.bean.CampaigTemplateStart;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.CampaignListResource;
import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.DiyResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.GetMatchListResult;
import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.GetSearchListResult;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.NewResult;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.PicStarResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.ShareMessageResult;
import com.melvenia.control.bean.SharerecordResult;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.bean.StarListResult;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.SusFrameRecmndResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.bean.UserRecomandInfoRsp;
import com.melvenia.control.bean.VedioDiyResult;
import com.melvenia.control.bean.VideoStarResult;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.file.FileUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state besides the shared instance, so every request method works only from its
 * arguments and the static helpers it calls. Each request method wraps its whole body in catch
 * (Exception), so callers read failures from the returned status and text. The calls wait for the
 * network on the calling thread; only cache refreshes and cache writes run on threads of their
 * own.
 */
public class RemoteApiClient {

    /**
     * Lazily created shared instance. It is volatile so that a thread which sees it non-null
     * through the unlocked check in getInstance also sees a fully constructed object.
     */
    private static volatile RemoteApiClient instance = null;

    /**
     * Double-checked locking: after the first creation every call returns without taking the lock,
     * and only callers that race on the very first access contend for it.
     */
    public static RemoteApiClient getInstance() {
         // Fast path with no lock. Once the field is set this check is all any later call pays.
         if(instance == null){
            // The class object serves as the lock, so all callers of getInstance contend on the
            // same monitor.
            synchronized (RemoteApiClient.class){
                // Checked again under the lock because two threads can both pass the first check.
                // Only the first to enter constructs the object, so this method builds at most one
                // instance.
                if(instance == null){
                    instance = new RemoteApiClient();
                }
            }
        }
        // Returns the shared object whether this call created it or found it.
        return instance;
    }

    /**
	 * 将xml转换成bean
	 */
	public Object  parseXml(Class<?> modelCalss,String xml,Object object){
		// A new XStream with a DOM driver is built on every call. No parser configuration or state
		// is shared between threads or requests, at the cost of setting one up for each reply.
		XStream xs = new XStream(new DomDriver());
		// XStream reads only the types it is allowed: the bean's package, as the other clients allow.
		xs.allowTypesByWildcard(new String[] { modelCalss.getPackage().getName() + ".**" });
		// Reads the XStream annotations on the given bean class, so element and attribute names in
		// the reply map onto its fields rather than onto default class-name aliases.
		xs.processAnnotations(modelCalss);
		// Fills the supplied empty root object and returns it; every caller passes a fresh
		// instance and casts the result back to that class. XML that is malformed or does not
		// match the bean makes XStream throw, and each caller reports that as status 6.
		return xs.fromXML(xml, object);
	}
    /**
     * Gallery request whose reply is parsed as a TopicList. It goes through fetchWithCache, so a
     * stored copy for the same URL comes back at once while a background thread refreshes it, and
     * only a device with no stored copy waits for the network. Outcomes: 1 with the parsed list, 6
     * when parsing fails, 0 with buildErrorException text for a bad or missing reply, and 8 with
     * the exception message for anything else that throws.
     */
    public ResultUtil<TopicList> getTopicList2(String loginAccount, String identity,
                                               String code, String suburl, int pagePos, int pageSize,
                                               String channelId, String mode,
                                               int hostIndex, Context context, String clientId, String clientKey) {
        ResultUtil<TopicList> result;

        try {
            // The URL is also the cache key used by fetchWithCache. Any argument that changes it,
            // including the empty final value passed here, points at a different cache entry.
            String url = ApiUrls.getGalleryUrl(identity, code, suburl, loginAccount,
                    pagePos, pageSize, channelId, hostIndex, "");
            // Unsigned headers: the signature slot is empty and the third value is the URL's
            // length written as decimal text, so a 120-character URL yields "120". The same
            // pattern appears in every unsigned GET in this class.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getTopicList()==" + url + headers.toString());
            // fetchWithCache does not throw on a network failure. It catches the requester's
            // exception and returns the list it holds, possibly empty or null, which then falls to
            // the no-reply branch below.
            List<String> response = fetchWithCache(url, new HttpRequester(context), headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getTopicList()==" + response.toString());
                // Success needs status text "200" and a non-empty body. The size check guards the
                // body lookup, so a one-element reply such as ["200"] goes to the error branch
                // instead of throwing.
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // Parsing has its own try so that a bad body is reported as status 6
                        // rather than the outer exception status.
                        TopicList topicList = (TopicList) parseXml(TopicList.class,
                                response.get(1), new TopicList());
                        result = new ResultUtil<TopicList>(
                                1, "",
                                topicList);
                    } catch (Exception e) {
                        // Status 6 carries no message and no data; the caller only learns that a
                        // good HTTP reply could not be read.
                        result = new ResultUtil<TopicList>(
                                6, "", null);
                    }

                } else {
                    // Reached with a non-empty reply, for example ["404", ""] or ["200", ""], so
                    // buildErrorException chooses its reply-arrived text rather than the
                    // no-network text.
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<TopicList>(
                            0, error.getText(), null);

                }
            } else {
                // Reached only when the reply is null or empty, so buildErrorException chooses the
                // no-network text.
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<TopicList>(0,
                        error.getText(), null);

            }

        } catch (Exception e) {
            // Exceptions from URL or header building, or from a null status element, end here as
            // status 8 with the raw exception message, which may be null.
            result = new ResultUtil<TopicList>(8,
                    e.getMessage(), null);
        }

        return result;
    }

    /**
     * Uploads the file at filePath as a signed POST and judges success by the code in the parsed
     * reply as well as by the HTTP status. Code "0" gives status 1 with a fixed success message
     * and the parsed result. Codes "21" and "201" give status 0 with a fixed DIY-video-full
     * message. Any other code gives status 0 with empty text. Unlike getTopicList2, an outer
     * exception here is reported as status 0.
     */
    public ResultUtil<VedioDiyResult> uploadDiyVideo(String loginAccount,
                                                     String password, String diyVideoName, String isOpen, String filePath,
                                                     String mode, int hostIndex, Context context, String clientId, String clientKey) {

        ResultUtil<VedioDiyResult> result;
        try {
            // The account, video name and open flag travel in the URL; the file itself is the
            // request body.
            String url = ApiUrls.getDiyVideoUploadUrl(loginAccount, diyVideoName, isOpen,
                    hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            PrintLog.i("", "diyVideoUpload==" + url);

            // Signed for "POST" from the password, mode and account. The length slot is empty, as
            // in the other POST calls, and the content type marks the body as raw bytes.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "POST"), "",
                            "binary/octet-stream", "", "", mode, hostIndex, context, clientId, clientKey);

            // The path is not checked here. A missing or unreadable file either produces a reply
            // that is handled below or an exception that ends in the outer catch as status 0.
            File file = new File(filePath);
            PrintLog.i("", "diyVideoUpload==" + filePath + file);
            // Uploads go straight to the network and are never cached.
            List<String> response = httpManager.doPostFile(file, url, headers);

            if (response != null && response.size() > 0) {
                PrintLog.i("", "diyVideoUpload=" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        VedioDiyResult videoDiyResult = (VedioDiyResult) parseXml(VedioDiyResult.class,
                                response.get(1), new VedioDiyResult());
                        // The null and empty checks before equals("0") let a reply with no code
                        // fall to the failure branch instead of throwing. For example, code "0"
                        // gives status 1, code "21" gives status 0 with the full-storage text, and
                        // code "7" gives status 0 with empty text.
                        if (videoDiyResult != null
                                && videoDiyResult.getCode() != null
                                && !videoDiyResult.getCode().equals("")
                                && videoDiyResult.getCode().equals("0")) {
                            result = new ResultUtil<VedioDiyResult>(
                                    1, "上传成功，立即设置吧!",
                                    videoDiyResult);
                        } else {
                            // The default empty text is kept for every failure code other than
                            // "21" and "201", and for a parse that produced null.
                            String text = "";
                            if (videoDiyResult != null
                                    && videoDiyResult.getCode() != null
                                    && !videoDiyResult.getCode().equals("")
                                    && (videoDiyResult.getCode().equals("21") || videoDiyResult
                                    .getCode().equals("201"))) {
                                text = "您的DIY视频已满，请删除后再上传";
                            }
                            result = new ResultUtil<VedioDiyResult>(
                                    0, text, null);
                        }
                    } catch (Exception e) {
                        // Status 6: the HTTP reply was good but its body did not map onto
                        // VedioDiyResult.
                        result = new ResultUtil<VedioDiyResult>(
                                6, "", null);
                    }
                } else {
                    // A non-"200" status or an empty body; the server's own error body, if any, is
                    // not read.
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<VedioDiyResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<VedioDiyResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Exceptions from Signature, URL building or the upload itself are reported as status
            // 0 with the exception message.
            result = new ResultUtil<VedioDiyResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 图库接口
     */
    public ResultUtil<CRSProfileList> getMergedCRSProfileList(String loginAccount,
                                                              String identity, String code, String suburl, int pagePos,
                                                              int pageSize, String channelId, String mode,
                                                              int hostIndex, Context context, String clientId, String clientKey, String extra,boolean showCached) {
        // Gallery list through the URL-keyed cache, with an optional merge controlled by
        // showCached. With showCached false it behaves like getTopicList2, except that the reply
        // is parsed as CRSProfileList and outer exceptions give status 0.
        ResultUtil<CRSProfileList> result = null;
        String url = null;
        try {

            // extra is handed to the URL builder; because the URL is the cache key, different
            // extra values can select different cache entries.
            url = ApiUrls.getGalleryUrl(identity, code, suburl, loginAccount, pagePos,
                    pageSize, channelId, hostIndex, extra);
            // Unsigned GET headers; the account is sent in its slot, but there is no signature.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getCRSProfileList()==" + url + headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            // This starting list is replaced by the return value of fetchWithCache two lines
            // further on.
            List<String> response = new ArrayList<String>();
            // crsProfileList1 is read only in the showCached branch below, as the list whose items
            // go first or as the fallback result.
            CRSProfileList crsProfileList1 = new CRSProfileList();
            // A cached body is returned here immediately, and the refresh it triggers affects only
            // later calls.
            response = fetchWithCache(url, httpManager, headers);
            PrintLog.i("", "getCRSProfileList()==" + response.toString());
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCRSProfileList()==" + response.toString());
                if ((response.get(0).equals("200")
                        && response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CRSProfileList crsProfileList = (CRSProfileList) parseXml(
                                CRSProfileList.class, response.get(1),
                                new CRSProfileList());
                        // showCached picks between three results, all with status 1: the parsed
                        // list with crsProfileList1's items inserted at the front when the parsed
                        // list has items; otherwise crsProfileList1 when it has items; otherwise
                        // the parsed list as it is.
                        if(showCached){
                            if (crsProfileList != null
                                    && crsProfileList.crsProfileList != null
                                    && crsProfileList.crsProfileList.size() > 0) {
                                // addAll at index 0 keeps both orders and puts the other list
                                // first. With A, B ahead of fetched C, D, E, the result reads A,
                                // B, C, D, E.
                                crsProfileList.crsProfileList.addAll(0, crsProfileList1.crsProfileList);
                                result = new ResultUtil<CRSProfileList>(
                                        1, "",
                                        crsProfileList);
                            } else {
                                // The fetched list was null or empty, so a non-empty
                                // crsProfileList1 is returned in its place.
                                if (crsProfileList1 != null
                                        && crsProfileList1.crsProfileList != null
                                        && crsProfileList1.crsProfileList.size() > 0) {
                                    result = new ResultUtil<CRSProfileList>(
                                            1, "",
                                            crsProfileList1);
                                } else {
                                    // Neither list has items, so the parsed result is returned as
                                    // it is, possibly with a null or empty list inside.
                                    result = new ResultUtil<CRSProfileList>(
                                            1, "",
                                            crsProfileList);
                                }
                            }
                        }else{
                            // Without showCached the parsed list is returned untouched.
                            result = new ResultUtil<CRSProfileList>(
                                    1, "", crsProfileList);
                        }
                    } catch (Exception e) {
                        // Parse failures, and any exception thrown by the merge, land here as
                        // status 6.
                        result = new ResultUtil<CRSProfileList>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfileList>(0,
                            error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfileList>(0,
                        error.getText(), null);
            }
        } catch (Exception e) {
            // Outer exceptions give status 0 here, unlike the 8 of getTopicList2.
            result = new ResultUtil<CRSProfileList>(0,
                    e.getMessage(), null);
        }

        return result;
    }

    /**
     * Starts a new, unpooled thread for each call. The thread fetches cacheKey, which is the
     * request URL, again and overwrites the stored body when the reply is usable. Nothing is
     * reported back, so refreshed data is seen only on the next cache read. Overlapping calls for
     * the same URL each start their own thread.
     */
    public void refreshCacheInBackground(final HttpRequester httpManager, final String cacheKey,
                                         final HashMap<String, String> headers){
        // Runs detached. The caller has already returned the cached body by the time this fetch
        // completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same URL string is both the request address and the cache file key,
                    // which is how fetchWithCache and this method meet on one entry.
                    List<String> refreshedData = httpManager.doGet(cacheKey, headers);
                    // Only a "200" reply with a non-empty body is stored, so an error reply never
                    // replaces good cached data.
                    if(refreshedData.get(0).equals("200") &&
                            (refreshedData.size() > 1 && !refreshedData.get(1).equals(""))) {
                        PrintLog.i("", "" + cacheKey + "----" + refreshedData.get(1));
                        // The save happens on this background thread, not through
                        // saveDataInBackground, so no further thread is started.
                        FileUtil.saveData(cacheKey, refreshedData.get(1));
                    }
                }catch (Exception e) {
                    // Failures are only printed. A null reply, or one without a status element,
                    // throws inside the try and is caught here, and the old cache entry stays as
                    // it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Writes content under fileName on a new thread so the caller does not wait for file I/O.
     * Every caller in this class passes the request URL as the name.
     */
    public void saveDataInBackground(final String fileName, final String content){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Content that StringUtil.isNotEmpty rejects is not written, so an existing entry
                // is left in place.
                if(StringUtil.isNotEmpty(content)) {
                    try {
                        // Exceptions from the write are printed and dropped, because the caller
                        // that asked for the save has already moved on.
                        FileUtil.saveData(fileName,content);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 分组列表
     */
    public ResultUtil<CategoryList> getCategoryList(String categoryId, int pagePos, int pageSize, String loginAccount,
                                                    String mode, int hostIndex, Context context, String clientId, String clientKey) {
        // Category list for one category id and page. It is a direct GET, never cached, and outer
        // exceptions give status 0.
        ResultUtil<CategoryList> result = null;
        String url = null;
        try {
            // The category id and the paging values are the only inputs to the URL besides
            // hostIndex.
            url = ApiUrls.getCategoryListUrl(categoryId, pagePos, pageSize, hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            // The headers carry an empty account and no signature; the length slot gets the URL
            // length as text.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders("", "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "categorylist()==" + url + headers.toString());
            // A direct GET, so each call waits for the network and nothing is written to the
            // cache.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "categorylist()==" + response.toString());
                // For example, ["200", "<xml…>"] goes on to parsing, while ["200", ""] or ["503",
                // "…"] gets status 0 with the reply-arrived text.
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CategoryList categoryList = (CategoryList) parseXml(
                                CategoryList.class, response.get(1),
                                new CategoryList());
                        // Status 1 with an empty message. The parsed list may itself hold no
                        // items, and that still counts as success.
                        result = new ResultUtil<CategoryList>(
                                1, "", categoryList);
                    } catch (Exception e) {
                        result = new ResultUtil<CategoryList>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CategoryList>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);

                result = new ResultUtil<CategoryList>(
                        0, error.getText(), null);
            }

        } catch (Exception e) {
            // Outer exceptions give status 0 with the exception message.
            result = new ResultUtil<CategoryList>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 图片搜索接口
     */
    public ResultUtil<CRSProfileList> searchCRSProfiles(String keyword,
                                                        int pagePos, int pageSize, String channelId, String loginAccount,
                                                        String mode, int hostIndex, Context context, String clientId, String clientKey) {
        // Image keyword search, parsed as CRSProfileList. It is never cached, so each keyword and
        // page always comes from the network.
        ResultUtil<CRSProfileList> result = null;
        String url = null;
        try {
            // The keyword, paging and channel values go to ApiUrls unchanged; this method does no
            // escaping of its own.
            url = ApiUrls.getSearchUrl(keyword, pagePos, pageSize, channelId,
                    hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            // Unsigned headers, with the account in its slot and the URL length as text.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // The URL is not logged before the call, only the reply.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "search()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CRSProfileList crsProfileList = (CRSProfileList) parseXml(
                                CRSProfileList.class, response.get(1),
                                new CRSProfileList());
                        // Status 1 with the parsed list; an empty result list is still a success.
                        result = new ResultUtil<CRSProfileList>(
                                1, "", crsProfileList);
                    } catch (Exception e) {
                        result = new ResultUtil<CRSProfileList>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfileList>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfileList>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CRSProfileList>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 图片热点提示接口
     */
    public ResultUtil<SearchHots> getSearchHots(String loginAccount, String mode, int hostIndex,
                                                Context context, String clientId, String clientKey) {
        // Hot-search hints. The URL depends only on hostIndex and the headers leave the account
        // empty, so the request holds nothing from loginAccount.
        ResultUtil<SearchHots> result;
        String url = null;
        try {
            // With only hostIndex as input, every call for the same host asks for the same
            // resource.
            url = ApiUrls.getHotSearchUrl(hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders("", "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "hots()==" + url + headers.toString());
            // Not cached, so the hints are fetched again on every call.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "hots()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        SearchHots searchHots = (SearchHots) parseXml(
                                SearchHots.class, response.get(1),
                                new SearchHots());
                        // Status 1 with the parsed hints and an empty message.
                        result = new ResultUtil<SearchHots>(
                                1, "", searchHots);
                    } catch (Exception e) {
                        result = new ResultUtil<SearchHots>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<SearchHots>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<SearchHots>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<SearchHots>(0,
                    e.getMessage(), null);
        }
        return result;
    }

    /**
     * Signed POST whose XML body comes from CaiyinContent.getRelevanceRequest for the given
     * requestType. On a good reply the status is 1 and the message is the server's result text, or
     * empty if the parse produced null.
     */
    public ResultUtil<DIYTextResult> getContentDiySuggestion2(String loginAccount, String password, String mode,
                                                              String requestType, int hostIndex,
                                                              Context context, String clientId, String clientKey) {
        ResultUtil<DIYTextResult> result = null;
        String url = null;
        String requestBody = null;
        try {
            // The body is built before the URL; an exception from either goes to the outer catch
            // as status 0.
            requestBody = CaiyinContent
                    .getRelevanceRequest(requestType);
            // Only the account and hostIndex shape the URL; requestType affects only the body.
            url = ApiUrls.getDiySuggestionUrl(loginAccount, hostIndex);

            // The content type is XML because a body is posted; the length slot is empty, as in
            // the other POST calls.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);

            PrintLog.i("", "getContentDiySuggestion()==" + url + requestBody);
            HttpRequester httpManager = new HttpRequester(context);
            // The request body is sent as text together with the signed headers; the reply is
            // never cached.
            List<String> response = httpManager.doPostBody(
                    requestBody, url, headers);
            PrintLog.i("", "getContentDiySuggestion()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        DIYTextResult diyTextResult = (DIYTextResult) parseXml(
                                DIYTextResult.class, response.get(1),
                                new DIYTextResult());
                        // Unlike the list calls, success carries text: the parsed result text
                        // becomes the message, so callers can show it directly.
                        result = new ResultUtil<DIYTextResult>(
                                1,
                                diyTextResult != null ? diyTextResult
                                        .getResultText() : "", diyTextResult);
                    } catch (Exception e) {
                        result = new ResultUtil<DIYTextResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<DIYTextResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<DIYTextResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<DIYTextResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 获取图片详情接口
     */
    public ResultUtil<CRSProfile> getCrsProfileDetail(String loginAccount, String password,
                                                      String sourcePath, String crsType, String mode, int hostIndex, Context context, String clientId, String clientKey) {
        // Detail for a single item, signed with the "GET" signature. The URL carries the account,
        // source path and type, and the reply is never cached.
        ResultUtil<CRSProfile> result = null;
        String url = null;
        try {
            // sourcePath and crsType select the item; the account is part of the URL as well.
            url = ApiUrls.getDetailUrl(loginAccount, sourcePath, crsType, hostIndex);
            // The signature is made for "GET" to match the doGet below; signed POST calls pass
            // "POST" instead.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            PrintLog.i("", "detail()==" + url + headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            // A direct network call, so details are always current but never available offline.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "detail()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CRSProfile crsProfile = (CRSProfile) parseXml(
                                CRSProfile.class, response.get(1),
                                new CRSProfile());
                        // Status 1 with the parsed profile and an empty message.
                        result = new ResultUtil<CRSProfile>(
                                1, "", crsProfile);
                    } catch (Exception e) {
                        result = new ResultUtil<CRSProfile>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfile>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfile>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CRSProfile>(
                    0, e.getMessage(), null);
        }

        return result;
    }

    public ResultUtil<CRSProfileList> getCRSProfileListByQuery(String loginAccount,
                                                               String sourcePath, String mode, int hostIndex, Context context,
                                                               String clientId, String clientKey) {
        // Unsigned, uncached GET to the URL that ApiUrls.getVideoUrl builds from the account and
        // source path, with the reply parsed as CRSProfileList; outer exceptions give status 0.
        ResultUtil<CRSProfileList> result;
        String url = null;

        try {
            // The account and source path both go into the URL.
            url = ApiUrls.getVideoUrl(loginAccount, sourcePath, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getCRSProfileList()==" + url + headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            // The reply comes straight from the network; a null reply falls to the no-network
            // message.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCRSProfileList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CRSProfileList crsProfileList = (CRSProfileList) parseXml(
                                CRSProfileList.class, response.get(1),
                                new CRSProfileList());

                        result = new ResultUtil<CRSProfileList>(
                                1, "", crsProfileList);
                    } catch (Exception e) {
                        result = new ResultUtil<CRSProfileList>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfileList>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfileList>(
                        0, error.getText(), null);
            }

        } catch (Exception e) {
            result = new ResultUtil<CRSProfileList>(
                    0, e.getMessage(), null);
        }

        return result;

    }

    public ResultUtil<CRSProfileList> getShakeCRSProfileList2(String loginAccount, String mode,
                                                              int hostIndex, Context context, String clientId, String clientKey) {
        // Fetches a CRSProfileList from a URL built only from hostIndex. It is unsigned and
        // uncached, and outer exceptions give status 0.
        ResultUtil<CRSProfileList> result;
        try {
            // No paging or account values, so each call asks for the same resource on a given
            // host.
            String url = ApiUrls.getShakeCrsUrl(hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getShakeCRSProfileList()==" + response.toString());
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CRSProfileList crsProfileList = (CRSProfileList) parseXml(
                                CRSProfileList.class, response.get(1),
                                new CRSProfileList());
                        // Status 1 with whatever list the server returned.
                        result = new ResultUtil<CRSProfileList>(
                                1, "", crsProfileList);
                    } catch (Exception e) {
                        result = new ResultUtil<CRSProfileList>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfileList>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfileList>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CRSProfileList>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<SubjectResult> getSubject2(String loginAccount, String mode,
                                                 String from, String range, int hostIndex, Context context, String clientId, String clientKey) {
        // Subject list paged by from and range, served through fetchWithCache so that every page
        // URL has its own cache entry; outer exceptions give status 8.
        ResultUtil<SubjectResult> result;
        try {
            // from and range shape the URL and therefore the cache key; "0"/"20" and "20"/"20" are
            // stored separately.
            String url = ApiUrls.getSubjectUrl(from, range, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getSubject()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // A cached page is parsed at once; the background refresh is seen only on a later
            // call.
            List<String> response = fetchWithCache(url, httpManager, headers);
            PrintLog.i("", "getSubject()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        SubjectResult subjectResult = (SubjectResult) parseXml(
                                SubjectResult.class, response.get(1),
                                new SubjectResult());
                        result = new ResultUtil<SubjectResult>(
                                1, "", subjectResult);
                    } catch (Exception e) {
                        result = new ResultUtil<SubjectResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<SubjectResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<SubjectResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Status 8 for outer exceptions, matching getTopicList2 and getSortList.
            result = new ResultUtil<SubjectResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentResult> getSubjectContent2(String loginAccount, String mode, String from,
                                                        String range, String subjectId, int hostIndex,
                                                        Context context, String clientId, String clientKey) {
        // Items of one subject for a page, fetched directly on every call; outer exceptions give
        // status 0.
        ResultUtil<ContentResult> result;
        try {
            // The paging values, subject id and account all go into the URL.
            String url = ApiUrls.getSubjectContentUrl(from, range, subjectId, loginAccount,
                    hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getSubjectContent()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Not cached, unlike getSubject2, which fetches the subject list itself.
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getSubjectContent()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        result = new ResultUtil<ContentResult>(
                                1, "", contentResult);
                    } catch (Exception e) {
                        result = new ResultUtil<ContentResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ContentResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentResult> getHotContent2(String loginAccount, String mode,
                                                    String from, String range, int hostIndex,
                                                    Context context, String clientId, String clientKey) {
        // Hot content for a page, fetched directly and parsed as ContentResult; outer exceptions
        // give status 0.
        ResultUtil<ContentResult> result;
        try {
            // The paging values and the account go into the URL; hostIndex selects the host.
            String url = ApiUrls
                    .getHotContentUrl(from, range, loginAccount, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getHotContent()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Never cached, so each page of hot content reflects the server at call time.
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getHotContent()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        result = new ResultUtil<ContentResult>(
                                1, "", contentResult);
                    } catch (Exception e) {
                        result = new ResultUtil<ContentResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ContentResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentResult> getLatestContent2(String loginAccount, String mode,
                                                       String from, String range,
                                                       int hostIndex,
                                                       Context context, String clientId, String clientKey) {
        // Latest content for a page, served through fetchWithCache and parsed as ContentResult;
        // outer exceptions give status 0.
        ResultUtil<ContentResult> result;
        try {
            // Each from and range pair gives a distinct URL and so a distinct cache entry.
            String url = ApiUrls.getLatestContentUrl(from, range, loginAccount,
                    hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getLatestContent()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // The first call for a page waits for the network and stores the body; later calls
            // return the stored body and refresh it in the background.
            List<String> response = fetchWithCache(url, httpManager, headers);
            PrintLog.i("", "getLatestContent()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        result = new ResultUtil<ContentResult>(
                                1, "", contentResult);
                    } catch (Exception e) {
                        // Only this parse-failure path logs the exception text before returning
                        // status 6.
                        PrintLog.i("", "" + e.toString());
                        result = new ResultUtil<ContentResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ContentResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentSortResult> getSortList(String loginAccount, String mode, String from,
                                                     String range, String sort, int hostIndex,
                                                     Context context, String clientId, String clientKey) {
        // Sort categories, served through fetchWithCache and parsed as ContentSortResult; outer
        // exceptions give status 8.
        ResultUtil<ContentSortResult> result;
        try {
            // The sort value joins the paging values in the URL and so in the cache key.
            String url = ApiUrls.getSortUrl(from, range, sort, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getSort()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // A cached sort list returns at once; a fresh one replaces it on disk for the next
            // call.
            List<String> response = fetchWithCache(url, httpManager, headers);
            PrintLog.i("", "getSort()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentSortResult contentSortResult = (ContentSortResult) parseXml(
                                ContentSortResult.class, response.get(1),
                                new ContentSortResult());
                        result = new ResultUtil<ContentSortResult>(
                                1, "", contentSortResult);
                    } catch (Exception e) {
                        result = new ResultUtil<ContentSortResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentSortResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentSortResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Status 8 for outer exceptions, as in getSubject2.
            result = new ResultUtil<ContentSortResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentResult> getSortContent2(String loginAccount, String mode,
                                                     String offset, String range,
                                                     String sortId, int hostIndex,
                                                     Context context, String clientId, String clientKey, boolean showCache) {
        // Pages of content for one sort id, with three fetch strategies chosen by showCache and by
        // whether offset is "0". With showCache, the requested page always comes from the network
        // and the cached first page is loaded to be merged in front. Without it, the first page
        // uses cache-then-refresh and later pages go straight to the network.
        ResultUtil<ContentResult> result;
        try {
            // The offset here plays the role that from plays in the other paged calls.
            String url = ApiUrls.getSortContentUrl(offset, range,
                    sortId, loginAccount, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getSortContent()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Starts empty so that the cache branch can fill it with a synthetic ["200", body]
            // pair; the other branches replace it with the requester's list.
            List<String> response = new ArrayList<String>();
            // Stays an empty ContentResult unless showCache finds a stored first page to parse
            // into it.
            ContentResult cachedContentResult = new ContentResult();

            // Only offset "0", the first page, is treated as cacheable; "20" or a null offset
            // takes the plain network path.
            boolean isTextSort = false;
            if (offset != null && offset.equals("0")) {
                isTextSort = true;
            } else {
                isTextSort = false;
            }

            // showCache takes priority: with it set, the cache-then-refresh path below is skipped
            // even for the first page.
            if (showCache) {
                PrintLog.i("", "" + showCache);
                // The requested page is fetched from the network first, whatever its offset.
                response = httpManager.doGet(url, headers);
                // The cache key is rebuilt with offset "0", so this always reads the first page's
                // stored copy, even when offset is, say, "20".
                String cacheUrl = ApiUrls.getSortContentUrl("0", range, sortId,
                        loginAccount, hostIndex);
                // Reads the stored first page directly with no try of its own, so a read failure
                // goes to the outer catch as status 0.
                String loadData = FileUtil.loadData(cacheUrl);
                if (loadData != null && !loadData.equals("")) {
                    // A stored body that fails to parse throws here, outside the inner try, and
                    // also ends in the outer catch as status 0.
                    cachedContentResult = (ContentResult) parseXml(
                            ContentResult.class, loadData, new ContentResult());
                }
            } else {

                // Without showCache, the first page follows the same cache-then-refresh rule as
                // fetchWithCache, written out here.
                if (isTextSort) {
                    PrintLog.i("", "第一页并且是文本类别");
                    // 第一页先从本地取缓存
                    String cacheData = "";
                    try {
                        // A read failure is swallowed and leaves cacheData empty, which sends the
                        // call to the network branch.
                        cacheData = FileUtil.loadData(url);
                    } catch (Exception e) {
                    }
                    // A stored body makes the call return immediately with that body and no
                    // network wait.
                    if (cacheData != null && !cacheData.equals("")) {
                        PrintLog.i("", "第一页并且是文本类别本地有缓存" + cacheData + "后台同步去更新");
                        // A synthetic reply, status "200" plus the stored body, so the parsing
                        // below handles it like a network reply.
                        response.add(0, "200");
                        response.add(1, cacheData);
                        // 后台异步去更新缓存
                        refreshCacheInBackground(httpManager, url, headers);
                    } else {
                        PrintLog.i("", "第一页并且是文本类别本地无缓存，网络请求");
                        // No stored copy, so the first page is fetched and waited for.
                        response = httpManager.doGet(url, headers);
                        // Saved only when usable, on a background thread; the reply is returned
                        // either way.
                        if(response.get(0).equals("200") &&
                                (response.size() > 1 && !response.get(1).equals(""))) {
                            PrintLog.i("", "第一页并且是文本类别本地无缓存，网络请求" + response.get(1));
                            saveDataInBackground(url,response.get(1));
                        }
                    }
                } else {
                    PrintLog.i("", "不是第一页文本类别");
                    // Later pages are never read from or written to the cache.
                    response = httpManager.doGet(url, headers);

                }
            }
            PrintLog.i("", "getSortContent()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        // Merge rules under showCache: the cached first-page items go in front of
                        // a non-empty fetched page; an empty fetched page is replaced by a
                        // non-empty cached one; otherwise the fetched result stands. For example,
                        // 10 cached items and a fetched page of 10 give 20 items, cached first.
                        if(showCache) {
                            if (contentResult != null && contentResult.contentList != null
                                    && contentResult.contentList.contentList != null
                                    && contentResult.contentList.contentList.size() > 0) {
                                    // Any exception from this merge is caught by the inner handler
                                    // and reported as status 6.
                                    contentResult.contentList.contentList.addAll(0, cachedContentResult.contentList.contentList);
                                    result = new ResultUtil<ContentResult>(
                                        1, "", contentResult);
                            } else {
                                // The fetched page had no items, so a non-empty cached first page
                                // is returned instead.
                                if(cachedContentResult != null && cachedContentResult.contentList != null
                                        && cachedContentResult.contentList.contentList != null
                                        && cachedContentResult.contentList.contentList.size() > 0) {
                                    result = new ResultUtil<ContentResult>(
                                        1, "", cachedContentResult);
                                } else {
                                    // Neither source has items, so the fetched result is returned,
                                    // possibly with an empty list.
                                    result = new ResultUtil<ContentResult>(
                                        1, "", contentResult);
                                }
                            }
                        }else{
                            // Without showCache, whatever the chosen path produced is returned as
                            // parsed.
                            result = new ResultUtil<ContentResult>(
                                    1, "", contentResult);
                        }
                    } catch (Exception e) {
                        result = new ResultUtil<ContentResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Outer exceptions, including the cache reads under showCache, give status 0.
            result = new ResultUtil<ContentResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<BoxResult> getSortBox2(String loginAccount, String mode,
                                             String from, String range, String sortId,
                                             int hostIndex, Context context,
                                             String clientId, String clientKey, boolean showCache) {
        // Same three-way strategy as getSortContent2 but for box lists: from is the page offset,
        // BoxResult is the bean, and only from "0" is cacheable.
        ResultUtil<BoxResult> result;
        try {
            // from, range, sort id and account shape the URL, which also serves as the cache key
            // for a first page.
            String url = ApiUrls.getBoxUrl(from, range,
                    sortId, loginAccount, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getSortBox()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = new ArrayList<String>();
            BoxResult cachedBoxResult = new BoxResult();

            // The first page is the one with from "0"; a null from counts as a later page.
            boolean isTextSort = false;
            if (from != null && from.equals("0")) {
                isTextSort = true;
            } else {
                isTextSort = false;
            }

            // With showCache the requested page is fetched, and the stored first page is loaded to
            // be merged ahead of it.
            if (showCache) {
                PrintLog.i("", "" + showCache);
                response = httpManager.doGet(url, headers);
                // The cache key is pinned to from "0", so the merge always uses the stored first
                // page.
                String cacheUrl = ApiUrls.getBoxUrl("0", range, sortId,
                        loginAccount, hostIndex);
                String loadData = FileUtil.loadData(cacheUrl);
                if (loadData != null && !loadData.equals("")) {
                    // A stored body that does not parse throws outside the inner try and ends as
                    // status 0.
                    cachedBoxResult = (BoxResult) parseXml(
                            BoxResult.class, loadData, new BoxResult());
                }
            } else {

                if (isTextSort) {
                    PrintLog.i("", "第一页并且是文本彩印盒类别");
                    // 第一页先从本地取缓存
                    String cacheData = "";
                    try {
                        // A failed read leaves cacheData empty and sends the call to the network.
                        cacheData = FileUtil.loadData(url);
                    } catch (Exception e) {
                    }
                    if (cacheData != null && !cacheData.equals("")) {
                        PrintLog.i("", "第一页并且是文本彩印盒类别本地有缓存" + cacheData + "后台同步去更新");
                        // Synthetic "200" plus the stored body, then a background refresh of the
                        // same URL.
                        response.add(0, "200");
                        response.add(1, cacheData);
                        // 后台异步去更新缓存
                        refreshCacheInBackground(httpManager, url, headers);
                    } else {
                        PrintLog.i("", "第一页并且是文本彩印盒类别本地无缓存，网络请求");
                        response = httpManager.doGet(url, headers);
                        // The first page is stored only when the reply is "200" with a non-empty
                        // body.
                        if(response.get(0).equals("200") &&
                                (response.size() > 1 && !response.get(1).equals(""))) {
                            PrintLog.i("", "第一页并且是文本彩印盒类别本地无缓存，网络请求" + response.get(1));
                            saveDataInBackground(url,response.get(1));
                        }
                    }
                } else {
                    PrintLog.i("", "不是第一页文本类别");
                    // Pages after the first always come from the network and are never stored.
                    response = httpManager.doGet(url, headers);

                }
            }
            PrintLog.i("", "getSortBox()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        BoxResult boxresult = (BoxResult) parseXml(
                                BoxResult.class, response.get(1),
                                new BoxResult());
                        if(showCache) {
                            // A non-empty fetched box list gets the cached first-page boxes
                            // inserted at its front.
                            if (boxresult != null && boxresult.mBoxList != null
                                    && boxresult.mBoxList.boxList != null
                                    && boxresult.mBoxList.boxList.size() > 0) {
                                // Cached boxes come first; for 3 cached and 5 fetched, the list
                                // holds 8, with the cached 3 at indexes 0–2.
                                boxresult.mBoxList.boxList.addAll(0, cachedBoxResult.mBoxList.boxList);
                                result = new ResultUtil<BoxResult>(
                                        1, "", boxresult);
                            } else {
                                // An empty fetched list falls back to a non-empty cached one,
                                // otherwise to the fetched result as it is.
                                if(cachedBoxResult != null && cachedBoxResult.mBoxList != null
                                        && cachedBoxResult.mBoxList.boxList != null
                                        && cachedBoxResult.mBoxList.boxList.size() > 0) {
                                    result = new ResultUtil<BoxResult>(
                                            1, "", cachedBoxResult);
                                } else {
                                    result = new ResultUtil<BoxResult>(
                                            1, "", boxresult);
                                }
                            }
                        }else{
                            result = new ResultUtil<BoxResult>(
                                    1, "", boxresult);
                        }
                    } catch (Exception e) {
                        result = new ResultUtil<BoxResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<BoxResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<BoxResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Outer exceptions give status 0.
            result = new ResultUtil<BoxResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ContentResult> getBoxContent2(String loginAccount, String mode, String from,
                                                    String range, String boxId, int hostIndex,
                                                    Context context, String clientId, String clientKey) {
        // Items of one box for a page, fetched directly and parsed as ContentResult; outer
        // exceptions give status 0.
        ResultUtil<ContentResult> result;
        try {
            // The box id, paging values and account go into the URL.
            String url = ApiUrls.getBoxContentUrl(from, range, boxId, loginAccount,
                    hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getBoxContent()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Never cached, unlike the first page of getSortBox2.
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getBoxContent()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        result = new ResultUtil<ContentResult>(
                                1, "", contentResult);
                    } catch (Exception e) {
                        result = new ResultUtil<ContentResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ContentResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ContentResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultEntity postContentEgg2(String loginAccount, String password, String mode,
                                             String contentId, int hostIndex, Context context, String clientId, String clientKey) {
        // Signed POST with no body. Success needs HTTP "200" and a parsed resultCode of "0", and
        // the server's resultText becomes the message, or empty text on failure when none is
        // given.
        ResultEntity result;
        try {
            // The account and content id travel in the URL.
            String url = ApiUrls.getEggsUrl(loginAccount, contentId, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            HttpRequester httpManager = new HttpRequester(context);
            // doPost sends only the URL and headers; there is no request body.
            List<String> response = httpManager.doPost(url, headers);
            PrintLog.i("", "postContentEgg()==" + url);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "postContentEgg()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // Result exposes resultCode and resultText as fields, read directly below.
                        Result resultObj = (Result) parseXml(Result.class,
                                response.get(1), new Result());
                        // Example: resultCode "0" with text "done" gives (1, "done"); resultCode
                        // "3" with text "limit" gives (0, "limit"); a missing code gives (0, text
                        // or "").
                        if (resultObj != null && resultObj.resultCode != null
                                && !resultObj.resultCode.equals("")
                                && resultObj.resultCode.equals("0")) {
                            result = new ResultEntity(
                                    1,
                                    resultObj.resultText);
                        } else {
                            // On failure the server's text is passed on when present, so callers
                            // can show the reason.
                            String text = "";
                            if (resultObj != null && resultObj.resultText != null
                                    && !resultObj.resultText.equals("")) {
                                text = resultObj.resultText;
                            }
                            result = new ResultEntity(
                                    0, text);
                        }
                    } catch (Exception e) {
                        // Status 6 when the body is not a Result.
                        result = new ResultEntity(
                                6, "");
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            // Outer exceptions give status 0 with the exception message.
            result = new ResultEntity(0,
                    e.getMessage());
        }
        return result;
    }

    public ResultUtil<StatusResult> getOpenCaiYinStatus2(String loginAccount, String password,
                                                         String mode, int hostIndex, Context context,
                                                         String clientId, String clientKey) {
        // Signed, uncached GET for the account's status, parsed as StatusResult; outer exceptions
        // give status 0.
        ResultUtil<StatusResult> result;
        try {
            String url = ApiUrls.getContentStatusUrl(loginAccount, hostIndex);
            // Signed for "GET" because this read goes through doGet, unlike the signed POST calls.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            HttpRequester httpManager = new HttpRequester(context);
            PrintLog.i("", "getOpenCaiYinStatus()==" + url);
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getOpenCaiYinStatus()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        StatusResult statusResult = (StatusResult) parseXml(
                                StatusResult.class, response.get(1),
                                new StatusResult());
                        // Status 1 with the parsed status object; what its fields mean is left to
                        // the caller.
                        result = new ResultUtil<StatusResult>(
                                1, "", statusResult);
                    } catch (Exception e) {
                        result = new ResultUtil<StatusResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<StatusResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<StatusResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<StatusResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<SubjectResult> getVideoSubjectSelect2(String loginAccount, String password,
                                                            String mode, String offset,
                                                            String range, int hostIndex,
                                                            Context context, String clientId,
                                                            String clientKey) {
        // Video subject list paged by offset and range, through fetchWithCache and parsed as
        // SubjectResult; outer exceptions give status 8.
        ResultUtil<SubjectResult> result;
        try {
            // offset and range go into the URL, so each page gets its own cache entry.
            String url = ApiUrls.getVideoSubjectSelectUrl(offset, range, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getVideoSubjectSelect()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // The first request for a page waits for the network; later ones return the stored
            // copy and refresh it in the background.
            List<String> response = fetchWithCache(url, httpManager, headers);
            PrintLog.i("", "getVideoSubjectSelect()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        SubjectResult topicresult = (SubjectResult) parseXml(
                                SubjectResult.class, response.get(1),
                                new SubjectResult());
                        result = new ResultUtil<SubjectResult>(
                                1, "", topicresult);
                    } catch (Exception e) {
                        result = new ResultUtil<SubjectResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<SubjectResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<SubjectResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Status 8 for outer exceptions, as in the other cached subject and sort lists.
            result = new ResultUtil<SubjectResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<TopicVideoResult> getVideoSubjectoneSelect2(String loginAccount, String password,
                                                                  String mode, String offset,
                                                                  String range, String subjectId,
                                                                  int hostIndex, Context context,
                                                                  String clientId, String clientKey) {
        // Videos for one subject and page, fetched directly and parsed as TopicVideoResult; outer
        // exceptions give status 0.
        ResultUtil<TopicVideoResult> result;
        try {
            // offset, range and subject id go into the URL; the account does not.
            String url = ApiUrls.getVideoSubjectOneSelectUrl(offset, range, subjectId, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getVideoSubjectoneSelect()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Never cached, unlike the subject list from getVideoSubjectSelect2.
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getVideoSubjectoneSelect()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        TopicVideoResult topicresult = (TopicVideoResult) parseXml(
                                TopicVideoResult.class, response.get(1),
                                new TopicVideoResult());
                        result = new ResultUtil<TopicVideoResult>(
                                1, "", topicresult);
                    } catch (Exception e) {
                        result = new ResultUtil<TopicVideoResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<TopicVideoResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<TopicVideoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<TopicVideoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<Content> getCaiyInIdSelect2(String loginAccount, String password, String mode,
                                                  String caiyinId, int hostIndex, Context context,
                                                  String clientId, String clientKey) {
        // Signed, uncached GET for one content item by its id, parsed as Content; outer exceptions
        // give status 0.
        ResultUtil<Content> result;
        try {
            String url = ApiUrls.getCaiyinIdSelectUrl(loginAccount, caiyinId, hostIndex);
            // The "GET" signature is built from the password, mode and account, and the URL length
            // fills the length slot.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getCaiyInIdSelect()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = httpManager.doGet(url, headers);
            PrintLog.i("", "getCaiyInIdSelect()==" + response);
            if (response != null && response.size() > 0) {
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // The whole reply body maps onto a single Content object.
                        Content content = (Content) parseXml(Content.class,
                                response.get(1), new Content());
                        result = new ResultUtil<Content>(1, "",
                                content);
                    } catch (Exception e) {
                        result = new ResultUtil<Content>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<Content>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<Content>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<Content>(0,
                    e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<CRSProfile> postDIYRepository2(String loginAccount, String password,
                                                     String page, String tone, String buddy, String pricePoint,
                                                     String fresh, String diyName, String diyShare,
                                                     String filePath, String crsType,
                                                     String mode, int hostIndex,
                                                     Context context, String clientId, String clientKey) {
        // Uploads a file with filter values in the URL. On success it returns the CRSProfile
        // nested in the parsed DiyResult rather than the DiyResult itself. Codes "21" and "201"
        // give a fixed DIY-gallery-full message, and any other code gives status 0 with empty
        // text.
        ResultUtil<CRSProfile> result;
        try {
            // Every filter value, the DIY name, the share flag and the type go into the URL; the
            // file is the only body.
            String url = ApiUrls.getRepositoryFilterUrl(loginAccount, page, tone,
                    buddy, pricePoint, fresh, diyName, diyShare, crsType, hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            // A signed "POST" header set with a raw-bytes content type and an empty length slot.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "POST"),
                            "", "binary/octet-stream", "",
                            "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "postDIYRepository()==" + url + headers.toString());
            // The File is built inline from filePath; a missing file surfaces either as a reply
            // handled below or as an outer status 0.
            List<String> response = httpManager.doPostFile(new File(filePath),
                    url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "postDIYRepository()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        DiyResult diyResult = (DiyResult) parseXml(
                                DiyResult.class, response.get(1),
                                new DiyResult());
                        // Success requires code "0" after the null and empty checks, so a reply
                        // without a code counts as failure.
                        if (diyResult != null && diyResult.getCode() != null
                                && !diyResult.getCode().equals("")
                                && diyResult.getCode().equals("0")) {

                            // Only the nested profile is returned; a null profile still counts as
                            // status 1 with the success message.
                            result = new ResultUtil<CRSProfile>(
                                    1, "上传成功，立即设置吧!",
                                    diyResult.getCrsProfile());
                        } else {
                            // Failure text stays empty except for codes "21" and "201".
                            String text = "";
                            if (diyResult != null && diyResult.getCode() != null
                                    && !diyResult.getCode().equals("")
                                    && (diyResult.getCode().equals("21") || diyResult.getCode().equals("201"))) {
                                text = "您的DIY图库已满，请删除后再上传";
                            }
                            result = new ResultUtil<CRSProfile>(
                                    0, text, null);
                        }

                    } catch (Exception e) {
                        result = new ResultUtil<CRSProfile>(6,
                                "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CRSProfile>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CRSProfile>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CRSProfile>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<ClientVideoResult> getVideo2(String loginAccount, String password, String mode,
                                                   String sortId, String from, String range,
                                                   int hostIndex, Context context,
                                                   String clientId, String clientKey,
                                                   String videoType, boolean showCache) {
        // Sorted video pages with the same three-way cache strategy as getSortContent2: showCache
        // fetches the page and merges the cached first page in front, from "0" without showCache
        // uses cache-then-refresh, and other pages go straight to the network.
        ResultUtil<ClientVideoResult> result = null;
        try {
            // sortId, from, range and videoType all shape the URL and therefore the cache key.
            String url = ApiUrls.getSortVideoUrl(sortId, from, range, hostIndex, videoType);
            PrintLog.i("", "getVideo()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            List<String> response = new ArrayList<String>();
            ClientVideoResult cachedVideoResult = new ClientVideoResult();

            // The first page is the one with from "0"; a null from is treated as a later page.
            boolean isTextSort = false;
            if (from != null && from.equals("0")) {
                isTextSort = true;
            } else {
                isTextSort = false;
            }

            // With showCache, the requested page always comes from the network.
            if (showCache) {
                PrintLog.i("", "" + showCache);
                response = httpManager.doGet(url, headers);
                // The cache key is rebuilt with from "0" and the same sort, range and type, so the
                // stored first page of this exact list is the one merged.
                String cacheUrl = ApiUrls.getSortVideoUrl(sortId, "0", range, hostIndex, videoType);
                String loadData = FileUtil.loadData(cacheUrl);
                if (loadData != null && !loadData.equals("")) {
                    // A stored body that does not parse throws outside the inner try and ends as
                    // status 0.
                    cachedVideoResult = (ClientVideoResult) parseXml(ClientVideoResult.class,
                            loadData, new ClientVideoResult());
                }
            } else {

                // Without showCache, the first page returns its stored copy if one exists and
                // refreshes it in the background.
                if (isTextSort) {
                    PrintLog.i("", "第一页并且是视频类别");
                    // 第一页先从本地取缓存
                    String cacheData = "";
                    try {
                        // Read errors are swallowed, leaving cacheData empty so the network path
                        // runs.
                        cacheData = FileUtil.loadData(url);
                    } catch (Exception e) {
                    }
                    // A stored body becomes a synthetic "200" reply, so no network wait happens on
                    // this path.
                    if (cacheData != null && !cacheData.equals("")) {
                        PrintLog.i("", "第一页并且是视频类别本地有缓存" + cacheData + "后台同步去更新");
                        response.add(0, "200");
                        response.add(1, cacheData);
                        // 后台异步去更新缓存
                        refreshCacheInBackground(httpManager, url, headers);
                    } else {
                        PrintLog.i("", "第一页并且是视频类别本地无缓存，网络请求");
                        // No stored copy: fetch, wait, and store the usable body on a background
                        // thread.
                        response = httpManager.doGet(url, headers);
                        if(response.get(0).equals("200") &&
                                (response.size() > 1 && !response.get(1).equals(""))) {
                            PrintLog.i("", "第一页并且是视频类别本地无缓存，网络请求" + response.get(1));
                            saveDataInBackground(url,response.get(1));
                        }
                    }
                } else {
                    // Later pages bypass the cache entirely.
                    PrintLog.i("", "不是第一页视频类别");
                    response = httpManager.doGet(url, headers);

                }
            }

            if (response != null && response.size() > 0) {
                PrintLog.i("", "getVideo()==" + response.toString());
                if ((response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals("")))) {
                    try {
                        ClientVideoResult clientVideoResult = (ClientVideoResult) parseXml(
                                ClientVideoResult.class, response.get(1),
                                new ClientVideoResult());

                        // Under showCache the merge follows the same rules as the other list
                        // methods, with ClientVideoResult's nested videoList holding the items.
                        if(showCache) {
                            if (clientVideoResult != null
                                    && clientVideoResult.videoList != null
                                    && clientVideoResult.videoList.videoList != null
                                    && clientVideoResult.videoList.videoList.size() > 0) {
                                // Cached first-page videos are inserted at the front of a
                                // non-empty fetched page.
                                clientVideoResult.videoList.videoList.addAll(0, cachedVideoResult.videoList.videoList);
                                result = new ResultUtil<ClientVideoResult>(
                                        1, "", clientVideoResult);
                            } else {
                                // An empty fetched page is replaced by a non-empty cached one.
                                if (cachedVideoResult != null
                                        && cachedVideoResult.videoList != null
                                        && cachedVideoResult.videoList.videoList != null
                                        && cachedVideoResult.videoList.videoList.size() > 0) {
                                    result = new ResultUtil<ClientVideoResult>(
                                            1, "", cachedVideoResult);
                                } else {
                                    result = new ResultUtil<ClientVideoResult>(
                                            1, "", clientVideoResult);
                                }
                            }
                        }else{
                            result = new ResultUtil<ClientVideoResult>(
                                    1, "", clientVideoResult);
                        }
                    } catch (Exception e) {
                        result = new ResultUtil<ClientVideoResult>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ClientVideoResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ClientVideoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Outer exceptions give status 0.
            result = new ResultUtil<ClientVideoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 获取热门视频接口
     */
    public ResultUtil<ClientVideoResult> getHotVideo2(String loginAccount, String password, String mode,
                                                      String from, String range, int hostIndex,
                                                      Context context, String clientId,
                                                      String clientKey) {
        // Hot videos for a page, unsigned and uncached, parsed as ClientVideoResult; outer
        // exceptions give status 0.
        ResultUtil<ClientVideoResult> result = null;
        try {
            // from, range and hostIndex alone shape the URL.
            String url = ApiUrls
                    .getHotVideoUrl(from, range, hostIndex);
            PrintLog.i("", "getHotVideo()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // Each call fetches from the network.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getHotVideo()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ClientVideoResult videoList = (ClientVideoResult) parseXml(
                                ClientVideoResult.class, response.get(1),
                                new ClientVideoResult());
                        result = new ResultUtil<ClientVideoResult>(
                                1, "", videoList);
                    } catch (Exception e) {
                        result = new ResultUtil<ClientVideoResult>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ClientVideoResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ClientVideoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ClientVideoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<NewCRSProfileList> getNewCRSProfileList(String loginAccount, String password, String mode,
                                                              String id, String from,
                                                              String range,
                                                              int hostIndex, Context context,
                                                              String clientId, String clientKey) {
        // Unsigned GET to the list URL for id and the paging values, parsed as NewCRSProfileList;
        // it is not cached, and outer exceptions give status 0.
        ResultUtil<NewCRSProfileList> result = null;
        try {
            // id, from and range go into the URL; the account goes only into the headers.
            String url = ApiUrls.getVideoListUrl(id, from,
                    range, hostIndex);
            PrintLog.i("", "" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {

                        NewCRSProfileList crsProfileList = (NewCRSProfileList) parseXml(
                                NewCRSProfileList.class, response.get(1),
                                new NewCRSProfileList());
                        // Status 1 with the parsed list, which may hold no items.
                        result = new ResultUtil<NewCRSProfileList>(
                                1, "", crsProfileList);
                    } catch (Exception e) {
                        result = new ResultUtil<NewCRSProfileList>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<NewCRSProfileList>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<NewCRSProfileList>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<NewCRSProfileList>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 获取付费的视频
     */
    public ResultUtil<ClientVideoResult> getFeeVideo2(String loginAccount, String password, String mode,
                                                      String id, String from, String range,
                                                      int hostIndex,
                                                      Context context, String clientId,
                                                      String clientKey) {
        // Video list for an id and page from the URL that ApiUrls.getFeeVideoUrl builds, unsigned
        // and uncached, parsed as ClientVideoResult; outer exceptions give status 0.
        ResultUtil<ClientVideoResult> result = null;
        try {
            // id, from, range and hostIndex shape the URL.
            String url = ApiUrls
                    .getFeeVideoUrl(id, from, range, hostIndex);
            PrintLog.i("", "getFeeVideo()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // Fetched fresh each time.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getFeeVideo()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ClientVideoResult clientVideoResult = (ClientVideoResult) parseXml(
                                ClientVideoResult.class, response.get(1),
                                new ClientVideoResult());
                        result = new ResultUtil<ClientVideoResult>(
                                1, "", clientVideoResult);
                    } catch (Exception e) {
                        result = new ResultUtil<ClientVideoResult>(6,
                                "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ClientVideoResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ClientVideoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ClientVideoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 获取活动列表
     */
    public ResultUtil<CampaignListResource> getCampaignList2(String loginAccount, String password, String mode,
                                                             String from, String range,
                                                             String fromTime, String toTime, int hostIndex,
                                                             Context context, String clientId,
                                                             String clientKey) {
        // Signed GET for campaigns within a time window and page, parsed as CampaignListResource;
        // not cached, and outer exceptions give status 0.
        ResultUtil<CampaignListResource> result = null;
        try {
            // The account, paging values and the fromTime and toTime bounds all go into the URL
            // unchanged.
            String url = ApiUrls.getCampaignListUrl(loginAccount, from, range, fromTime,
                    toTime, hostIndex);
            PrintLog.i("", "getCampaignList()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // The "GET" signature is built from the password, mode and account.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CampaignListResource campaignListResource = (CampaignListResource) parseXml(
                                CampaignListResource.class, response.get(1),
                                new CampaignListResource());
                        result = new ResultUtil<CampaignListResource>(
                                1, "", campaignListResource);
                    } catch (Exception e) {
                        // Parse failures are logged and reported as status 6.
                        PrintLog.i("", "getCampaignList()==xml解析异常");
                        result = new ResultUtil<CampaignListResource>(6,
                                "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CampaignListResource>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CampaignListResource>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CampaignListResource>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 热门活动列表
     */
    public ResultUtil<CampaignRecommendListResource> getCampaignRecommendList2(String loginAccount,
                                                                               String password,
                                                                               String mode,
                                                                               int hostIndex,
                                                                               Context context,
                                                                               String clientId, String clientKey) {
        // Recommended campaigns through fetchWithCache, parsed as CampaignRecommendListResource;
        // outer exceptions give status 0.
        ResultUtil<CampaignRecommendListResource> result;
        try {
            // The URL depends only on hostIndex, so one cache entry serves every account on the
            // device, even though the request itself is signed per account.
            String url = ApiUrls.getCampaignRecommendListUrl(hostIndex);
            PrintLog.i("", "getCampaignRecommendList()" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            // A stored list returns immediately while a background thread fetches it again with
            // these signed headers.
            List<String> response = fetchWithCache(url, httpManager, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignRecommendList()" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        CampaignRecommendListResource campaignRecommendListResource = (CampaignRecommendListResource) parseXml(
                                CampaignRecommendListResource.class,
                                response.get(1),
                                new CampaignRecommendListResource());
                        result = new ResultUtil<CampaignRecommendListResource>(
                                1, "", campaignRecommendListResource);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignList()==xml解析异常");
                        result = new ResultUtil<CampaignRecommendListResource>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CampaignRecommendListResource>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CampaignRecommendListResource>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CampaignRecommendListResource>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 文本活动·列表
     */
    public ResultUtil<ContentResult> getCampaignTxtList2(String loginAccount, String password, String mode,
                                                         String campaignId, String from, String range,
                                                         int hostIndex, Context context,
                                                         String clientId, String clientKey) {
        // Text items of one campaign for a page, signed and uncached, parsed as ContentResult;
        // outer exceptions give status 0.
        ResultUtil<ContentResult> result;
        String url = null;
        try {
            // The campaign id and paging values shape the URL; the account is not part of it.
            url = ApiUrls.getCampaignTxtListUrl(campaignId, from, range, hostIndex);
            PrintLog.i("", "getCampaignTxtList()" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Signed for "GET" with the URL length in the length slot.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignTxtList()" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ContentResult contentResult = (ContentResult) parseXml(
                                ContentResult.class, response.get(1),
                                new ContentResult());
                        result = new ResultUtil<ContentResult>(
                                1, "", contentResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignList()==xml解析异常");
                        result = new ResultUtil<ContentResult>(6, "",
                                null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ContentResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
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
     * 获取活动详情
     */
    public ResultUtil<CampaignDetailResult> getCampaignDetail(String loginAccount, String password,
                                                              String mode, String campaignId, int hostIndex,
                                                              Context context, String clientId,
                                                              String clientKey) {
        // Signed, uncached GET for one campaign's details, parsed as CampaignDetailResult; outer
        // exceptions give status 0.
        ResultUtil<CampaignDetailResult> result;
        String url = null;
        try {
            // Only the campaign id and hostIndex shape the URL.
            url = ApiUrls.getCampaignDetailUrl(campaignId, hostIndex);
            PrintLog.i("", "campaignDetail()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "campaignDetail()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // The reply maps onto a single CampaignDetailResult.
                        CampaignDetailResult campaignDetailResult = (CampaignDetailResult) parseXml(
                                CampaignDetailResult.class,
                                response.get(1), new CampaignDetailResult());
                        result = new ResultUtil<CampaignDetailResult>(
                                1, "", campaignDetailResult);
                    } catch (Exception e) {
                        PrintLog.i("", "campaignDetail()==xml解析异常");
                        result = new ResultUtil<CampaignDetailResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CampaignDetailResult>(
                            0, error.getText(),
                            null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CampaignDetailResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CampaignDetailResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 字体类活动·领取字体活动
     */
    public ResultEntity gainFlower2(String loginAccount, String password, String mode, String campaignId,
                                         int hostIndex,
                                         Context context, String clientId, String clientKey) {
        // Signed POST with no body that claims an item for a campaign. Success needs NewResult's
        // resultCode "0"; the server's result text becomes the message on success and, when
        // present, on failure.
        ResultEntity result;
        String url = null;
        try {
            // The account and campaign id travel in the URL.
            url = ApiUrls.getGainFlowerUrl(loginAccount, campaignId, hostIndex);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            HttpRequester httpManager = new HttpRequester(context);
            // doPost sends headers only; there is no request body.
            List<String> response = httpManager.doPost(url, headers);
            PrintLog.i("", "gainFlower()==" + url + headers.toString());
            if (response != null && response.size() > 0) {
                PrintLog.i("", "gainFlower()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        NewResult newResult = (NewResult) parseXml(
                                NewResult.class, response.get(1), new NewResult());
                        // NewResult is read through getters, unlike Result in postContentEgg2, but
                        // the rule is the same: only code "0" is success.
                        if (newResult != null
                                && newResult.getResultCode() != null
                                && !newResult.getResultCode().equals("")
                                && newResult.getResultCode().equals("0")) {
                            result = new ResultEntity(1,
                                    newResult.getResultText());
                        } else {
                            // For example, code "4" with text "already claimed" gives (0, "already
                            // claimed"), while a missing text gives (0, "").
                            String text = "";
                            if (newResult != null
                                    && newResult.getResultText() != null
                                    && !newResult.getResultText().equals("")) {
                                text = newResult.getResultText();
                            }
                            result = new ResultEntity(0,
                                    text);
                        }
                    } catch (Exception e) {
                        PrintLog.i("", "gainFlower()==xml解析异常");
                        result = new ResultEntity(6,
                                "");
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            // Outer exceptions give status 0 with the exception message.
            result = new ResultEntity(
                    0, e.getMessage());
        }

        return result;
    }

    /**
     * 分享
     */
    public ResultEntity postNetShare2(String loginAccount, String password, String channel, String ringId,
                                           String mode, int hostIndex,
                                           Context context, String clientId, String clientKey) {
        // Signed POST that records a share of ringId on channel. Success needs SharerecordResult's
        // code "0", and its text becomes the message.
        ResultEntity result;
        String url = null;
        try {
            // The account, channel and ring id go into the URL.
            url = ApiUrls.getNetShareUrl(loginAccount, channel, ringId,
                    hostIndex);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            // No body is posted; everything travels in the URL and headers.
            List<String> response = httpManager.doPost(url, headers);
            PrintLog.i("", "postNetShare()==" + url);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "postNetShare()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        SharerecordResult sharerecordResult = (SharerecordResult) parseXml(
                                SharerecordResult.class, response.get(1),
                                new SharerecordResult());
                        // Example: code "0" with text "ok" gives (1, "ok"); code "9" gives (0, the
                        // server text or "").
                        if (sharerecordResult != null
                                && sharerecordResult.getCode() != null
                                && !sharerecordResult.getCode().equals("")
                                && sharerecordResult.getCode().equals("0")) {
                            result = new ResultEntity(1,
                                    sharerecordResult.getText());
                        } else {
                            // The failure text is taken from the reply only when it is non-empty.
                            String text = "";
                            if (sharerecordResult != null
                                    && sharerecordResult.getText() != null
                                    && !sharerecordResult.getText().equals("")) {
                                text = sharerecordResult.getText();
                            }
                            result = new ResultEntity(0,
                                    text);
                        }
                    } catch (Exception e) {
                        PrintLog.i("", "gainFlower()==xml解析异常");
                        result = new ResultEntity(6,
                                "");
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            result = new ResultEntity(
                    0, e.getMessage());
        }

        return result;
    }

    /**
     * 统计图库点击
     */
    public ResultEntity statisticsVisit2(String loginAccount, String password, String mode, String campaignId,
                                              String visitId, int hostIndex, Context context,
                                              String clientId, String clientKey) {
        // Signed POST with no body that reports a visit for a campaign and visit id. Success needs
        // NewResult's code "0", and the result text is passed on.
        ResultEntity result;
        String url = null;

        try {
            // The campaign and visit ids go into the URL; the account appears only in the headers.
            url = ApiUrls.getVisitStatisticsUrl(campaignId, visitId,
                    hostIndex);

            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            // The reply is read only for its code and text, and there is no data object in the
            // result.
            List<String> response = httpManager.doPost(url, headers);
            PrintLog.i("", "statisticsVisit()==" + url + headers.toString());
            if (response != null && response.size() > 0) {
                PrintLog.i("", "statisticsVisit()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        NewResult newResult = (NewResult) parseXml(
                                NewResult.class, response.get(1), new NewResult());
                        // Same code rule as gainFlower2: "0" is status 1 and any other code, or a
                        // missing one, is status 0.
                        if (newResult != null
                                && newResult.getResultCode() != null
                                && !newResult.getResultCode().equals("")
                                && newResult.getResultCode().equals("0")) {
                            result = new ResultEntity(1,
                                    newResult.getResultText());
                        } else {
                            String text = "";
                            if (newResult != null
                                    && newResult.getResultText() != null
                                    && !newResult.getResultText().equals("")) {
                                text = newResult.getResultText();
                            }
                            result = new ResultEntity(0,
                                    text);
                        }
                    } catch (Exception e) {
                        PrintLog.i("", "gainFlower()==xml解析异常");
                        result = new ResultEntity(6,
                                "");
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            result = new ResultEntity(
                    0, e.getMessage());
        }

        return result;
    }

    /**
     * 视频活动·列表
     */
    public ResultUtil<ClientVideoResult> getCampaignVideoList2(String loginAccount, String password,
                                                               String mode, String campaignId, String from,
                                                               String range,
                                                               int hostIndex, Context context,
                                                               String clientId, String clientKey) {

        // Videos of one campaign for a page, signed and uncached, parsed as ClientVideoResult;
        // outer exceptions give status 0.
        ResultUtil<ClientVideoResult> result;
        String url = null;
        try {
            // The campaign id and paging values shape the URL.
            url = ApiUrls.getCampaignVideoListUrl(campaignId, from, range,
                    hostIndex);
            PrintLog.i("", "getCampaignVideoList()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            // Fetched directly on every call.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignVideoList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ClientVideoResult clientVideoResult = (ClientVideoResult) parseXml(
                                ClientVideoResult.class, response.get(1),
                                new ClientVideoResult());
                        result = new ResultUtil<ClientVideoResult>(
                                1, "", clientVideoResult);
                    } catch (Exception e) {
                        PrintLog.i("", "statisticsVisit()==xml解析异常");
                        result = new ResultUtil<ClientVideoResult>(6,
                                "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ClientVideoResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ClientVideoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ClientVideoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 图片活动·列表
     */
    public ResultUtil<NewCRSProfileList> getCampaignPicList2(String loginAccount, String password,
                                                             String mode, String campaignId, String from,
                                                             String range,
                                                             int hostIndex, Context context,
                                                             String clientId, String clientKey) {
        // Images of one campaign for a page, signed and uncached, parsed as NewCRSProfileList;
        // outer exceptions give status 0.
        ResultUtil<NewCRSProfileList> result;
        String url = null;
        try {
            // The campaign id and paging values go into the URL.
            url = ApiUrls.getCampaignPicListUrl(campaignId, from, range,
                    hostIndex);
            PrintLog.i("", "getCampaignPicList()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignPicList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // Uses the same bean as getNewCRSProfileList.
                        NewCRSProfileList crsProfileList = (NewCRSProfileList) parseXml(
                                NewCRSProfileList.class, response.get(1),
                                new NewCRSProfileList());
                        result = new ResultUtil<NewCRSProfileList>(
                                1, "", crsProfileList);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignPicList()==xml解析异常");
                        result = new ResultUtil<NewCRSProfileList>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<NewCRSProfileList>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<NewCRSProfileList>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<NewCRSProfileList>(
                    0, e.getMessage(), null);
        }

        return result;
    }

    /**
     * 获取活动启动模板
     */
    public ResultUtil<CampaigTemplateStart> getCampaignStart(String loginAccount, String password, String mode,
                                                                   int hostIndex, Context context,
                                                                   String clientId, String clientKey) {
        // Signed, uncached GET for a resource whose URL depends only on hostIndex, parsed as
        // CampaigTemplateStart; outer exceptions give status 0.
        ResultUtil<CampaigTemplateStart> result;
        String url = null;
        try {
            // No account or paging value in the URL.
            url = ApiUrls.getCampaignStartUrl(hostIndex);
            PrintLog.i("", "getCampaignStart()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getCampaignStart()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // The reply maps onto a single CampaigTemplateStart.
                        CampaigTemplateStart start = (CampaigTemplateStart) parseXml(
                                CampaigTemplateStart.class, response.get(1),
                                new CampaigTemplateStart());
                        result = new ResultUtil<CampaigTemplateStart>(
                                1, "", start);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignStart()==xml解析异常");
                        result = new ResultUtil<CampaigTemplateStart>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<CampaigTemplateStart>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<CampaigTemplateStart>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<CampaigTemplateStart>(
                    0, e.getMessage(), null);
        }

        return result;
    }

    /**
     * 分享提示语
     */
    public ResultUtil<ShareMessageResult> getShareMessage2(String loginAccount, String password,
                                                           String mode, int hostIndex,
                                                           Context context, String clientId,
                                                           String clientKey) {
        // Share message text, signed and uncached, parsed as ShareMessageResult; outer exceptions
        // give status 0.
        ResultUtil<ShareMessageResult> result;
        String url = null;
        try {
            // The URL depends only on hostIndex.
            url = ApiUrls.getShareMessageUrl(hostIndex);
            PrintLog.i("", "getShareMessage()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getShareMessage()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        // Status 1 carries the parsed object, and the message slot stays empty.
                        ShareMessageResult shareMessageResult = (ShareMessageResult) parseXml(
                                ShareMessageResult.class,
                                response.get(1), new ShareMessageResult());
                        result = new ResultUtil<ShareMessageResult>(
                                1, "", shareMessageResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignStart()==xml解析异常");
                        result = new ResultUtil<ShareMessageResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ShareMessageResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ShareMessageResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ShareMessageResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * Unsigned, uncached GET whose URL carries searchContent, parsed as GetMatchListResult; outer
     * exceptions give status 0.
     */
    public ResultUtil<GetMatchListResult> getMatchList2(String loginAccount, String password,
                                                        String mode, int hostIndex,
                                                        Context context, String clientId,
                                                        String clientKey, String searchContent) {
        ResultUtil<GetMatchListResult> result;
        String url = null;
        try {
            // searchContent is handed to ApiUrls unchanged, and this method does no escaping.
            url = ApiUrls.getMatchListUrl(hostIndex, searchContent);
            PrintLog.i("", "getMatchList()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Headers carry the account but no signature.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getMatchList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        GetMatchListResult getMatchListResult = (GetMatchListResult) parseXml(
                                GetMatchListResult.class,
                                response.get(1), new GetMatchListResult());
                        result = new ResultUtil<GetMatchListResult>(
                                1, "", getMatchListResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getMatchList()==xml解析异常");
                        result = new ResultUtil<GetMatchListResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<GetMatchListResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<GetMatchListResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<GetMatchListResult>(
                    0, e.getMessage(), null);
        }

        return result;

    }

    /**
     * 图文搜索
     */
    public ResultUtil<GetSearchListResult> getSearchList2(String loginAccount,
                                                          String password, String mode,
                                                          int hostIndex, Context context,
                                                          String clientId, String clientKey,
                                                          String searchContent, String from, String range,
                                                          String contype) {
        // Search by content and type for a page, unsigned and uncached, parsed as
        // GetSearchListResult; outer exceptions give status 0.
        ResultUtil<GetSearchListResult> result;
        String url = null;
        try {
            // searchContent, paging values and contype go into the URL as given.
            url = ApiUrls.getSearchListUrl(hostIndex, searchContent, from,
                    range, contype);
            PrintLog.i("", "getSearchList()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getSearchList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        GetSearchListResult getSearchListResult = (GetSearchListResult) parseXml(
                                GetSearchListResult.class,
                                response.get(1), new GetSearchListResult());
                        result = new ResultUtil<GetSearchListResult>(
                                1, "", getSearchListResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getSearchList()==xml解析异常");
                        result = new ResultUtil<GetSearchListResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<GetSearchListResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<GetSearchListResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<GetSearchListResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 彩印盒
     */
    public ResultUtil<BoxSortResult> getBoxSort(String loginAccount, String password,
                                                String mode, int hostIndex,
                                                Context context, String clientId,
                                                String clientKey, String from, String range,
                                                String sort) {
        // Box sort list through fetchWithCache, parsed as BoxSortResult; outer exceptions give
        // status 8.
        ResultUtil<BoxSortResult> result;
        String url = null;
        try {
            // from, range and sort shape the URL and so the cache key.
            url = ApiUrls.getBoxSortUrl(hostIndex, from,
                    range, sort);
            PrintLog.i("", "getBoxsort()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // Returns a stored list at once when present and refreshes it in the background;
            // otherwise it waits for the network and stores the result.
            List<String> response = fetchWithCache(url, httpManager, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getBoxsort()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        BoxSortResult getBoxSortResult = (BoxSortResult) parseXml(BoxSortResult.class,
                                response.get(1), new BoxSortResult());
                        result = new ResultUtil<BoxSortResult>(
                                1, "", getBoxSortResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getBoxsort()==xml解析异常");
                        result = new ResultUtil<BoxSortResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<BoxSortResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<BoxSortResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Status 8 for outer exceptions, matching the other fetchWithCache lists.
            result = new ResultUtil<BoxSortResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    /**
     * 彩印盒资源列表
     */
    public ResultUtil<GetResourceListResult> getResourceList2(String loginAccount,
                                                              String password, String mode,
                                                              int hostIndex, Context context,
                                                              String clientId, String clientKey, String channelId,
                                                              boolean showCache) {
        // Resource list for a channel through fetchOrLoadList, parsed as GetResourceListResult;
        // outer exceptions give status 8.
        ResultUtil<GetResourceListResult> result;
        String url = null;
        try {
            // The channel id and hostIndex shape the URL used as the cache key.
            url = ApiUrls.getResourceListUrl(hostIndex, channelId);
            PrintLog.i("", "getResourceList()==" + url);
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // With showCache the reply comes only from the cache and no request is sent. An empty
            // cache gives ["200", ""], which fails the body check below and returns status 0 with
            // the reply-arrived text.
            List<String> response = fetchOrLoadList(url, context, headers, showCache);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getResourceList()==" + response.toString());
                // A "200" with a stored or fetched body goes on to parsing, whichever source
                // supplied it.
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        GetResourceListResult getResourceListResult = (GetResourceListResult) parseXml(
                                GetResourceListResult.class,
                                response.get(1), new GetResourceListResult());
                        result = new ResultUtil<GetResourceListResult>(
                                1, "", getResourceListResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getResourceList()==xml解析异常");
                        result = new ResultUtil<GetResourceListResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<GetResourceListResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<GetResourceListResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            // Status 8 for outer exceptions.
            result = new ResultUtil<GetResourceListResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    public ResultUtil<SusFrameRecmndResult> getSusFrameRecmnd2(String loginAccount, String password,
                                                               String mode, int hostIndex,
                                                               Context context, String clientId,
                                                               String clientKey, boolean showCache) {
        // Recommendation data keyed by account through fetchOrLoadList, parsed as
        // SusFrameRecmndResult; outer exceptions give status 8.
        ResultUtil<SusFrameRecmndResult> result;
        String url = null;
        try {
            // The account is part of the URL, so each account has its own cache entry.
            url = ApiUrls.getSusFrameRecmndUrl(hostIndex, loginAccount);
            PrintLog.i("", "getSusFrameRecmnd()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = new ArrayList<String>();
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            // fetchOrLoadList builds its own requester from the context. With showCache it reads
            // only the cache; otherwise it fetches and stores a usable body in the background.
            response = fetchOrLoadList(url, context, headers, showCache);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getSusFrameRecmnd()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        SusFrameRecmndResult getSusFrameRecmndResult = (SusFrameRecmndResult) parseXml(
                                SusFrameRecmndResult.class,
                                response.get(1), new SusFrameRecmndResult());
                        result = new ResultUtil<SusFrameRecmndResult>(
                                1, "", getSusFrameRecmndResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getSusFrameRecmnd()==xml解析异常");
                        result = new ResultUtil<SusFrameRecmndResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<SusFrameRecmndResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<SusFrameRecmndResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<SusFrameRecmndResult>(
                    8, e.getMessage(), null);
        }
        return result;
    }

    /**
     * Picks the user-facing failure text from the shape of the reply alone: any non-empty list,
     * for example ["500", ""] or ["200", ""], gets one fixed message, and a null or empty list
     * gets the other. The status and body are never read.
     */
    public ErrorXMLException buildErrorException(List<String> response) {
        ErrorXMLException error = new ErrorXMLException();
        // A reply list with at least one element means the server answered, even if the answer was
        // unusable.
        if (response != null && response.size() > 0) {
            error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
        } else {
            // A null or empty list means no answer was obtained, such as after a failed connection
            // inside fetchWithCache.
            error.setText("咦，网络好像不给力，请稍后重试~");
        }
        return error;
    }

    /**
     * Signed POST with no body that records a share of a campaign media item. Success needs
     * Result's resultCode "0", and its resultText becomes the message.
     */
    public ResultEntity postCamMediaShare2(String loginAccount, String password, String mode,
                                                int hostIndex, Context context,
                                                String clientId, String clientKey,
                                                String campaignId, String mediaId, String mediaType) {
        ResultEntity result;
        String url = null;
        try {
            // hostIndex, account, campaign id, media id and media type all go into the URL.
            url = ApiUrls.getCamMediaShareUrl(hostIndex, loginAccount,
                    campaignId, mediaId, mediaType);
            HttpRequester httpManager = new HttpRequester(context);
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "application/xml", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            // Headers only; there is no body.
            List<String> response = httpManager.doPost(url, headers);
            PrintLog.i("", "postCamMediaShare()==" + url);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "postCamMediaShare()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        Result resultObj = (Result) parseXml(Result.class,
                                response.get(1), new Result());
                        // Same code rule as postContentEgg2: only resultCode "0" is status 1, and
                        // on failure the server text is passed on when present.
                        if (resultObj != null && resultObj.resultCode != null
                                && !resultObj.resultCode.equals("")
                                && resultObj.resultCode.equals("0")) {
                            result = new ResultEntity(
                                    1,
                                    resultObj.resultText);
                        } else {
                            String text = "";
                            if (resultObj != null && resultObj.resultText != null
                                    && !resultObj.resultText.equals("")) {
                                text = resultObj.resultText;
                            }
                            result = new ResultEntity(
                                    0, text);
                        }
                    } catch (Exception e) {
                        PrintLog.i("", "postCamMediaShare()==xml解析异常");
                        result = new ResultEntity(
                                6, "");
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            result = new ResultEntity(0,
                    e.getMessage());
        }
        return result;
    }

    /**
     * 活动资源获取
     */
    public ResultUtil<ActivityInfoResult> getActivityInfo2(String loginAccount, String password,
                                                           String mode, int hostIndex,
                                                           Context context, String clientId,
                                                           String clientKey, String activityId) {
        // Resource data for one activity id, unsigned and uncached, parsed as ActivityInfoResult;
        // outer exceptions give status 0.
        ResultUtil<ActivityInfoResult> result;
        String url = null;
        try {
            // Only hostIndex and activityId shape the URL.
            url = ApiUrls.getActivityInfoUrl(hostIndex, activityId);
            PrintLog.i("", "getActivityInfo()==" + url);
            HttpRequester httpManager = new HttpRequester(context);
            // Headers carry the account but no signature.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getActivityInfo()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        ActivityInfoResult activityInfoResult = (ActivityInfoResult) parseXml(
                                ActivityInfoResult.class,
                                response.get(1), new ActivityInfoResult());
                        result = new ResultUtil<ActivityInfoResult>(
                                1, "", activityInfoResult);
                    } catch (Exception e) {
                        PrintLog.i("", "getCampaignList()==xml解析异常");
                        result = new ResultUtil<ActivityInfoResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultUtil<ActivityInfoResult>(
                            0, error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultUtil<ActivityInfoResult>(
                        0, error.getText(), null);
            }
        } catch (Exception e) {
            result = new ResultUtil<ActivityInfoResult>(
                    0, e.getMessage(), null);
        }
        return result;
    }

    /**
     * Signed POST with no body that sends a DIY task's name, share flag and type in the URL.
     * Success needs OperationResult code "0" and returns its text, or an empty string. For code
     * "21" with crsType "0" or "1", the failure text is left empty; other failures pass on the
     * server text when present.
     */
    public ResultEntity diyData2(String loginAccount, String password, String crsType, String taskId,
                                                  String diyName, String diyShare, String mode,
                                                  int hostIndex,
                                                  Context context, String clientId, String clientKey) {
        ResultEntity result;
        String urlString;
        List<String> response;
        // Declared before the try so the parsed result is reachable in every branch, though only
        // the inner code uses it.
        OperationResult operationResult = null;
        HttpRequester httpManager = null;
        try {
            // The account, type, task id, DIY name and share flag all go into the URL.
            urlString = ApiUrls.getDiyDataUrl(loginAccount,
                    hostIndex, crsType, taskId, diyName, diyShare);
            httpManager = new HttpRequester(context);
            PrintLog.i("", "" + urlString);
            // Signed for "POST" with a raw-bytes content type, even though no body follows.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "POST"),"",
                            "binary/octet-stream", "", "",
                            mode, hostIndex, context, clientId, clientKey);
            // doPost sends only the URL and headers.
            response = httpManager.doPost(urlString,headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        operationResult = (OperationResult) parseXml(
                                OperationResult.class, response.get(1),
                                new OperationResult());
                        // Code "0" is success, and a null text becomes "" so the message is never
                        // null.
                        if (operationResult != null && operationResult.getCode() != null
                                && !operationResult.getCode().equals("")
                                && operationResult.getCode().equals("0")) {
                            result = new ResultEntity(
                                    1,
                                    operationResult.getText() != null ? operationResult
                                            .getText()
                                            : "");
                        } else {
                            String text = "";
                            // Example: code "21" with crsType "0" gives (0, "") even when the
                            // server sent text; code "21" with crsType "2" gives (0, server text);
                            // code "5" with text "bad" gives (0, "bad"). A null crsType throws
                            // here and is reported as status 6.
                            if (operationResult != null && operationResult.getCode() != null
                                    && !operationResult.getCode().equals("")
                                    && operationResult.getCode().equals("21") && crsType.equals("0")) {
                                // The empty text is set explicitly for this code and type pair.
                                text = "";
                            } else if (operationResult != null
                                    && operationResult.getCode() != null
                                    && !operationResult.getCode().equals("")
                                    && operationResult.getCode().equals("21")
                                    && crsType.equals("1")) {
                                // Same outcome for crsType "1".
                                text = "";
                            } else if (operationResult != null
                                    && operationResult.getText() != null
                                    && !operationResult.getText().equals("")) {
                                // Any other failure passes the server text on when it is
                                // non-empty.
                                text = operationResult.getText();
                            }
                            result = new ResultEntity(
                                    0, text);
                        }
                    } catch (Exception e) {
                        result = new ResultEntity(
                                6, "");
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            result = new ResultEntity(0,
                    e.getMessage());
        }
        return result;
    }

    /**
     * DIY内容上传接口
     */
    public ResultEntity diyContent2(String loginAccount, String password, String crsType, String taskId,
                                         String fileName, String mode, int hostIndex,
                                         Context context, String clientId, String clientKey) {
        // Signed upload of the file at fileName for a DIY task. Success needs OperationResult code
        // "0" and returns its text, or an empty string. Failure passes the server text on when
        // present.
        ResultEntity result;
        String url = null;
        try {
            // The account, type and task id go into the URL; the file is the body.
            url = ApiUrls.getDiyContentUrl(loginAccount, hostIndex, crsType,
                    taskId);
            HttpRequester httpManager = new HttpRequester(context);
            PrintLog.i("", "diyContent==" + url);
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(
                            loginAccount,
                            Signature.getSignature(password, mode, loginAccount,
                                    "POST"), "",
                            "binary/octet-stream", "", "",
                            mode, hostIndex, context, clientId, clientKey);
            // The path is not checked; upload failures surface as a reply handled below or as an
            // outer status 0.
            File file = new File(fileName);
            PrintLog.i("", "diyContent==" + fileName + file);
            // Uploads are never cached.
            List<String> response = httpManager.doPostFile(file, url,
                    headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "diyContent=" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        OperationResult operationResult = (OperationResult) parseXml(OperationResult.class,
                                response.get(1), new OperationResult());
                        // Only code "0" counts as success; a missing or empty code goes to
                        // failure.
                        if (operationResult != null && operationResult.getCode() != null
                                && !operationResult.getCode().equals("")
                                && operationResult.getCode().equals("0")) {
                            result = new ResultEntity(
                                    1,
                                    operationResult.getText() != null ? operationResult
                                            .getText()
                                            : "");
                        } else {
                            String text = "";
                            if (operationResult != null && operationResult.getText() != null
                                    && !operationResult.getText().equals("")) {
                                text = operationResult.getText();
                            }
                            result = new ResultEntity(
                                    0, text);
                        }

                    } catch (Exception e) {
                        result = new ResultEntity(
                                6, "");
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    result = new ResultEntity(
                            0, error.getText());
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                result = new ResultEntity(0,
                        error.getText());
            }
        } catch (Exception e) {
            result = new ResultEntity(0, e.getMessage());
        }
        return result;
    }

    /**
     * Cache-then-refresh read keyed by the full URL. A stored body returns at once as a synthetic
     * ["200", body] and a background thread fetches the URL again to replace it. With no stored
     * body it waits for the network, stores a usable reply in the background, and returns the
     * reply as it is. Network exceptions are caught here, so a failed fetch yields an empty list.
     */
    public List<String> fetchWithCache(String url, HttpRequester httpManager,
                                       HashMap<String, String> headers){
        // The empty list is what is returned when the network call throws, which callers read as
        // no reply.
        List<String> response = new ArrayList<String>();
        String cacheData = "";
        try {
            // A read failure is swallowed and treated as no cache.
            cacheData = FileUtil.loadData(url);
        } catch (Exception e) {
        }
        // Any non-empty stored body is trusted as a good reply, and its age is not checked.
        if(cacheData != null && !cacheData.equals("")) {
            PrintLog.i("", "" + cacheData + "后台同步去更新");
            // The synthetic status "200" lets callers parse the stored body exactly as if it had
            // just arrived.
            response.add(0, "200");
            response.add(1, cacheData);
            //后台异步去更新缓存
            refreshCacheInBackground(httpManager, url, headers);
        } else {
            PrintLog.i("", "本地无缓存直接同步去更新");
            try {
                // A null reply from the requester is passed on as null, and the caller's null
                // check handles it.
                response = httpManager.doGet(url, headers);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The null and size checks come first, so an empty list or ["200"] is never stored.
            if (response != null && response.size() > 0 && response.get(0).equals("200")
                    && (response.size() > 1 && !response.get(1).equals(""))) {
                PrintLog.i("", "本地无缓存直接同步去更新并且更新完成");
                // Saved on a background thread so the caller gets the reply without waiting for
                // file I/O.
                saveDataInBackground(url,response.get(1));
            }
        }

        // Returns the synthetic pair, the network reply, an empty list or null.
        return response;
    }

    /**
     * Either reads only the cache or only the network, depending on showCache. With showCache it
     * always returns a two-element list starting with "200", and the body is "" when nothing is
     * stored. Without it, it fetches cacheKey, stores a usable body in the background, and returns
     * the reply, or an empty list if the request threw.
     */
    public List<String> fetchOrLoadList(String cacheKey, Context context, HashMap<String, String> header, boolean showCache){
        List<String> response = new ArrayList<String>();
        // With showCache no request is made at all, even when the cache is empty.
        if(showCache) {
            //取缓存
            String loadData = "";
            try {
                // Read failures are swallowed, and the body becomes "".
                loadData = FileUtil.loadData(cacheKey);
            }catch (Exception e) {
            }
            PrintLog.i("", "" + loadData);
            // Status "200" is added whether or not anything was stored.
            response.add(0,"200");
            // A stored body becomes element 1, so callers parse it like a network reply.
            if ( loadData != null && !loadData.equals("")) {
                response.add(1,loadData);
            }else {
                // An empty second element keeps the two-element shape; callers then fail the body
                // check and use buildErrorException's reply-arrived text.
                response.add(1, "");
            }
        }else {
            //请求网络
            HttpRequester requester = new HttpRequester(context);
            PrintLog.i("","");
            try {
                // Exceptions leave the initial empty list in place, which callers read as no
                // reply.
                response = requester.doGet(cacheKey, header);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Only a "200" with a non-empty body is stored, so a failed fetch never clears a
            // cached entry.
            if (response != null && response.size() > 0 && response.get(0).equals("200")
                    && (response.size() > 1 && !response.get(1).equals(""))) {
                PrintLog.i("","");
                // Saved in the background under the same URL that the showCache branch reads.
                saveDataInBackground(cacheKey,response.get(1));
            }
        }
        return response;
    }


    /**
     * 明星列表
     */
    public ResultUtil<StarListResult> getMoreStarList2(String loginAccount, int offset,
                                                       int range, String mode,int hostIndex,
                                                       Context context, String clientId,
                                                       String clientKey) {
        // Star list for a page, unsigned and uncached, parsed as StarListResult; outer exceptions
        // give status 8.
        ResultUtil<StarListResult> res;
        String url = null;
        try {
            // The int offset and range are turned into decimal text for the URL, so 0 and 20
            // become "0" and "20".
            url = ApiUrls.getMoreStarListUrl(hostIndex,
                    offset + "", range + "");
            // Headers carry the account, no signature, and the URL length as text.
            HashMap<String, String> headers = HeaderBuilder.getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getMoreStarList()==" + url+headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getMoreStarList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        StarListResult data = (StarListResult) parseXml(StarListResult.class,
                                response.get(1), new StarListResult());
                        res = new ResultUtil<StarListResult>(1, "", data);

                    } catch (Exception e) {
                        res = new ResultUtil<StarListResult>(6, "",
                                null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    res = new ResultUtil<StarListResult>(0,
                            error.getText(), null);
                }

            } else {
                ErrorXMLException error = buildErrorException(response);
                res = new ResultUtil<StarListResult>(0,
                        error.getText(), null);
            }
        } catch (Exception e) {

            // Status 8 for outer exceptions.
            res = new ResultUtil<StarListResult>(8, e
                    .getMessage(), null);
        }
        return res;
    }

    /**
     * 明星详情
     */
    public ResultUtil<StarDetailResult> getStarDetail(String loginAccount, String password, String mode,
                                                      int hostIndex, Context context,
                                                      String clientId, String clientKey, String starId) {
        // Signed, uncached GET for one star's details, parsed as StarDetailResult; outer
        // exceptions give status 8.
        ResultUtil<StarDetailResult> res;
        String url = null;
        try {
            // hostIndex, the account and the star id shape the URL.
            url = ApiUrls.getStarDetailListUrl(hostIndex, loginAccount,
                    starId);
            // The "GET" signature is built from the password, mode and account.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount,
                            Signature.getSignature(password, mode, loginAccount, "GET"),
                            String.valueOf(url.length()),
                            "text/plain", "", "", mode,
                            hostIndex, context, clientId, clientKey);
            PrintLog.i("", "getStarDetailListUri()==" + url+headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getStarDetailListUri()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        StarDetailResult data = (StarDetailResult) parseXml(
                                StarDetailResult.class, response.get(1), new StarDetailResult());
                        res = new ResultUtil<StarDetailResult>(1, "", data);

                    } catch (Exception e) {
                        res = new ResultUtil<StarDetailResult>(
                                6, "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    res = new ResultUtil<StarDetailResult>(0,
                            error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                res = new ResultUtil<StarDetailResult>(0,
                        error.getText(), null);
            }

        } catch (Exception e) {
            res = new ResultUtil<StarDetailResult>(8, e
                    .getMessage(), null);
        }
        return res;
    }

    /**
     * 视频明星列表
     */
    public ResultUtil<VideoStarResult> getVideoStarList2(String loginAccount, int pageNo, int pageSize,
                                                         String mode, int hostIndex,
                                                         Context context, String clientId,
                                                         String clientKey, String starId) {
        // Video list for one star and page, unsigned and uncached, parsed as VideoStarResult;
        // outer exceptions give status 8.
        ResultUtil<VideoStarResult> res;
        String url = null;
        try {
            // The int page number and size become decimal text for the URL, so page 1 of 10 gives
            // "1" and "10".
            url = ApiUrls.getVideoStarListUrl(
                    hostIndex, starId, pageNo + "", pageSize + "");
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context,
                            clientId, clientKey);
            PrintLog.i("", "getVideoStarList()==" + url+headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            // Fetched fresh on every call.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getVideoStarList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        VideoStarResult data = (VideoStarResult) parseXml(
                                VideoStarResult.class, response.get(1), new VideoStarResult());
                        res = new ResultUtil<VideoStarResult>(1, "", data);

                    } catch (Exception e) {
                        res = new ResultUtil<VideoStarResult>(
                                6, "", null);
                    }

                } else {
                    ErrorXMLException error = buildErrorException(response);
                    res = new ResultUtil<VideoStarResult>(0,
                            error.getText(), null);
                }
            } else {

                ErrorXMLException error = buildErrorException(response);
                res = new ResultUtil<VideoStarResult>(0,
                        error.getText(), null);
            }
        } catch (Exception e) {
            res = new ResultUtil<VideoStarResult>(8, e
                    .getMessage(), null);
        }
        return res;
    }

    /**
     * 图片明星列表
     */
    public ResultUtil<PicStarResult> getPicStarList2(String loginAccount, int pageNo, int pageSize,
                                                     String mode, int hostIndex,
                                                     Context context, String clientId,
                                                     String clientKey, String starId) {
        // Image list for one star and page, unsigned and uncached, parsed as PicStarResult; outer
        // exceptions give status 8.
        ResultUtil<PicStarResult> res;
        String url = null;
        try {
            // The star id and the text forms of the page number and size go into the URL.
            url = ApiUrls.getPicStarListUrl(hostIndex,
                    starId, pageNo + "", pageSize + "");
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount, "", String.valueOf(url.length()),
                            "text/plain", "", "", mode, hostIndex, context,
                            clientId, clientKey);
            PrintLog.i("", "getPicStarList()==" + url+headers.toString());
            HttpRequester httpManager = new HttpRequester(context);
            // Fetched fresh on every call.
            List<String> response = httpManager.doGet(url, headers);
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getPicStarList()==" + response.toString());
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        PicStarResult data = (PicStarResult) parseXml(
                                PicStarResult.class, response.get(1), new PicStarResult());
                        res = new ResultUtil<PicStarResult>(1, "", data);

                    } catch (Exception e) {
                        res = new ResultUtil<PicStarResult>(6, "",
                                null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    res = new ResultUtil<PicStarResult>(0,
                            error.getText(), null);
                }
            } else {

                ErrorXMLException error = buildErrorException(response);
                res = new ResultUtil<PicStarResult>(0,
                        error.getText(), null);
            }
        } catch (Exception e) {
            res = new ResultUtil<PicStarResult>(8, e
                    .getMessage(), null);
        }
        return res;
    }

    /**
     * 获取个性化推荐媒体信息
     */
    public ResultUtil<UserRecomandInfoRsp> getUserRecomandMediaInfo2(String loginAccount,
                                                                     String password, String mode,
                                                                     int hostIndex, Context context,
                                                                     String clientId,
                                                                     String clientKey,
                                                                     String pagePos, String pageSize,
                                                                     boolean showCache) {
        // Recommendation page with a first-page cache. With showCache, pagePos "0" and a stored
        // body, it returns the stored body and refreshes it in the background. In every other case
        // it fetches and waits. A fetched first page is saved synchronously, not on a background
        // thread. Outer exceptions give status 0.
        ResultUtil<UserRecomandInfoRsp> res;
        String contentParamsUrl = null;
        try {
            // The page position and size are strings here and go into the URL unchanged.
            contentParamsUrl = ApiUrls.getRecommendMediaInfoUrl(hostIndex,
                    pagePos, pageSize);
            PrintLog.i("", "getUserRecomandMediaInfo()==" + contentParamsUrl);
            HttpRequester httpManager = new HttpRequester(context);
            List<String> response = new ArrayList<String>();
            // Unsigned headers with the URL length as text.
            HashMap<String, String> headers = HeaderBuilder
                    .getInstance()
                    .buildRequestHeaders(loginAccount, "",
                            String.valueOf(contentParamsUrl.length()),
                            "text/plain", "", "", mode, hostIndex,
                            context, clientId, clientKey);

            // The cache is read for every page, although only the first page can use it.
            String cache = "";
            try {
                // A read failure is swallowed and leaves cache empty.
                cache = FileUtil.loadData(contentParamsUrl);
            }catch (Exception e) {
            }
            // All three conditions are needed: a stored body, pagePos "0" and showCache. For
            // example, pagePos "1" always fetches. A null pagePos with a stored body throws here
            // and ends as status 0.
            if(!TextUtils.isEmpty(cache) && pagePos.equals("0") && showCache) {
                PrintLog.i("", "" + cache + "后台同步去更新");
                // Synthetic "200" plus the stored body, followed by a background refresh of the
                // same URL.
                response.add(0, "200");
                response.add(1, cache);
                //如果缓存不为空先显示后台同步去更新并保存
                refreshCacheInBackground(httpManager,contentParamsUrl,headers);
            }else {
                // Any case not served from cache waits for the network.
                response = httpManager.doGet(contentParamsUrl,
                        headers);
                // Only a usable first page is stored; later pages and error replies are not.
                if(pagePos.equals("0") && response.size() > 1 && response.get(0).equals("200")
                        && !response.get(1).equals("")) {
                    PrintLog.i("", "" + contentParamsUrl + "----" + response.get(1));
                    // Written on the calling thread, so the caller waits for the file write before
                    // parsing; a write failure goes to the outer catch as status 0.
                    FileUtil.saveData(contentParamsUrl, response.get(1));
                }
            }
            if (response != null && response.size() > 0) {
                PrintLog.i("", "getUserRecomandMediaInfo()==" + response.toString());
                // A stored or fetched "200" with a body goes on to parsing; anything else gets
                // buildErrorException text.
                if (response.get(0).equals("200")
                        && (response.size() > 1 && !response.get(1).equals(""))) {
                    try {
                        UserRecomandInfoRsp data = (UserRecomandInfoRsp) parseXml(
                                UserRecomandInfoRsp.class, response.get(1), new UserRecomandInfoRsp());
                        res = new ResultUtil<UserRecomandInfoRsp>(1, "", data);
                    } catch (Exception e) {
                        PrintLog.i("", "");
                        res = new ResultUtil<UserRecomandInfoRsp>(6,
                                "", null);
                    }
                } else {
                    ErrorXMLException error = buildErrorException(response);
                    res = new ResultUtil<UserRecomandInfoRsp>(0,
                            error.getText(), null);
                }
            } else {
                ErrorXMLException error = buildErrorException(response);
                res = new ResultUtil<UserRecomandInfoRsp>(0,
                        error.getText(), null);
            }
        } catch (Exception e) {
            res = new ResultUtil<UserRecomandInfoRsp>(0, e
                    .getMessage(), null);
        }
        return res;
    }

}
