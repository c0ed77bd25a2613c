/*
 * Drives the "my person" page: a header with the user's avatar and name, a cycling gallery of the
 * user's call-screen settings with one indicator dot per entry, shortcut rows that open other
 * screens, and five auto-reply status rows. Network work runs on plain background threads, and
 * each thread reports back through the main-thread handler with a message code: 1 for the profile,
 * 4099 or 4100 for the setting list, 4101 for unread messages. caiyinResources and resourceCount
 * are written by the setting thread and by the handler and are read by the gallery listeners, so
 * those two fields hold the shared state. Choosing a status writes static fields in
 * PhoneBroadReceiver and AppService and then rebuilds an ongoing notification that mirrors the
 * choice. showLoginState decides between the logged-in and the visitor layout and starts the
 * loads.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.service.AppService;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.BuyCaiyinActivity;
import com.melvenia.polychrome.ui.CaiyinLibraryActivity;
import com.melvenia.polychrome.ui.CollectionCaiyinActivity;
import com.melvenia.polychrome.ui.DiyCaiyinActivity;
import com.melvenia.polychrome.ui.FriendDynamicActivity;
import com.melvenia.polychrome.ui.ManageDitailActivity;
import com.melvenia.polychrome.ui.MessageActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SettingActivity;
import com.melvenia.polychrome.ui.UserInfoActivity;
import com.melvenia.polychrome.ui.adapter.CaiyinSettingAdapter;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.prize.ui.MyAwardsTabActivity;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Handles the five status rows itself through onClick, and sends every other click through the
 * clickListener field.
 */
public class MyPersonView extends ActivityView implements View.OnClickListener {
    private ImageView noOnlineIcon;
    private ImageView onDrivingIcon;
    private ImageView onMeetingIcon;
    private ImageView onAirIcon;
    private ImageView onlineIcon;

    private TextView noOnlineText;
    private TextView onDrivingText;
    private TextView onMeetingText;
    private TextView onAirText;
    private TextView onlineText;

    private LinearLayout noOnlineLayout;
    private LinearLayout onDrivingLayout;
    private LinearLayout onMeetingLayout;
    private LinearLayout onAirLayout;
    private LinearLayout onlineLayout;
    private LinearLayout customerServiceLayout;
    private ImageView messageTipView;
    View mypackageItem;
    View mycaiyinItem;
    View mydiyItem;
    View mycollectionItem;
    View myconsumeRecordItem;
    LinearLayout contentLayout;
    View mycouponItem;

    Button settingButton;
    Button messageButton;

    View loginHintLayout;

    View userInfoIconFrame;

    FillGallery recommendGallery;
    RadioGroup recommendRadioGroup;
    TextView setupTypeText;

    TextView noLoginText;

    TextView setupModifyText;

    /**
     * Holds the setting entries the gallery cycles through; null means there is nothing to show.
     * After a 4099 message its last entry is an added isMore placeholder.
     */
    public ArrayList<CaiyinSettingResource> caiyinResources;
    CaiyinSettingAdapter recommendAdapter;
    public NotificationManager _notificationManager;

    private CircularImage avatarView;
    private CircularImage auditBadge;

    private TextView titleText;

    /**
     * Caps how many server entries are kept before the "more" placeholder is added, so the gallery
     * holds at most 5 + 1 = 6 entries.
     */
    final int maxRecommendCount = 5;

    DownLoadImage imageLoader = null;

    /**
     * Mirrors caiyinResources.size() once the list is loaded (placeholder included) and is 0 when
     * the list is null. The gallery listeners take positions modulo this value, so it must never
     * be left above the real list size.
     */
    private int resourceCount = 0;

    public MyPersonView(Context context, ResultCallback callback) {
        super(context, callback);

    }

    @Override
    protected void initData() {

        // Kept because showStatusNotification posts through it each time a status row is tapped.
        _notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        customerServiceLayout = (LinearLayout) findViewById2(R.id.my_person_on_line_kefu_id);

        mypackageItem = findViewById2(R.id.myperson_mypackage_id);
        mycaiyinItem = findViewById2(R.id.myperson_mycaiyin_id);
        mydiyItem = findViewById2(R.id.myperson_mydiy_id);
        mycollectionItem = findViewById2(R.id.myperson_mycollection_id);
        messageTipView = (ImageView) findViewById2(R.id.message_tip_id);

        contentLayout = (LinearLayout) findViewById2(R.id.myperson_content_id);
        // Adds the inflated header strip at the top of the content layout before the remaining
        // views are looked up.
        contentLayout.addView(createHeadView(activity));
        userInfoIconFrame = findViewById2(R.id.activity_userinfo_icon_fl);
        recommendGallery = (FillGallery) findViewById2(R.id.gallery_recommend_fillgallery_id);
        recommendRadioGroup = (RadioGroup) findViewById2(R.id.recommend_radiogroup_id);
        setupTypeText = (TextView) findViewById2(R.id.setup_type_id);

        noLoginText = (TextView) findViewById2(R.id.myperson_no_login_text_id);
        myconsumeRecordItem = findViewById2(R.id.myperson_myconsume_record_id);
        setupModifyText = (TextView) findViewById2(R.id.setup_modify_id);

        loginHintLayout = findViewById2(R.id.mystatus_meetng_lg_id);
        mycouponItem = findViewById2(R.id.myperson_mycoupon_id);

        noOnlineIcon = (ImageView) findViewById2(R.id.mystatus_no_online_image_id);
        onDrivingIcon = (ImageView) findViewById2(R.id.mystatus_ondriving_image_id);
        onMeetingIcon = (ImageView) findViewById2(R.id.mystatus_meetng_image_id);
        onAirIcon = (ImageView) findViewById2(R.id.mystatus_onplan_image_id);
        onlineIcon = (ImageView) findViewById2(R.id.mystatus_online_image_id);

        noOnlineText = (TextView) findViewById2(R.id.mystatus_no_online_text_id);
        onDrivingText = (TextView) findViewById2(R.id.mystatus_ondriving_text_id);
        onMeetingText = (TextView) findViewById2(R.id.mystatus_meetng_text_id);
        onAirText = (TextView) findViewById2(R.id.mystatus_onplan_text_id);
        onlineText = (TextView) findViewById2(R.id.mystatus_online_text_id);

        // The status rows use this class as their listener, and onClick switches on these layout
        // ids.
        noOnlineLayout = (LinearLayout) findViewById2(R.id.mystatus_no_online_id);
        noOnlineLayout.setOnClickListener(this);
        onDrivingLayout = (LinearLayout) findViewById2(R.id.mystatus_ondriving_id);
        onDrivingLayout.setOnClickListener(this);
        onMeetingLayout = (LinearLayout) findViewById2(R.id.mystatus_onmeeting_id);
        onMeetingLayout.setOnClickListener(this);
        onAirLayout = (LinearLayout) findViewById2(R.id.mystatus_onair_id);
        onAirLayout.setOnClickListener(this);
        onlineLayout = (LinearLayout) findViewById2(R.id.mystatus_on_line_id);
        onlineLayout.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

        // Every other tappable view shares clickListener. Any id without a case there, such as
        // mypackageItem, reaches the default branch and goes to the host callback.
        customerServiceLayout.setOnClickListener(clickListener);
        mypackageItem.setOnClickListener(clickListener);
        mycaiyinItem.setOnClickListener(clickListener);
        mydiyItem.setOnClickListener(clickListener);
        mycollectionItem.setOnClickListener(clickListener);
        loginHintLayout.setOnClickListener(clickListener);
        myconsumeRecordItem.setOnClickListener(clickListener);
        setupModifyText.setOnClickListener(clickListener);

        // imageLoader must exist before showLoginState runs, because showProfile draws the avatar
        // through it. It falls back to the default user image.
        Drawable defaultDrawable = context.getResources().getDrawable(
                R.drawable.user_def_img);
        imageLoader = new DownLoadImage(context, defaultDrawable, true);

        mycouponItem.setOnClickListener(clickListener);

        // 推荐频道
        setupGallery();
        // setupGallery runs first, while caiyinResources is still null and resourceCount is 0.
        // That gives the gallery an empty adapter, which the 4099 and 4100 handler cases later
        // update in place.
        showLoginState();

        checkUnreadMessages();

    }

    /**
     * Reads unread messages off the main thread and only posts 4101 when at least one exists. With
     * none, nothing is posted and the tip keeps whatever visibility it already had.
     */
    private void checkUnreadMessages() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                MessageBiz messageBiz = new MessageBiz(activity);
                ArrayList<MessageInfo> infos = messageBiz.getUnReadMessageInfos();
                if (infos != null && infos.size() > 0) {

                    // show the unread message tip
                    handler.sendEmptyMessage(4101);
                }
            }
        }).start();

    }

    /**
     * Wires the avatar, the setting button and the message button to clickListener. showLoginState
     * and the handler later write into avatarView, auditBadge and titleText, so this view must be
     * built before they run.
     */
    @Override
    protected View createTitleView() {

        View view = inflater.inflate(R.layout.myperson_title_view, null);

        avatarView = (CircularImage) view
                .findViewById(R.id.activity_userinfo_icon);
        auditBadge = (CircularImage) view.findViewById(R.id.has_audit);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        settingButton = (Button) view.findViewById(R.id.setting_btn);
        messageButton = (Button) view.findViewById(R.id.message_btn);

        avatarView.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        messageButton.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Builds the 40-pixel-high strip that initData places at the top of the content layout.
     */
    public View createHeadView(Context context) {

        View headView = LayoutInflater.from(context).inflate(
                R.layout.main_bottom_headview, null);
        // The height of 40 is in pixels, since LayoutParams takes raw pixel values.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 40);
        headView.setLayoutParams(layoutParams);
        return headView;

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.myperson_layout_new;
    }

    /**
     * Lets the host push changes back into this view. Code 1 re-runs the login check, and the five
     * 524849–524853 codes highlight the row matching the same value that onClick stores in
     * PhoneBroadReceiver.autoReplyMode, so the page can follow a mode change made elsewhere.
     */
    @Override
    public void onResult(int requestCode, ResultUtil<?> result) {

        switch (requestCode) {

            case 1:
                showLoginState();
                break;
            // auto reply modes: online, resting, driving, meeting, on air
            case 524849:
                // Each status case first greys all five rows, so only one row is highlighted at a
                // time.
                resetStatusColors();
                onlineText.setTextColor(Color.parseColor("#bc08a9"));
                onlineIcon.setBackgroundResource(R.drawable.online_sel_icon_new);
                break;
            case 524850:
                resetStatusColors();
                noOnlineText.setTextColor(Color.parseColor("#bc08a9"));
                noOnlineIcon
                        .setBackgroundResource(R.drawable.no_online_sel_icon_new);
                break;
            case 524851:
                resetStatusColors();
                onDrivingText.setTextColor(Color.parseColor("#bc08a9"));
                onDrivingIcon
                        .setBackgroundResource(R.drawable.ondriving_sel_icon);
                break;
            case 524852:
                resetStatusColors();
                onMeetingText.setTextColor(Color.parseColor("#bc08a9"));
                onMeetingIcon
                        .setBackgroundResource(R.drawable.on_meeting_sel_icon);
                break;
            case 524853:
                resetStatusColors();
                onAirText.setTextColor(Color.parseColor("#bc08a9"));
                onAirIcon.setBackgroundResource(R.drawable.onair_sel_icon_new);
                break;
            default:
                break;
        }

    }

    /**
     * In the logged-in branch, showProfile paints cached values from AppSettings at once, and
     * loadProfile and loadCaiyinSettings then refresh the page asynchronously through the handler.
     * The visitor branch resets the header to the default image and the "unknown" title and shows
     * the login hint instead of the gallery.
     */
    public void showLoginState() {
        if (AppSettings.isSaveLogin()) {

            // Signs the KFAPIs client in with the stored phone number as the user id. A visitor
            // session goes through visitorLogin instead.
            KFAPIs.loginWithUserID(AppSettings.getPhoneNum(), activity);

            recommendGallery.setVisibility(View.VISIBLE);
            setupTypeText.setVisibility(View.VISIBLE);
            recommendRadioGroup.setVisibility(View.VISIBLE);
            loginHintLayout.setVisibility(View.GONE);
            setupModifyText.setVisibility(View.VISIBLE);
            showProfile();
            loadProfile();

            // 我的彩像设置
            loadCaiyinSettings();

        } else {

            // Hides the gallery, dots and description but leaves caiyinResources untouched, so
            // logging in again starts a fresh load that replaces it.
            KFAPIs.visitorLogin(activity);
            recommendGallery.setVisibility(View.GONE);
            auditBadge.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.user_def_img);
            titleText.setText(activity.getString(R.string.unknow));
            recommendRadioGroup.setVisibility(View.GONE);
            setupTypeText.setVisibility(View.GONE);
            setupModifyText.setVisibility(View.GONE);
            loginHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests settings with "0" and "100" and two empty strings, then filters and trims the list
     * on the worker thread before handing it to the handler. If the request succeeds but returns a
     * null or empty list, no message is posted and the gallery keeps its earlier contents.
     */
    public void loadCaiyinSettings() {

        final CaiYinCommonBiz biz = new CaiYinCommonBiz(activity);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This call blocks on the network, which is why it runs inside the new thread.
                ResultUtil<CaiyinSettingResult> result = biz
                        .getSettingMomentSelect("0", String.valueOf(100), "",
                                "");
                if (result != null && result.isSuccessed()) {
                    CaiyinSettingResult settingResult = result.getAttachObj();
                    if (settingResult != null
                            && settingResult.getmCaiyinSettingResourceList() != null
                            && settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList != null
                            && settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList.size() > 0) {

                        caiyinResources = settingResult
                                .getmCaiyinSettingResourceList().caiyinSettingResourceList;

                        // Entries are collected first and removed afterwards, because removing
                        // while looping by index would skip the entry that slides into the freed
                        // slot.
                        ArrayList<CaiyinSettingResource> deleteList = new ArrayList<CaiyinSettingResource>();
                        for (int i = 0; i < caiyinResources.size(); i++) {
                            CaiyinSettingResource settingResource = caiyinResources.get(i);
                            if (settingResource.crsProfile == null
                                    || !StringUtil
                                    .isNotEmpty(settingResource.getCrsProfile().getHiFiUrl())) {
                                deleteList.add(settingResource);
                            }
                        }

                        // removeAll drops every list element equal to one in deleteList. Example:
                        // 7 entries, 2 of them missing a hi-fi URL, leaves 5.
                        if (caiyinResources != null && deleteList != null
                                && caiyinResources.size() > 0
                                && deleteList.size() > 0) {
                            caiyinResources.removeAll(deleteList);
                        }

                        // A list emptied by the filter becomes null with a count of 0, and that
                        // null later selects message 4100 instead of 4099.
                        if (caiyinResources.size() == 0) {
                            caiyinResources = null;
                            resourceCount = 0;
                        } else if (caiyinResources.size() >= maxRecommendCount) {
                            // 取前5个

                            ArrayList<CaiyinSettingResource> newCaiyinResources = new ArrayList<CaiyinSettingResource>();
                            // Keeps the first five. Example: 8 usable entries become entries 0–4,
                            // and the handler's placeholder then makes 6.
                            for (int i = 0; i < maxRecommendCount; i++) {
                                newCaiyinResources.add(caiyinResources.get(i));
                            }

                            caiyinResources = new ArrayList<CaiyinSettingResource>();
                            caiyinResources = newCaiyinResources;
                        }

                        // resourceCount is not updated here. The 4099 case sets it on the main
                        // thread after adding the placeholder, and it stays at its old value until
                        // then.
                        if (caiyinResources != null)
                            handler
                                    .sendEmptyMessage(4099);
                        else
                            handler
                                    .sendEmptyMessage(4100);
                    }

                } else {
                    // A failed or null result clears the list and count, and 4100 then pushes the
                    // empty state into the adapter.
                    caiyinResources = null;
                    resourceCount = 0;

                    handler
                            .sendEmptyMessage(4100);
                }
            }
        }).start();

    }

    /**
     * Removes the entry at position and rebuilds the gallery, adapter and dots with the new count.
     * An out-of-range position does nothing at all, not even hideLoading. The isMore placeholder
     * stays in the list, so the count after removal still includes it.
     */
    public void removeResource(int position) {
        if (caiyinResources != null && caiyinResources.size() > position) {
            caiyinResources.remove(position);
            resourceCount = caiyinResources.size();
            setupGallery();

            hideLoading();
        }
    }

    /**
     * Creates a fresh adapter on every call, so any adapter previously set on the gallery is
     * replaced rather than updated. The handler cases, by contrast, mutate recommendAdapter in
     * place.
     */
    private void setupGallery() {

        // Passes this view to the adapter, which lets the adapter call back into this class, for
        // example into removeResource.
        recommendAdapter = new CaiyinSettingAdapter(activity, caiyinResources,
                resourceCount, this);
        recommendGallery.setAdapter(recommendAdapter);

        // With a count of 0 no dots are built and the group keeps its old children.
        buildRadioButtons(recommendRadioGroup, resourceCount);

        // Gallery positions can run past the list, so every lookup maps them back with position %
        // resourceCount. Example: with 6 entries, position 13 maps to 13 % 6 = 1, the second
        // entry.
        recommendGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (resourceCount > 0) {
                    // The isMore placeholder opens the friend feed with type "0" instead of a
                    // detail page.
                    if (caiyinResources.get(position % resourceCount).isMore) {

                        Intent intent = new Intent(activity,
                                FriendDynamicActivity.class);
                        intent.putExtra("type", "0");
                        activity.startActivity(intent);
                    } else {
                        // The detail page opens only for an entry whose content field is null; any
                        // other entry does nothing on click.
                        if (caiyinResources != null && caiyinResources.get(position % resourceCount).content == null){
                            IntentLauncher.openDynamicDetail(activity,
                                    caiyinResources.get(position % resourceCount), true,
                                    1);
                        }
                    }
                }
            }
        });

        // Selecting a gallery item moves the highlighted dot and refreshes the description text
        // below the gallery.
        recommendGallery
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Both guards are needed: a null list would throw on get, and a count of 0
                        // would throw on the modulo.
                        if (caiyinResources != null && resourceCount > 0) {
                            if (recommendRadioGroup != null) {
                                View child = recommendRadioGroup
                                        .getChildAt(position % resourceCount);
                                if (child != null)
                                    child.setBackgroundResource(R.drawable.ico_img_advance_sel);
                                // Walks every dot and resets all except the selected one, so
                                // exactly one dot carries the selected drawable.
                                for (int i = 0; i < resourceCount; i++) {
                                    if (i != position % resourceCount) {
                                        child = recommendRadioGroup
                                                .getChildAt(i);
                                        if (child != null)
                                            child.setBackgroundResource(R.drawable.ico_img_advance);
                                    }
                                }
                            }

                            // Both the dot and the text use the same position % resourceCount
                            // index, so they always describe the same entry.
                            CaiyinSettingResource resource = caiyinResources
                                    .get(position % resourceCount);
                            showSettingDescription(resource);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

    }

    /**
     * Picks the label from two codes: displayObject ("1", "2", "3") and settingType, where "2"
     * reads as a group, "3" as everyone and "1" as a single target. A blank or unknown
     * displayObject leaves the previous text in place. The second half sets how the modify link
     * behaves for this entry.
     */
    public void showSettingDescription(final CaiyinSettingResource resource) {

        // Display objects "1" and "2" run identical branches; "3" differs only in showing a group
        // or single target by its description, with no lookup.
        if (!StringUtil2.isBlank(resource.getDisplayObject())
                && resource.getDisplayObject().equals("1")) {

            if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("2")) {

                setupTypeText.setText("设置给"+"群组"+"【"
                        + resource.getSettingDescribe() + "】" + "的通话屏显");
            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("3")) {

                setupTypeText.setText("设置给【所有人】的通话屏显");
            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("1")) {

                // For a single target, the stored description is the first choice. It counts as
                // missing when it is null, blank, or the literal text "null".
                String des = resource.getSettingDescribe();
                AppSettings.logDebug("des=="+des);
                // A missing description falls back to the contact name found through
                // getContactInfo, and then to the bare friendUid when no name exists.
                if(des==null || des.trim().equals("") || des.equals("null")){

                    ContactInfo contactInfo =resource.getContactInfo(activity);
                    if(contactInfo!=null&&!StringUtil2.isBlank(contactInfo.contactname)){
                        des =contactInfo.contactname;
                    }else{
                        des =resource.friendUid;
                    }
                    AppSettings.logDebug("des=="+ des);
                }

                setupTypeText.setText("设置给【" + des + "】的通话屏显");

            }

        } else if (!StringUtil2.isBlank(resource.getDisplayObject())
                && resource.getDisplayObject().equals("2")) {
            // Same handling as for display object "1".
            if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("2")) {

                setupTypeText.setText("设置给"+"群组"+"【"
                        + resource.getSettingDescribe() + "】" + "的通话屏显");

            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("3")) {
                setupTypeText.setText("设置给【所有人】的通话屏显");
            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("1")) {
                String des = resource.getSettingDescribe();
                AppSettings.logDebug("des=="+des);
                if(des==null || des.trim().equals("") || des.equals("null")){

                    ContactInfo contactInfo =resource.getContactInfo(activity);
                    if(contactInfo!=null&&!StringUtil2.isBlank(contactInfo.contactname)){
                        des =contactInfo.contactname;
                    }else{
                        des =resource.friendUid;
                    }
                    AppSettings.logDebug("des=="+ des);
                }

                setupTypeText.setText("设置给【" + des + "】的通话屏显");

            }
        } else if (!StringUtil2.isBlank(resource.getDisplayObject())
                && resource.getDisplayObject().equals("3")) {
            // Under display object "3" the description is shown as stored, even when it is empty.
            if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("2")) {

                setupTypeText.setText("设置给【" + resource.getSettingDescribe()
                        + "】的通话屏显");
            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("3")) {
                setupTypeText.setText("设置给【所有人】的通话屏显");
            } else if (!StringUtil2.isBlank(resource.getSettingType())
                    && resource.getSettingType().equals("1")) {
                setupTypeText.setText("设置给【" + resource.getSettingDescribe()
                        + "】的通话屏显");
            }
        }

        // A real entry shows the modify link, and its listener replaces the clickListener set in
        // initEvents. The placeholder instead shows the "view more" text and hides the link.
        if (!resource.isMore) {
            setupModifyText.setVisibility(View.VISIBLE);

            // Loads the entry's mode, description, origin "1" and target list into the shared
            // CaiXiangSettingLogic singleton before opening the library, so the library screen can
            // read them from there.
            setupModifyText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (resource != null) {
                        PrintLog.i("resource.getSettingType()",
                                "----" + resource.getSettingType());
                        CaiXiangSettingLogic.getInstance().setMode(
                                resource.getSettingType());

                        PrintLog.i("resource.getSettingDescribe()",
                                "----" + resource.getSettingDescribe());
                        CaiXiangSettingLogic.getInstance().setDesString(
                                resource.getSettingDescribe());

                        CaiXiangSettingLogic.getInstance().setFromwhere("1");

                        PrintLog.i("resource.getFriendUid()",
                                "----" + resource.getFriendUid());
                        // Copies the friend id array into a list. A null or empty array yields an
                        // empty list, never null.
                        ArrayList<String> optionalList = new ArrayList<String>();
                        String[] friendIds = resource.getFriendUidList();
                        if (friendIds != null && friendIds.length > 0) {
                            for (int j = 0; j < friendIds.length; j++) {
                                optionalList.add(friendIds[j]);
                            }
                        }

                        CaiXiangSettingLogic.getInstance()
                                .setSettingObjectList(optionalList);

                    }

                    // The library opens even though the singleton was filled only for a non-null
                    // resource.
                    openCaiyinLibrary();
                }
            });

        } else {
            // This also overrides the description text chosen above, so the placeholder always
            // reads as the "view more" entry.
            setupTypeText.setText("查看更多通话屏显");
            setupModifyText.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the dot row with one 10×10 RadioButton per entry, ids 0 to buttonCount-1. The
     * gallery listeners look dots up with getChildAt(position % count), which lines up with this
     * order.
     */
    public void buildRadioButtons(RadioGroup group, int buttonCount) {
        if (buttonCount > 0) {

            RadioButton[] buttons = new RadioButton[buttonCount];

            // Clears the old dots so that repeated calls do not stack extra buttons.
            group.removeAllViews();
            RadioGroup.LayoutParams pl = new RadioGroup.LayoutParams(10, 10);
            for (int i = 0; i < buttonCount; i++) {
                // Each button is taken from an inflated wrapper layout.
                LinearLayout v = (LinearLayout) View.inflate(activity,
                        R.layout.radiobutton, null);
                RadioButton radioButton = (RadioButton) v
                        .findViewById(R.id.radiobutton);
                // Detaching the button from its wrapper is required, since addView throws when a
                // view still has a parent.
                v.removeAllViews();
                buttons[i] = radioButton;
                // The ids equal the child indexes.
                buttons[i].setId(i);

                // pl is one object shared by every button added in this loop.
                if (i == buttonCount - 1) {
                    pl.setMargins(5, 0, 5, 0);
                }

                group.addView(buttons[i], pl);
            }
        }
    }

    private void openCaiyinLibrary() {
        Intent intent = new Intent(activity, CaiyinLibraryActivity.class);
        activity.startActivity(intent);
    }

    private void openBuyCaiyin() {
        Intent intent = new Intent(activity, BuyCaiyinActivity.class);
        activity.startActivity(intent);
    }

    private void openDiyCaiyin() {
        Intent intent = new Intent(activity, DiyCaiyinActivity.class);
        activity.startActivity(intent);
    }

    private void openCollection() {
        Intent intent = new Intent(activity, CollectionCaiyinActivity.class);
        activity.startActivity(intent);
    }

    private void openSetting() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The only screen opened with a result request, using code 3.
     */
    private void openUserInfo() {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivityForResult(intent, 3);
    }

    private void openConsumeRecord() {
        Intent intent = new Intent(activity, ManageDitailActivity.class);
        activity.startActivity(intent);
    }

    private void openAwards() {
        Intent intent = new Intent(activity, MyAwardsTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Fetches the profile on a worker thread. The result is published through the userProfile
     * field, and message 1 is posted only after that field is set, so the handler sees the new
     * value.
     */
    public void loadProfile() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(activity);
                ResultUtil<UserProfile> result = adminBiz.getProfile();
                if (result != null && result.isSuccessed()) {

                    // Message 2 has no handler case, so a failed load leaves the cached name and
                    // photo from showProfile on screen.
                    userProfile = result.getAttachObj();
                    handler.sendEmptyMessage(1);
                } else {

                    handler
                            .sendEmptyMessage(2);
                }
            }
        }).start();

    }

    /**
     * Written by the loadProfile thread and read in handler case 1.
     */
    private UserProfile userProfile;

    /**
     * Paints the header from values saved by an earlier profile load, so the page shows something
     * before the network answers.
     */
    public void showProfile() {

        imageLoader.setImgBackgroundDrawable(avatarView,
                AppSettings.getPhoto(), 0);
        auditBadge.setVisibility(View.GONE);
        titleText.setText(AppSettings.getUsername());
    }

    /**
     * Built with the callback form and no explicit Looper, so it runs on the looper of the thread
     * creating this view. Every UI change coming from the worker threads goes through here.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // profile loaded
                case 1:
                    // The null check skips the update if the profile field was not set.
                    if (userProfile != null) {
                        imageLoader.setImgBackgroundDrawable(avatarView,
                                userProfile.avatarHiFi, 0);
                        auditBadge.setVisibility(View.GONE);
                        // The fresh avatar URL is saved so that showProfile can use it on the next
                        // showLoginState before the request returns.
                        AppSettings.setPhoto(userProfile.avatarHiFi);
                        titleText.setText(userProfile.getNickname());
                    }
                    break;

                // unread messages present
                case 4101:
                    messageTipView.setVisibility(View.VISIBLE);
                    break;

                // setting list loaded
                case 4099:
                    // caiyinResources can be null here if it was cleared after 4099 was posted.
                    if (caiyinResources != null) {
                        // Appends the "more" placeholder as the last gallery entry. Each 4099 adds
                        // one more placeholder to whatever list the thread just published.
                        CaiyinSettingResource systemResource = new CaiyinSettingResource();
                        systemResource.isMore = true;

                        caiyinResources.add(systemResource);

                        // The count includes the placeholder. Five kept entries give 6, which the
                        // adapter's cycleCount and the dot row both use.
                        resourceCount = caiyinResources.size();
                        recommendAdapter.resources = caiyinResources;
                        recommendAdapter.cycleCount = resourceCount;
                        buildRadioButtons(recommendRadioGroup, resourceCount);

                        recommendAdapter.notifyDataSetChanged();
                        // Resets to the first entry and highlights dot 0 by hand, without waiting
                        // for the selection listener.
                        recommendGallery.setSelection(0);
                        View child = recommendRadioGroup.getChildAt(0);
                        if (child != null)
                            child.setBackgroundResource(R.drawable.ico_img_advance_sel);
                        // Loops from 1 so dot 0 keeps its selected drawable.
                        for (int i = 1; i < resourceCount; i++) {
                            View otherChild = recommendRadioGroup.getChildAt(i);
                            if (child != null)
                                otherChild.setBackgroundResource(R.drawable.ico_img_advance);
                        }

                        CaiyinSettingResource resource = caiyinResources
                                .get(0);
                        showSettingDescription(resource);

                    }
                    break;

                // setting list empty or failed
                case 4100:
                    // Pushes the null list and zero count into the existing adapter, so the
                    // gallery shows the empty state without a new adapter. The dots are left as
                    // they were.
                    recommendAdapter.resources = caiyinResources;
                    recommendAdapter.cycleCount = resourceCount;
                    recommendAdapter.notifyDataSetChanged();
                    break;
            }
            return true;
        }
    });

    /**
     * Each row sets a static reply mode that PhoneBroadReceiver reads, starts or cancels an app
     * alarm, shows a toast, highlights its own row, then stores the matching notification button
     * id in AppService.currentState and reposts the notification. The mode values are the same
     * ones onResult maps back to rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mystatus_no_online_id:
                resetStatusColors();

                // The static fields are set before showStatusNotification runs, because that
                // method reads AppService.currentState to pick which notification button to
                // highlight.
                PhoneBroadReceiver.autoReplyMode = 524850;
                // Each non-normal status starts the alarm. Only the normal (online) row cancels
                // it.
                MyApp.getInstance().startUpdateAlarm();
                ToastUtil.makeToast(
                        activity,
                        "已切换为在休息状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。").show();

                noOnlineText.setTextColor(Color.parseColor("#bc08a9"));
                noOnlineIcon
                        .setBackgroundResource(R.drawable.no_online_sel_icon_new);

                AppService.currentState = R.id.notification_rb1;
                showStatusNotification();

                break;

            case R.id.mystatus_ondriving_id:

                resetStatusColors();

                PhoneBroadReceiver.autoReplyMode = 524851;
                MyApp.getInstance().startUpdateAlarm();
                ToastUtil.makeToast(
                        activity,
                        "已切换为开车中状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。").show();
                onDrivingText.setTextColor(Color.parseColor("#bc08a9"));
                onDrivingIcon
                        .setBackgroundResource(R.drawable.ondriving_sel_icon);

                AppService.currentState = R.id.notification_rb2;
                showStatusNotification();

                break;

            case R.id.mystatus_onmeeting_id:

                resetStatusColors();

                PhoneBroadReceiver.autoReplyMode = 524852;
                MyApp.getInstance().startUpdateAlarm();
                ToastUtil.makeToast(
                        activity,
                        "已切换为开会中状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。").show();
                onMeetingText.setTextColor(Color.parseColor("#bc08a9"));
                onMeetingIcon
                        .setBackgroundResource(R.drawable.on_meeting_sel_icon);

                AppService.currentState = R.id.notification_rb3;
                showStatusNotification();

                break;

            case R.id.mystatus_onair_id:

                resetStatusColors();

                PhoneBroadReceiver.autoReplyMode = 524853;
                MyApp.getInstance().startUpdateAlarm();
                ToastUtil.makeToast(
                        activity,
                        "已切换为飞机上状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。").show();
                onAirText.setTextColor(Color.parseColor("#bc08a9"));
                onAirIcon.setBackgroundResource(R.drawable.onair_sel_icon_new);

                AppService.currentState = R.id.notification_rb4;
                showStatusNotification();

                break;

            case R.id.mystatus_on_line_id:

                resetStatusColors();

                PhoneBroadReceiver.autoReplyMode = 524849;
                // The online row cancels the alarm instead of starting it.
                MyApp.getInstance().cancelUpdateAlarm();
                ToastUtil.makeToast(activity, "已切换为正常状态").show();
                onlineText.setTextColor(Color.parseColor("#bc08a9"));
                onlineIcon
                        .setBackgroundResource(R.drawable.online_sel_icon_new);

                AppService.currentState = R.id.notification_rb5;
                showStatusNotification();

                break;

        }
    }

    /**
     * Handles the header buttons and shortcut rows. Rows needing an account open directly when a
     * login is saved; otherwise LoginHelper runs first and the row opens only in onSuccess, and a
     * failed login leaves the user where they were.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The click is logged before the login check. Without a saved login, tapping the
                // avatar does nothing else.
                case R.id.activity_userinfo_icon:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "31");
                    if (AppSettings.isSaveLogin())
                        openUserInfo();
                    break;
                case R.id.setting_btn:
                    openSetting();
                    break;
                // This id belongs to the login hint row. A successful login re-runs
                // showLoginState, which switches the page to the logged-in layout and starts the
                // loads.
                case R.id.mystatus_meetng_lg_id:
                    LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            showLoginState();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;
                case R.id.setup_modify_id:
                    openCaiyinLibrary();
                    break;

                case R.id.myperson_mycaiyin_id:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "37");
                    if (AppSettings.isSaveLogin())
                        openBuyCaiyin();
                    else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openBuyCaiyin();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    break;

                case R.id.myperson_mydiy_id:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "38");
                    if (AppSettings.isSaveLogin())
                        openDiyCaiyin();
                    else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openDiyCaiyin();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    break;

                case R.id.myperson_mycollection_id:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "39");
                    if (AppSettings.isSaveLogin())
                        openCollection();
                    else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openCollection();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }

                    break;

                case R.id.myperson_myconsume_record_id:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "43");
                    if (AppSettings.isSaveLogin())
                        openConsumeRecord();
                    else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openConsumeRecord();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    break;
                case R.id.my_person_on_line_kefu_id:
                    AppBootstrap.openCustomerChat(activity);
                    break;

                case R.id.myperson_mycoupon_id:
                    if (AppSettings.isSaveLogin()) {
                        openAwards();
                    } else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openAwards();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }

                    break;
                // Hides the unread tip before opening the message list. checkUnreadMessages shows
                // it again only when it next finds unread messages.
                case R.id.message_btn:
                    messageTipView.setVisibility(View.GONE);
                    Intent intent = new Intent(activity, MessageActivity.class);
                    activity.startActivity(intent);
                    break;
                // Every id without its own case ends here.
                default:

                    // Forwards the id to the host with a null result, so the host must accept null
                    // results for these codes.
                    callback.onResult(v.getId(), null);
            }
        }
    };

    /**
     * Returns all five status rows to grey text and normal icons. Every selection path calls this
     * before highlighting its own row.
     */
    public void resetStatusColors() {
        noOnlineText.setTextColor(Color.parseColor("#666666"));
        noOnlineIcon
                .setBackgroundResource(R.drawable.no_online_normal_icon_new);

        onDrivingText.setTextColor(Color.parseColor("#666666"));
        onDrivingIcon.setBackgroundResource(R.drawable.ondriving_normal_icon);

        onMeetingText.setTextColor(Color.parseColor("#666666"));
        onMeetingIcon.setBackgroundResource(R.drawable.on_meeting_normal_icon);

        onAirText.setTextColor(Color.parseColor("#666666"));
        onAirIcon.setBackgroundResource(R.drawable.onair_normal_icon_new);

        onlineText.setTextColor(Color.parseColor("#666666"));
        onlineIcon.setBackgroundResource(R.drawable.online_normal_icon_new);

    }

    /**
     * Rebuilds the whole ongoing notification each time, highlighting the button that matches
     * AppService.currentState. Posting under the fixed id 200 replaces the earlier notification
     * instead of adding another.
     */
    public void showStatusNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        // A new RemoteViews starts from the layout's defaults. If currentState matches no case
        // below, no button is highlighted.
        RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.caiyin_notification_layout);

        // Each case passes applyStatusSelection the button id, its selected drawable and its label
        // id.
        switch (AppService.currentState) {

            case R.id.notification_rb1:

                view = applyStatusSelection(view,
                        R.id.notification_rb1,
                        R.drawable.no_online_sel_icon_new,
                        R.id.notification_txt1);
                break;

            case R.id.notification_rb2:

                view = applyStatusSelection(view,
                        R.id.notification_rb2,
                        R.drawable.ondriving_sel_icon,
                        R.id.notification_txt2);
                break;
            case R.id.notification_rb3:

                view = applyStatusSelection(view,
                        R.id.notification_rb3,
                        R.drawable.on_meeting_sel_icon,
                        R.id.notification_txt3);
                break;
            case R.id.notification_rb4:

                view = applyStatusSelection(view,
                        R.id.notification_rb4,
                        R.drawable.onair_sel_icon_new,
                        R.id.notification_txt4);

                break;

            case R.id.notification_rb5:

                view = applyStatusSelection(view,
                        R.id.notification_rb5,
                        R.drawable.online_sel_icon_new,
                        R.id.notification_txt5);

                break;
        }

        // One Intent object is reused for all five buttons, and only its ButtonId extra changes
        // between calls.
        Intent intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
        intent.putExtra("ButtonId", 1);
        view.setOnClickPendingIntent(
                R.id.notification_rb1_rl,
                PendingIntent.getBroadcast(context, 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // Each PendingIntent gets its own request code, 1 through 5. PendingIntent matching
        // ignores extras, so with one shared code FLAG_UPDATE_CURRENT would rewrite a single
        // PendingIntent and every button would send the last ButtonId.
        intent.putExtra("ButtonId", 2);
        view.setOnClickPendingIntent(
                R.id.notification_rb2_rl,
                PendingIntent.getBroadcast(context, 2, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        intent.putExtra("ButtonId", 3);
        view.setOnClickPendingIntent(
                R.id.notification_rb3_rl,
                PendingIntent.getBroadcast(context, 3, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        intent.putExtra("ButtonId", 4);
        view.setOnClickPendingIntent(
                R.id.notification_rb4_rl,
                PendingIntent.getBroadcast(context, 4, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        intent.putExtra("ButtonId", 5);
        view.setOnClickPendingIntent(
                R.id.notification_rb5_rl,
                PendingIntent.getBroadcast(context, 5, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // The RemoteViews layout is the whole body. Tapping the notification's main area fires the
        // PendingIntent from createContentIntent.
        builder.setContent(view)
                .setContentIntent(createContentIntent(2))
                .setWhen(System.currentTimeMillis())
                .setTicker("正在运行")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.drawable.dm_logo_about);
        Notification notification = builder.build();
        // Assigning flags replaces the whole field, so only FLAG_ONGOING_EVENT remains set after
        // this line.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Uses the manager fetched in initData.
        _notificationManager.notify(200, notification);
    }

    /**
     * Works like resetStatusColors followed by a highlight, but on the notification layout: all
     * five buttons are set to normal and then one is marked. The same RemoteViews is returned, so
     * the caller's reassignment leaves it unchanged.
     */
    public RemoteViews applyStatusSelection(RemoteViews view,
                                            int rbId,
                                            int drawableRes,
                                            int textId) {

        // All five buttons are reset first, so the highlight depends only on the arguments and not
        // on the defaults of the inflated layout.
        view.setImageViewResource(R.id.notification_rb1,
                R.drawable.no_online_normal_icon_new);
        view.setImageViewResource(R.id.notification_rb2,
                R.drawable.ondriving_normal_icon);
        view.setImageViewResource(R.id.notification_rb3,
                R.drawable.on_meeting_normal_icon);
        view.setImageViewResource(R.id.notification_rb4,
                R.drawable.onair_normal_icon_new);
        view.setImageViewResource(R.id.notification_rb5,
                R.drawable.online_normal_icon_new);

        view.setTextColor(R.id.notification_txt1,
                Color.parseColor("#666666"));
        view.setTextColor(R.id.notification_txt2,
                Color.parseColor("#666666"));
        view.setTextColor(R.id.notification_txt3,
                Color.parseColor("#666666"));
        view.setTextColor(R.id.notification_txt4,
                Color.parseColor("#666666"));
        view.setTextColor(R.id.notification_txt5,
                Color.parseColor("#666666"));

        // Applied last, so the selected drawable and colour override the grey reset above for this
        // one button.
        view.setImageViewResource(rbId,
                drawableRes);
        view.setTextColor(textId,
                Color.parseColor("#bc08a9"));
        return view;
    }

    /**
     * Wraps an empty Intent with request code 1. flags is passed unchanged to getActivity,
     * and the only call site passes 2.
     */
    public PendingIntent createContentIntent(int flags) {

        Intent intent = new Intent();
        PendingIntent intent_resume = PendingIntent.getActivity(
                context,
                1,
                intent,
                flags);

        return intent_resume;
    }
}
