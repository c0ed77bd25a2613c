/*
 * Stand-in for the app's content server, second part (ContentServer routes here what it does not
 * answer itself): content detail, votes and flowers, the settings of shown content (set, list,
 * delete, praise, comments; the older version's mysettings requests over the same settings), coins
 * changed from points with their records, the start campaign (with
 * its page and what its template page shares), the running campaigns (the found tab's banner), a campaign's
 * pictures and videos, visits counted, the first-setting notice (cy/act/isNewUserSet), the cartoon stars
 * (lists, detail, votes, what their page shares) and the ads (ad platform stand-in: the data file's ads).
 * State is what the app writes; the catalogue is ContentServer's data file.
 * Billing stand-in: paid content counts as bought only once its order is paid, and no order is ever
 * paid here, so paid content can't be set to show.
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.child;
import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.error;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.items;
import static com.melvenia.standin.ContentServer.parseInt;
import static com.melvenia.standin.ContentServer.parseXml;
import static com.melvenia.standin.ContentServer.result;
import static com.melvenia.standin.ContentServer.user;

import com.melvenia.standin.ContentServer.Reply;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ContentHandlers {

    static final int POINTS_PER_COIN = 100;

    // state the app writes
    static final Map<String, Set<String>> voters = new LinkedHashMap<>();
    static final Map<String, Integer> supports = new LinkedHashMap<>();
    static final Map<String, Integer> opposes = new LinkedHashMap<>();
    static final Map<String, Set<String>> flowers = new LinkedHashMap<>();
    /** Settings of shown content, newest first; each: settingId, uid, contentId, mode, numbers ... */
    static final List<Map<String, String>> settings = new ArrayList<>();
    static final Map<String, Set<String>> praises = new LinkedHashMap<>();
    static final Map<String, List<Map<String, String>>> comments = new LinkedHashMap<>();
    static final Map<String, Integer> coins = new LinkedHashMap<>();
    static final Map<String, Integer> spentPoints = new LinkedHashMap<>();
    static final Map<String, Set<String>> starVoters = new LinkedHashMap<>();
    static final Map<String, List<Map<String, String>>> charges = new LinkedHashMap<>();
    /** By uid + ":" + type: "0" points spent, "1" coins spent (only a paid order would spend them). */
    static final Map<String, List<Map<String, String>>> consumes = new LinkedHashMap<>();
    /** campaign (or topic, event) id -> visits the app reported */
    static final Map<String, Integer> visits = new LinkedHashMap<>();
    /** users already told that their first setting is done */
    static final Set<String> toldNewUsers = new LinkedHashSet<>();

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/repository/mysettings")) return mySettings(repositoryUser(path + "/x"), q);
        if (path.contains("/repository/mysettings/") && path.endsWith("/detail")) {
            return mySetting(repositoryUser(path.substring(0, path.lastIndexOf('/'))), user(path));
        }
        if (path.contains("/repository/mysettings/") && "PUT".equals(method)) return setMine(repositoryUser(path), last(path), body);
        if (path.contains("/repository/mysettings/") && "DELETE".equals(method)) return unsetMine(repositoryUser(path), last(path));
        if (path.endsWith("/repository/delete/mysettings")) return unsetMany(repositoryUser(path), body);
        if (path.endsWith("/detail")) return detail(q.get("uid"), user(path));
        if (path.endsWith("/cy/caiyinidselect")) return textDetail(q.get("uid"), q.get("caiyinId"));
        if (path.endsWith("/vote")) return vote(q.get("uid"), user(path), body);
        if (path.endsWith("/cy/content/flowers")) return flower(q.get("uid"), q.get("contentId"));
        if (path.contains("/repository/settings/")) return setShow(repositoryUser(path), last(path), body);
        if (path.endsWith("/content/setupcontent")) return setup(q.get("uid"), q.get("contentId"), null, q.get("type"), body);
        if (path.endsWith("/content/setupbox")) return setup(q.get("uid"), null, q.get("boxId"), q.get("type"), body);
        if (path.endsWith("/settingmomentselect")) return settingList(mine(user(path)), user(path), q);
        if (path.endsWith("/friendsettingselect")) return settingList(friends(user(path)), user(path), q);
        if (path.endsWith("/repository/buddysettings")) return buddySettings(repositoryUser(path + "/x"));
        if (path.endsWith("/settingmomentdelete")) return deleteSettings(user(path), body);
        if (path.endsWith("/setgoodreview")) return praise(user(path), q.get("settingId"), true);
        if (path.endsWith("/cy/delPraise")) return praise(q.get("uid"), q.get("settingId"), false);
        if (path.endsWith("/cy/getSettingPraise")) return praiseList(q);
        if (path.endsWith("/cy/commentForSetting")) return comment(q.get("uid"), q.get("settingId"), body);
        if (path.endsWith("/cy/getSettingComments")) return commentList(q);
        if (path.endsWith("/chargeGamePoint")) return chargeCoins(user(path), q.get("type"), q.get("count"));
        if (path.endsWith("/chargeHistory")) return history("ChargeHistoryResult", "chargeHistory", charges, user(path), q);
        if (path.endsWith("/consumeHistory")) return history("ConsumeHistoryResult", "consumeHistory", consumes, user(path) + ":" + q.get("type"), q);
        if (path.endsWith("/cy/campaignTemplate/getCampaignStart")) return campaignStart();
        if (path.endsWith("/cy/campaignTemplate/page")) return campaignPage(q.get("campaignId"));
        if (path.endsWith("/cy/campaignTemplate/getCampaignRecommendList")) return campaignRecommends();
        if (path.endsWith("/cy/campaignTemplate/getCampaignPicList")) return campaignPictures(endToCount(q));
        if (path.endsWith("/cy/campaignTemplate/getCampaignVideoList")) {
            return MediaHandlers.videos(ContentServer.ofKind(ContentServer.listed(ContentServer.campaigns.get(q.get("campaignId"))), "video"), endToCount(q));
        }
        if (path.endsWith("/cy/campaignTemplate/statisticsVisit")) return visit(q.get("campaignId"));
        if (path.endsWith("/cy/act/isNewUserSet")) return newUserSet(q.get("uid"));
        if (path.endsWith("/cy/getActivityInfo") && ContentServer.campaigns.containsKey(q.get("activityId"))) {
            return campaignShare(q.get("activityId"));
        }
        if (path.endsWith("/cy/queryAdsPlantform")) return ads(q.get("adIndex"));
        if (path.endsWith("/cy/star/getVideoStarList")) return starVideos(q);
        if (path.endsWith("/cy/star/getPicStarList")) return starPictures(q);
        if (path.endsWith("/cy/star/getMoreStarList")) return starList(q);
        if (path.endsWith("/cy/star/getStarDetailList")) return starDetail(q.get("uid"), q.get("starId"));
        if (path.endsWith("/cy/star/voteForStar")) return starVote(q.get("uid"), q.get("starId"), null);
        if (path.endsWith("/cy/star/canvassForStar")) return starVote(q.get("uid"), q.get("starId"), q.get("contentId"));
        if (path.endsWith("/cy/star/getShareInfo")) return starShare(q.get("activityCode"));
        if (path.endsWith("/cy/star/page")) return starPage(q.get("starId"));
        return null;
    }

    /** Now as the app's yyyyMMddHHmmss stamps: every date the app reads (settings, DIY works, comments, records, orders). */
    static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** ".../user/{uid}/repository/settings/{contentId}" -> uid */
    static String repositoryUser(String path) {
        String[] parts = path.split("/");
        return parts.length >= 4 ? parts[parts.length - 4] : "";
    }

    /** A catalogue item, or a user's DIY text or uploaded work (DiyHandlers). */
    static Map<String, String> item(String id) {
        Map<String, String> it = items.get(id);
        if (it == null) it = DiyHandlers.texts.get(id);
        return it != null ? it : DiyHandlers.uploadedItem(id);
    }

    static int count(Map<String, Integer> m, String key) {
        Integer n = m.get(key);
        return n == null ? 0 : n;
    }

    // ---------------------------------------------------------------- orders (billing stand-in)

    /** Free content is bought; paid content only once its order is paid. */
    static synchronized boolean bought(String uid, Map<String, String> item) {
        if ("0".equals(item.get("price"))) return true;
        Map<String, String> order = ContentServer.orders.get(uid + ":" + item.get("id"));
        return order != null && "paid".equals(order.get("status"));
    }

    // ---------------------------------------------------------------- detail, votes, flowers

    /** Flag bits as the app reads them: 1 bought, 4 collected, 16 set by this user. */
    static synchronized int flag(String uid, Map<String, String> it) {
        int flag = 0;
        if (!empty(uid) && bought(uid, it)) flag += 1;
        List<String> kept = ContentServer.collections.get(uid);
        if (kept != null && kept.contains(it.get("id"))) flag += 4;
        for (Map<String, String> s : mine(uid)) {
            if (it.get("id").equals(s.get("contentId"))) {
                flag += 16;
                break;
            }
        }
        return flag;
    }

    static synchronized Reply detail(String uid, String contentId) {
        Map<String, String> it = item(contentId);
        if (it == null) return error(404, "404", "内容不存在");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CRSProfile>");
        profile(sb, it);
        el(sb, "Flag", String.valueOf(flag(uid, it)));
        el(sb, "CommentsCount", String.valueOf(flowers.getOrDefault(contentId, new LinkedHashSet<>()).size()));
        return new Reply(200, sb.append("</CRSProfile>").toString());
    }

    static void profile(StringBuilder sb, Map<String, String> it) {
        el(sb, "ContentId", it.get("id"));
        el(sb, "CRSName", it.get("name"));
        el(sb, "CategoryId", it.get("category"));
        el(sb, "CategoryName", ContentServer.categoryName(it));
        el(sb, "Price", it.get("price"));
        el(sb, "Users", it.get("users"));
        el(sb, "CRSType", MediaHandlers.crsType(it));
        el(sb, "Author", it.get("author"));
        el(sb, "Support", String.valueOf(count(supports, it.get("id"))));
        el(sb, "Oppose", String.valueOf(count(opposes, it.get("id"))));
        el(sb, "Size", it.get("size"));
        // the files' addresses on this server (MediaHandlers serves them): the picture, and the item's own file
        el(sb, "HiFiUrl", MediaHandlers.url(it, "gif".equals(it.get("format")) ? "gif" : "png"));
        el(sb, "PosterUrl", MediaHandlers.url(it, "png"));
        el(sb, "ThumbUrl", MediaHandlers.url(it, "png"));
        el(sb, "SourceUrl", MediaHandlers.source(it));
    }

    static synchronized Reply textDetail(String uid, String contentId) {
        Map<String, String> it = items.get(contentId);
        if (it == null || !"text".equals(it.get("kind"))) return error(404, "404", "内容不存在");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Content>");
        text(sb, it);
        el(sb, "flowers", String.valueOf(flowers.getOrDefault(contentId, new LinkedHashSet<>()).size()));
        el(sb, "flag", String.valueOf(flag(uid, it)));
        return new Reply(200, sb.append("</Content>").toString());
    }

    static void text(StringBuilder sb, Map<String, String> it) {
        el(sb, "contentId", it.get("id"));
        el(sb, "contentText", it.get("text"));
        el(sb, "contentTypeId", it.get("category"));
        el(sb, "contentType", ContentServer.categoryName(it));
        el(sb, "resourceType", ContentServer.kindCode(it));
        el(sb, "contentPrice", it.get("price"));
        el(sb, "autuor", it.get("author"));
        el(sb, "userAmount", it.get("users"));
    }

    /** Body: <CrsVote><Vote>support|oppose</Vote></CrsVote>; one vote per user and content. */
    static synchronized Reply vote(String uid, String contentId, String body) throws Exception {
        if (!items.containsKey(contentId)) return error(404, "404", "内容不存在");
        if (empty(body)) return voteResult("1", "参数错误");
        String vote = child(parseXml(body), "Vote");
        Map<String, Integer> counts = "support".equals(vote) ? supports : "oppose".equals(vote) ? opposes : null;
        if (counts == null) return voteResult("1", "参数错误");
        if (!voters.computeIfAbsent(contentId, k -> new LinkedHashSet<>()).add(empty(uid) ? "" : uid)) {
            return voteResult("1", "您已经投过票了");
        }
        counts.merge(contentId, 1, Integer::sum);
        return voteResult("0", "投票成功");
    }

    static Reply voteResult(String code, String text) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CrsVoteResult>");
        el(sb, "code", code);
        el(sb, "text", text);
        return new Reply(200, sb.append("</CrsVoteResult>").toString());
    }

    /** A user gives one content one flower. */
    static synchronized Reply flower(String uid, String contentId) {
        if (empty(uid)) return result("1", "请先登录");
        if (!items.containsKey(contentId)) return result("1", "内容不存在");
        if (!flowers.computeIfAbsent(contentId, k -> new LinkedHashSet<>()).add(uid)) {
            return result("1", "您已经送过花了");
        }
        return result("0", "送花成功");
    }

    // ---------------------------------------------------------------- settings of shown content

    /**
     * A picture or video set to show: body ShowingCRSSetting (mode attribute, showcategory,
     * Description, greeting, Buddies > Msisdn). Answers SettingResult code/text.
     */
    static synchronized Reply setShow(String uid, String contentId, String body) throws Exception {
        Map<String, String> it = item(contentId);
        if (empty(uid) || it == null || empty(body)) return settingResult("1", "内容不存在");
        if (!bought(uid, it)) return settingResult("1", "请先订购该内容");
        Element e = parseXml(body);
        Map<String, String> s = newSetting(uid, it, e.getAttribute("mode"), numbers(e, "Msisdn"));
        s.put("showcategory", child(e, "showcategory"));
        s.put("describe", child(e, "Description"));
        s.put("greeting", greeting(child(e, "greeting")));
        return settingResult("0", "设置成功");
    }

    /** A greeting as typed: the app sends it Base64-encoded (the current program its XML characters escaped first). */
    static String greeting(String encoded) {
        if (empty(encoded)) return encoded;
        return new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8)
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    // ------------------------------------------------ the older version's settings (user/{uid}/repository/mysettings)

    /** The older version keeps one setting a content: the user's settings of it (the current program may have made more). */
    static synchronized List<Map<String, String>> mine(String uid, String contentId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : mine(uid)) {
            if (s.get("contentId").equals(contentId)) out.add(s);
        }
        return out;
    }

    /**
     * PUT mysettings/{cid}, body CRSSetting (mode attribute, cid, greeting Base64-encoded, buddies > msisdn; none: every
     * caller): the content's setting, in place of the user's earlier ones of it. Answers SettingResult code/text.
     */
    static synchronized Reply setMine(String uid, String contentId, String body) throws Exception {
        Map<String, String> it = item(contentId);
        if (empty(uid) || it == null || empty(body)) return settingResult("1", "内容不存在");
        if (!bought(uid, it)) return settingResult("1", "请先订购该内容");
        Element e = parseXml(body);
        settings.removeAll(mine(uid, contentId));
        newSetting(uid, it, e.getAttribute("mode"), numbers(e, "msisdn")).put("greeting", greeting(child(e, "greeting")));
        return settingResult("0", "设置成功");
    }

    /** DELETE mysettings/{cid}: the user's settings of that content go (SettingResult). */
    static synchronized Reply unsetMine(String uid, String contentId) {
        List<Map<String, String>> gone = mine(uid, contentId);
        settings.removeAll(gone);
        return gone.isEmpty() ? settingResult("1", "设置不存在") : settingResult("0", "删除成功");
    }

    /** delete/mysettings, body <contentIdList><contentId>..</contentId>...</contentIdList>: OperationResult code/text. */
    static synchronized Reply unsetMany(String uid, String body) throws Exception {
        if (empty(body)) return MediaHandlers.operation("1", "参数错误");
        int removed = 0;
        for (String id : numbers(parseXml(body), "contentId")) {
            List<Map<String, String>> gone = mine(uid, id);
            settings.removeAll(gone);
            removed += gone.size();
        }
        return removed == 0 ? MediaHandlers.operation("1", "设置不存在") : MediaHandlers.operation("0", "删除成功");
    }

    /** The user's settings of pictures and videos as MySettingsCRSList; o/r = first and count, range = all of them. */
    static synchronized Reply mySettings(String uid, Map<String, String> q) {
        List<Map<String, String>> shown = new ArrayList<>();
        for (Map<String, String> s : mine(uid)) {
            Map<String, String> it = item(s.get("contentId"));
            if (it != null && !"text".equals(it.get("kind"))) shown.add(s);
        }
        int offset = Math.max(parseInt(q.get("o"), 0), 0);
        int count = parseInt(q.get("r"), 20);
        StringBuilder list = new StringBuilder();
        for (int i = offset; i < shown.size() && i < offset + count; i++) mySetting(list, shown.get(i));
        return new Reply(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><MySettingsCRSList range=\"" + shown.size()
                + "\" offset=\"" + offset + "\">" + list + "</MySettingsCRSList>");
    }

    /** mysettings/{cid}/detail: the user's (newest) setting of that content as MySettingsCRS; none: 404. */
    static synchronized Reply mySetting(String uid, String contentId) {
        List<Map<String, String>> set = mine(uid, contentId);
        if (set.isEmpty() || item(contentId) == null) return error(404, "404", "设置不存在");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        mySetting(sb, set.get(0));
        return new Reply(200, sb.toString());
    }

    /** One MySettingsCRS: mode, content, date (yyyyMMdd), greeting, the numbers it shows to and the content's profile. */
    static void mySetting(StringBuilder sb, Map<String, String> s) {
        Map<String, String> it = item(s.get("contentId"));
        String numbers = s.get("numbers");
        sb.append("<MySettingsCRS mode=\"").append(ContentServer.esc(s.get("mode"))).append("\">");
        el(sb, "ContentId", it.get("id"));
        el(sb, "SettedDate", s.get("date").substring(0, 8));
        el(sb, "Greeting", s.get("greeting"));
        el(sb, "BuddiesCount", String.valueOf(numbers.isEmpty() ? 0 : numbers.split(",").length));
        if (!numbers.isEmpty()) el(sb, "BuddiesBrief", numbers);
        sb.append("<CRSProfile>");
        profile(sb, it);
        el(sb, "Flag", String.valueOf(flag(s.get("uid"), it)));
        sb.append("</CRSProfile></MySettingsCRS>");
    }

    static Reply settingResult(String code, String text) {
        return ContentServer.coded("SettingResult", code, text);
    }

    /**
     * A library text (contentId) or a topic's texts (boxId) set to show; body settingMobile:
     * resourceId = numbers it shows to (none: every caller), setupKey = text, setupValue =
     * description; type = mode.
     */
    static synchronized Reply setup(String uid, String contentId, String boxId, String type, String body) throws Exception {
        Map<String, String> it = null;
        if (contentId != null) {
            it = item(contentId);
        } else {
            for (Map<String, String> t : ContentServer.ofKind(ContentServer.listed(ContentServer.topics.get(boxId)), "text")) {
                if (it == null) it = t;
            }
        }
        if (empty(uid) || it == null) return result("1", "内容不存在");
        if (!bought(uid, it)) return result("1", "请先订购该内容");
        List<String> numbers = new ArrayList<>();
        String key = null;
        String value = null;
        if (!empty(body)) {
            Element e = parseXml(body);
            numbers = numbers(e, "resourceId");
            key = child(e, "setupKey");
            value = child(e, "setupValue");
        }
        Map<String, String> s = newSetting(uid, it, type, numbers);
        s.put("boxId", boxId);
        s.put("greeting", key);
        s.put("describe", value);
        return result("0", "设置成功");
    }

    static List<String> numbers(Element e, String tag) {
        List<String> out = new ArrayList<>();
        NodeList l = e.getElementsByTagName(tag);
        for (int i = 0; i < l.getLength(); i++) out.add(l.item(i).getTextContent().trim());
        return out;
    }

    static Map<String, String> newSetting(String uid, Map<String, String> it, String mode, List<String> numbers) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("settingId", String.valueOf(ContentServer.nextId.getAndIncrement()));
        s.put("uid", uid);
        s.put("contentId", it.get("id"));
        s.put("mode", mode == null ? "" : mode);
        s.put("numbers", String.join(",", numbers));
        s.put("date", stamp());
        settings.add(0, s);
        return s;
    }

    static synchronized List<Map<String, String>> mine(String uid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : settings) {
            if (s.get("uid").equals(uid)) out.add(s);
        }
        return out;
    }

    /** Others' settings shown to this user: those naming the number, or every caller. */
    static synchronized List<Map<String, String>> friends(String uid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : settings) {
            List<String> to = Arrays.asList(s.get("numbers").split(","));
            if (!s.get("uid").equals(uid) && (s.get("numbers").isEmpty() || to.contains(uid))) out.add(s);
        }
        return out;
    }

    /** offset/range = first and count; seletDate: only those set before it (the next page). */
    static synchronized Reply settingList(List<Map<String, String>> list, String uid, Map<String, String> q) {
        String before = q.get("seletDate");
        List<Map<String, String>> shown = new ArrayList<>();
        for (Map<String, String> s : list) {
            if (empty(before) || s.get("date").compareTo(before) < 0) shown.add(s);
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("CaiyinSettingResult", "0", ""));
        el(sb, "range", String.valueOf(shown.size()));
        sb.append("<caiyinSettingResourceList>");
        for (int i = offset; i < shown.size() && i < offset + range; i++) {
            Map<String, String> s = shown.get(i);
            Map<String, String> it = item(s.get("contentId"));
            Set<String> praisers = praises.getOrDefault(s.get("settingId"), new LinkedHashSet<>());
            sb.append("<caiyinSettingResource>");
            el(sb, "settingId", s.get("settingId"));
            if ("text".equals(it.get("kind"))) {
                el(sb, "textId", it.get("id"));
                sb.append("<content>");
                text(sb, it);
                sb.append("</content>");
            } else {
                el(sb, "picId", it.get("id"));
                sb.append("<crsProfile>");
                profile(sb, it);
                sb.append("</crsProfile>");
            }
            el(sb, "settingDate", s.get("date"));
            el(sb, "settingType", s.get("mode"));
            el(sb, "friendUid", s.get("uid"));
            el(sb, "displayObject", s.get("numbers"));
            el(sb, "settingDescribe", s.get("describe"));
            el(sb, "greeting", s.get("greeting"));
            sb.append("<userInfo>");
            el(sb, "mobile", s.get("uid"));
            sb.append("</userInfo>");
            sb.append("<praiseList>");
            for (String p : praisers) {
                sb.append("<userInfo>");
                el(sb, "mobile", p);
                sb.append("</userInfo>");
            }
            sb.append("</praiseList>");
            el(sb, "goodFlag", praisers.contains(uid) ? "1" : "0");
            el(sb, "praiseCount", String.valueOf(praisers.size()));
            el(sb, "commentCount", String.valueOf(comments.getOrDefault(s.get("settingId"), new ArrayList<>()).size()));
            sb.append("</caiyinSettingResource>");
        }
        return new Reply(200, sb.append("</caiyinSettingResourceList></CaiyinSettingResult>").toString());
    }

    /**
     * Others' pictures and videos set to show to this user, for the phone to show when they call
     * (BuddySettingsCRSList: the setter's number, the date as yyyyMMdd, the greeting, the profile).
     * Each friend once, with the newest one (what CRS/display shows): the app keeps one a number.
     * The app's paging ("o=" + first + end) can't be split: every friend is listed.
     */
    static synchronized Reply buddySettings(String uid) {
        StringBuilder list = new StringBuilder();
        int n = 0;
        Set<String> listed = new LinkedHashSet<>();
        for (Map<String, String> s : friends(uid)) {
            Map<String, String> it = item(s.get("contentId"));
            if ("text".equals(it.get("kind")) || !listed.add(s.get("uid"))) continue;
            n++;
            list.append("<BuddySettingsCRS>");
            el(list, "ContentId", it.get("id"));
            el(list, "SetDate", s.get("date").replace("-", "").substring(0, 8));
            el(list, "BuddyMsisdn", s.get("uid"));
            el(list, "Greeting", s.get("greeting"));
            list.append("<CRSProfile>");
            profile(list, it);
            list.append("</CRSProfile></BuddySettingsCRS>");
        }
        return new Reply(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BuddySettingsCRSList range=\"" + n
                + "\" offset=\"0\">" + list + "</BuddySettingsCRSList>");
    }

    /** Body <settingIdList><settingId>..</settingId></settingIdList>; only the user's own settings. */
    static synchronized Reply deleteSettings(String uid, String body) throws Exception {
        if (empty(body)) return result("1", "参数错误");
        NodeList ids = parseXml(body).getElementsByTagName("settingId");
        int removed = 0;
        for (int i = 0; i < ids.getLength(); i++) {
            String id = ids.item(i).getTextContent().trim();
            for (Map<String, String> s : mine(uid)) {
                if (s.get("settingId").equals(id) && settings.remove(s)) removed++;
            }
        }
        return removed == 0 ? result("1", "设置不存在") : result("0", "删除成功");
    }

    static Map<String, String> setting(String id) {
        for (Map<String, String> s : settings) {
            if (s.get("settingId").equals(id)) return s;
        }
        return null;
    }

    static synchronized Reply praise(String uid, String settingId, boolean add) {
        if (empty(uid) || setting(settingId) == null) return result("1", "设置不存在");
        Set<String> praisers = praises.computeIfAbsent(settingId, k -> new LinkedHashSet<>());
        if (add ? !praisers.add(uid) : !praisers.remove(uid)) {
            return result("1", add ? "已经赞过了" : "还没有赞过");
        }
        return result("0", add ? "点赞成功" : "已取消赞");
    }

    /** offset/range = first and end (the app sends positions). */
    static synchronized Reply praiseList(Map<String, String> q) {
        List<String> praisers = new ArrayList<>(praises.getOrDefault(q.get("settingId"), new LinkedHashSet<>()));
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), praisers.size());
        StringBuilder sb = new StringBuilder(head("SettingPraiseResult", "0", ""));
        sb.append("<praiseList>");
        for (int i = offset; i < praisers.size() && i < end; i++) {
            sb.append("<userInfo>");
            el(sb, "mobile", praisers.get(i));
            sb.append("</userInfo>");
        }
        sb.append("</praiseList>");
        el(sb, "count", String.valueOf(praisers.size()));
        return new Reply(200, sb.append("</SettingPraiseResult>").toString());
    }

    /** Body <Comment>Base64 of the text, its XML characters escaped</Comment>. */
    static synchronized Reply comment(String uid, String settingId, String body) throws Exception {
        if (empty(uid) || setting(settingId) == null) return result("1", "设置不存在");
        String encoded = empty(body) ? null : parseXml(body).getTextContent().trim();
        if (empty(encoded)) return result("1", "评论内容为空");
        String text = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("commentId", String.valueOf(ContentServer.nextId.getAndIncrement()));
        c.put("commentTime", stamp());
        c.put("commentContent", text);
        c.put("commentName", uid);
        comments.computeIfAbsent(settingId, k -> new ArrayList<>()).add(0, c);
        return result("0", "评论成功");
    }

    /** Newest first; offset/range = first and end. */
    static synchronized Reply commentList(Map<String, String> q) {
        List<Map<String, String>> list = comments.getOrDefault(q.get("settingId"), new ArrayList<>());
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("SettingCommentResult", "0", "")).append("<commentList>");
        for (int i = offset; i < list.size() && i < end; i++) {
            sb.append("<comment>");
            for (Map.Entry<String, String> f : list.get(i).entrySet()) el(sb, f.getKey(), f.getValue());
            sb.append("</comment>");
        }
        return new Reply(200, sb.append("</commentList></SettingCommentResult>").toString());
    }

    // ---------------------------------------------------------------- points and coins

    static synchronized int earnedPoints(String uid) {
        int points = 0;
        for (Map<String, String> e : ContentServer.pointLogs.getOrDefault(uid, new ArrayList<>())) {
            points += parseInt(e.get("integralCount"), 0);
        }
        return points;
    }

    static synchronized int points(String uid) {
        return earnedPoints(uid) - count(spentPoints, uid);
    }

    static synchronized int coins(String uid) {
        return count(coins, uid);
    }

    /** type "0": count points become count / 100 coins, when the user has them. */
    static synchronized Reply chargeCoins(String uid, String type, String countText) {
        int count = parseInt(countText, 0);
        if (empty(uid) || !"0".equals(type) || count <= 0 || count % POINTS_PER_COIN != 0) {
            return result("1", "参数错误");
        }
        if (points(uid) < count) return result("1", "积分不足");
        spentPoints.merge(uid, count, Integer::sum);
        coins.merge(uid, count / POINTS_PER_COIN, Integer::sum);
        Map<String, String> charge = new LinkedHashMap<>();
        charge.put("chargeTime", stamp());
        charge.put("chargeCount", String.valueOf(count / POINTS_PER_COIN));
        charge.put("chargeTypeName", "积分兑换");
        charges.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, charge);
        Map<String, String> consume = new LinkedHashMap<>();
        consume.put("consumeDate", stamp());
        consume.put("consumeCount", String.valueOf(count));
        consume.put("consumeTypeName", "兑换漫币");
        consumes.computeIfAbsent(uid + ":0", k -> new ArrayList<>()).add(0, consume);
        return result("0", "兑换成功");
    }

    /** Newest first; pageNum counts from 1. */
    static synchronized Reply history(String root, String item, Map<String, List<Map<String, String>>> records,
                                      String uid, Map<String, String> q) {
        List<Map<String, String>> list = records.getOrDefault(uid, new ArrayList<>());
        int size = Math.max(parseInt(q.get("pageSize"), 20), 1);
        int from = (Math.max(parseInt(q.get("pageNum"), 1), 1) - 1) * size;
        StringBuilder sb = new StringBuilder(head(root, "0", "")).append('<').append(item).append("List>");
        for (int i = from; i < list.size() && i < from + size; i++) {
            sb.append('<').append(item).append('>');
            for (Map.Entry<String, String> f : list.get(i).entrySet()) el(sb, f.getKey(), f.getValue());
            sb.append("</").append(item).append('>');
        }
        return new Reply(200, sb.append("</").append(item).append("List></").append(root).append('>').toString());
    }

    // ---------------------------------------------------------------- campaigns

    /** The campaign running today (the data file's start and end dates); none: 404. */
    static Reply campaignStart() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (Map<String, String> c : ContentServer.campaigns.values()) {
            if (c.get("start").compareTo(today) <= 0 && today.compareTo(c.get("end")) <= 0) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CampaigTemplateStart>");
                el(sb, "campaignName", c.get("name"));
                el(sb, "campaignId", c.get("id"));
                el(sb, "campaignTemplateType", c.get("template"));
                el(sb, "campaignPbsUrl", campaignUrl(c.get("id")));
                // the app reads the times as yyyyMMddHHmmss: from the first day's start to the last day's end
                el(sb, "campaignStarteTime", c.get("start").replace("-", "") + "000000");
                el(sb, "campaignEndTime", c.get("end").replace("-", "") + "235959");
                el(sb, "isNeedLogin", "0");
                return new Reply(200, sb.append("</CampaigTemplateStart>").toString());
            }
        }
        return error(404, "404", "没有进行中的活动");
    }

    /** The campaign's own page on this server (its detail and template page). */
    static String campaignUrl(String id) {
        return "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/cy/campaignTemplate/page?campaignId=" + id;
    }

    /** The page: the campaign's name, summary and dates, as XHTML (this server answers XML). */
    static Reply campaignPage(String id) {
        Map<String, String> c = ContentServer.campaigns.get(id);
        if (c == null) return error(404, "404", "活动不存在");
        StringBuilder sb = new StringBuilder("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>");
        el(sb, "title", c.get("name"));
        sb.append("</head><body>");
        el(sb, "h3", c.get("name"));
        el(sb, "p", c.get("summary"));
        el(sb, "p", c.get("start") + " 至 " + c.get("end"));
        return new Reply(200, sb.append("</body></html>").toString());
    }

    /** What the campaign's template page shares: its summary and its page. */
    static Reply campaignShare(String id) {
        Map<String, String> c = ContentServer.campaigns.get(id);
        StringBuilder sb = new StringBuilder(head("ActivityInfoResult", "0", ""));
        el(sb, "content", c.get("summary"));
        el(sb, "address", campaignUrl(id));
        return new Reply(200, sb.append("</ActivityInfoResult>").toString());
    }

    /** The campaigns running today (the data file's dates), as the found tab's banner and the event list lead with them. */
    static Reply campaignRecommends() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        StringBuilder sb = new StringBuilder(head("CampaignRecommendListResource", "0", "")).append("<campaignRecommendList>");
        for (Map<String, String> c : ContentServer.campaigns.values()) {
            if (c.get("start").compareTo(today) > 0 || today.compareTo(c.get("end")) > 0) continue;
            sb.append("<campaignRecommendInfo>");
            el(sb, "campaignName", c.get("name"));
            el(sb, "campaignId", c.get("id"));
            el(sb, "campaignPbsUrl", campaignUrl(c.get("id")));
            el(sb, "campaignThumbnailUrl", MediaHandlers.picture("campaign" + c.get("id")));
            el(sb, "campaignSummary", c.get("summary"));
            el(sb, "campaignTemplateType", c.get("template"));
            sb.append("</campaignRecommendInfo>");
        }
        return new Reply(200, sb.append("</campaignRecommendList></CampaignRecommendListResource>").toString());
    }

    /** The campaign page's lists send the first and the end position (offset, range): as first and count. */
    static Map<String, String> endToCount(Map<String, String> q) {
        Map<String, String> page = new LinkedHashMap<>(q);
        page.put("range", String.valueOf(parseInt(q.get("range"), 20) - Math.max(parseInt(q.get("offset"), 0), 0)));
        return page;
    }

    /** A campaign's pictures (NewCRSProfileList); offset/range = first/count. */
    static Reply campaignPictures(Map<String, String> q) {
        List<Map<String, String>> list = ContentServer.ofKind(ContentServer.listed(ContentServer.campaigns.get(q.get("campaignId"))), "picture");
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("NewCRSProfileList", "0", "")).append("<picList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            sb.append("<crsProfile>");
            profile(sb, list.get(i));
            sb.append("</crsProfile>");
        }
        return new Reply(200, sb.append("</picList></NewCRSProfileList>").toString());
    }

    /** A visit of a campaign, topic or event page, counted. */
    static synchronized Reply visit(String id) {
        if (empty(id)) return ContentServer.newResult("1", "参数错误");
        visits.merge(id, 1, Integer::sum);
        return ContentServer.newResult("0", "访问" + visits.get(id) + "次");
    }

    /** Once, after the user's first setting of shown content: isToast "0" with the message the app shows. */
    static synchronized Reply newUserSet(String uid) {
        boolean first = !empty(uid) && !mine(uid).isEmpty() && toldNewUsers.add(uid);
        StringBuilder sb = new StringBuilder(head("IsNewUserSet", "0", ""));
        el(sb, "isToast", first ? "0" : "1");
        el(sb, "toastMsg", first ? "恭喜您完成首次彩印设置，快去看看好友的动态吧！" : "");
        return new Reply(200, sb.append("</IsNewUserSet>").toString());
    }

    // ---------------------------------------------------------------- ads

    /**
     * The data file's ads for one ad position; none there: an empty list. An ad without a material is shown with its
     * own picture on this server; a url starting with "/" is a page on this server.
     */
    static Reply ads(String position) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><QueryAdsPlantformResult><adList>");
        for (Map<String, String> ad : ContentServer.ads.values()) {
            if (ad.get("position").equals(position)) {
                sb.append("<adInfo>");
                el(sb, "AD_ID", ad.get("id"));
                String url = ad.get("url");
                el(sb, "AD_URL", url.startsWith("/") ? "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + url : url);
                el(sb, "AD_MATERIAL", empty(ad.get("material")) ? MediaHandlers.picture("ad" + ad.get("id")) : ad.get("material"));
                sb.append("</adInfo>");
            }
        }
        return new Reply(200, sb.append("</adList></QueryAdsPlantformResult>").toString());
    }

    // ---------------------------------------------------------------- cartoon stars

    /** The items of one star (starId), or of every star, of one kind. */
    static List<Map<String, String>> starItems(String starId, String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> star : ContentServer.stars.values()) {
            if (empty(starId) || star.get("id").equals(starId)) {
                for (Map<String, String> it : ContentServer.ofKind(ContentServer.listed(star), kind)) {
                    if (!out.contains(it)) out.add(it);
                }
            }
        }
        return out;
    }

    /** offset/range = first and end (the app sends positions). */
    static Reply starVideos(Map<String, String> q) {
        List<Map<String, String>> list = starItems(q.get("starId"), "video");
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("VideoStarResult", "0", "")).append("<videoInfos>");
        for (int i = offset; i < list.size() && i < end; i++) {
            Map<String, String> it = list.get(i);
            sb.append("<videoInfo>");
            el(sb, "contentId", it.get("id"));
            el(sb, "crsName", it.get("name"));
            el(sb, "categoryId", it.get("category"));
            el(sb, "categoryName", ContentServer.categoryName(it));
            el(sb, "price", it.get("price"));
            el(sb, "users", it.get("users"));
            el(sb, "author", it.get("author"));
            el(sb, "support", String.valueOf(count(supports, it.get("id"))));
            el(sb, "posterUrl", MediaHandlers.url(it, "png"));
            sb.append("</videoInfo>");
        }
        return new Reply(200, sb.append("</videoInfos></VideoStarResult>").toString());
    }

    static Reply starPictures(Map<String, String> q) {
        List<Map<String, String>> list = starItems(q.get("starId"), "picture");
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("PicStarResult", "0", "")).append("<picInfos>");
        el(sb, "range", String.valueOf(list.size()));
        el(sb, "offset", String.valueOf(offset));
        for (int i = offset; i < list.size() && i < end; i++) {
            sb.append("<crsProfile>");
            profile(sb, list.get(i));
            sb.append("</crsProfile>");
        }
        return new Reply(200, sb.append("</picInfos></PicStarResult>").toString());
    }

    static void star(StringBuilder sb, Map<String, String> star, String uid) {
        Set<String> votes = starVoters.getOrDefault(star.get("id"), new LinkedHashSet<>());
        el(sb, "starId", star.get("id"));
        el(sb, "starName", star.get("name"));
        el(sb, "starNickName", star.get("nick"));
        el(sb, "starSex", star.get("sex"));
        el(sb, "broadcast", star.get("broadcast"));
        el(sb, "voteCount", String.valueOf(votes.size()));
        el(sb, "isVote", votes.contains(uid) ? "1" : "0");
        el(sb, "starSum", String.valueOf(ContentServer.listed(star).size()));
    }

    /** Most voted first; offset/range = first and end. */
    static synchronized Reply starList(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>(ContentServer.stars.values());
        list.sort((a, b) -> starVoters.getOrDefault(b.get("id"), new LinkedHashSet<>()).size()
                - starVoters.getOrDefault(a.get("id"), new LinkedHashSet<>()).size());
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("StarListResult", "0", ""));
        el(sb, "offset", String.valueOf(offset));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<starList>");
        for (int i = offset; i < list.size() && i < end; i++) {
            sb.append("<star>");
            star(sb, list.get(i), q.get("uid"));
            sb.append("</star>");
        }
        return new Reply(200, sb.append("</starList></StarListResult>").toString());
    }

    /** The star with its first text as starTxt. */
    static synchronized Reply starDetail(String uid, String starId) {
        Map<String, String> star = ContentServer.stars.get(starId);
        if (star == null) return error(404, "404", "明星不存在");
        StringBuilder sb = new StringBuilder(head("StarDetailResult", "0", "")).append("<star>");
        star(sb, star, uid);
        for (Map<String, String> it : ContentServer.ofKind(ContentServer.listed(star), "text")) {
            sb.append("<starTxt>");
            el(sb, "txtId", it.get("id"));
            el(sb, "txtContent", it.get("text"));
            sb.append("</starTxt>");
            break;
        }
        return new Reply(200, sb.append("</star></StarDetailResult>").toString());
    }

    /** What the stars' page shares (activityCode "star"): the most voted star, its picture and its page here. */
    static synchronized Reply starShare(String code) {
        if (!"star".equals(code) || ContentServer.stars.isEmpty()) return error(404, "404", "分享内容不存在");
        Map<String, String> star = null;
        for (Map<String, String> s : ContentServer.stars.values()) {
            if (star == null || starVoters.getOrDefault(s.get("id"), new LinkedHashSet<>()).size()
                    > starVoters.getOrDefault(star.get("id"), new LinkedHashSet<>()).size()) star = s;
        }
        StringBuilder sb = new StringBuilder(head("GetShareInfo", "0", ""));
        el(sb, "title", star.get("name") + "来电秀");
        el(sb, "content", star.get("broadcast"));
        el(sb, "picUrl", MediaHandlers.picture("star" + star.get("id")));
        el(sb, "shareUrl", "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/cy/star/page?starId=" + star.get("id"));
        return new Reply(200, sb.append("</GetShareInfo>").toString());
    }

    /** A star's page: its name, nickname and broadcast, as XHTML. */
    static Reply starPage(String id) {
        Map<String, String> star = ContentServer.stars.get(id);
        if (star == null) return error(404, "404", "明星不存在");
        StringBuilder sb = new StringBuilder("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>");
        el(sb, "title", star.get("name"));
        sb.append("</head><body>");
        el(sb, "h3", star.get("name") + "（" + star.get("nick") + "）");
        el(sb, "p", star.get("broadcast"));
        return new Reply(200, sb.append("</body></html>").toString());
    }

    /** One vote per user and star; a canvass names one of the star's texts. */
    static synchronized Reply starVote(String uid, String starId, String contentId) {
        Map<String, String> star = ContentServer.stars.get(starId);
        if (empty(uid) || star == null) return result("1", "明星不存在");
        if (contentId != null && !ContentServer.listed(star).contains(items.get(contentId))) {
            return result("1", "内容不存在");
        }
        if (!starVoters.computeIfAbsent(starId, k -> new LinkedHashSet<>()).add(uid)) {
            return result("1", "您已经投过票了");
        }
        return result("0", "投票成功");
    }
}
