/*
 * Builds a discovery screen with four parts: a campaign gallery that scrolls itself and shows page
 * dots, a rebate panel whose layout depends on login and a topic switch, the newest friend
 * setting, and a bottom ad gallery. initData binds the views, initEvents attaches one shared click
 * listener, and onResume refreshes the friend count and badges and starts the background loads.
 * Each loader runs on a worker thread and posts a Message with a numeric what code to
 * messageHandler, which applies the result to the views on the handler's thread. The campaign
 * gallery is built in onResult when code 4098 delivers a list, and ads arrive through a
 * RequestView callback. Both galleries then start 3-second auto-scroll threads, which stop once
 * onDestroy clears scrollRunning.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.CampaignRecommendInfo;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.FzTopic;
import com.melvenia.control.bean.FzTopicResult;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.bean.Topic;
import com.melvenia.control.bean.ad.AdInfo;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.biz.ad.CaiYinAdBiz;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.FenzhongActivity;
import com.melvenia.polychrome.ui.FriendDynamicActivity;
import com.melvenia.polychrome.ui.ImageTopicActivity;
import com.melvenia.polychrome.ui.NewUserExpePackageActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.adapter.AdGalleryAdapter;
import com.melvenia.polychrome.ui.adapter.CampaignGalleryAdapter;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Overrides the ActivityView hooks; activity, callback and findViewById2 come from that base type.
 */
public class FoundView extends ActivityView {

    /**
     * Badge shown on resume only when the user is logged in and PresetSettings reports a pending
     * rebate notice; openFengzhong clears both the stored flag and this badge.
     */
    ImageView fzTip;

    /**
     * Badge shown on resume only when the user is logged in and PresetSettings reports new friend
     * dynamics; openFriendDynamic clears both the flag and this badge.
     */
    ImageView friendTip;

    /**
     * Wraps the campaign gallery and its dots, and is made visible only after a non-empty list has
     * been bound in onResult.
     */
    FrameLayout galleryLayout;
    FillGallery recommendGallery;
    RadioGroup recommendRadioGroup;

    TextView sendFriendArrow;
    TextView friendDynamic;
    TextView alreadyCaiyinFriend;
    TextView friendDynamicSetting;
    TextView friendDynamicSettingTime;

    TextView yesterdayAmount;
    TextView accountAmount;
    TextView fengzhongButton;
    TextView nologinTip;

    LinearLayout topicImage;

    LinearLayout fengzhongNologinLayout;
    LinearLayout fengzhongLoginLayout;
    LinearLayout nologinTipLayout;
    LinearLayout friendDynamicLayout;
    LinearLayout sendFriendArrowLayout;

    /**
     * Bottom ad strip, hidden in initData and shown only after loadAds receives a non-empty ad
     * list; the close button hides it again but does not stop the ad scroll thread.
     */
    FrameLayout bottomAdLayout;
    ImageView adCloseButton;
    FillGallery adGallery;

    CaiYinAdBiz adBiz;

    // 推荐列表广告
    CampaignGalleryAdapter recommendAdapter = null;
    /**
     * Starts empty rather than null, so the emptiness check in onResume sends code 4097 on the
     * first resume; a successful 4098 result in onResult replaces it.
     */
    ArrayList<CampaignRecommendInfo> recommendList = new ArrayList<>();
    /**
     * One dot per campaign, indexed like the campaigns, so position % size picks the dot for a
     * gallery position.
     */
    private RadioButton[] radioButtons;

    /**
     * Shared stop flag for both auto-scroll threads; nothing sets it back to true, so a scroll
     * thread started after onDestroy leaves its loop at once without posting.
     */
    Boolean scrollRunning = true;
    /**
     * Written by the gallery selection listener on the handler's thread, and read then incremented
     * by the recommendation scroll thread, which posts the old value before incrementing.
     */
    int recommendPosition = 0;
    /**
     * Same role as recommendPosition for the ad gallery: the selection listener writes it and
     * startAdAutoScroll posts then increments it.
     */
    int adPosition = 0;

    public FoundView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        // Kept for the click and exposure reports sent from the ad gallery listeners.
        adBiz = new CaiYinAdBiz(activity);

        fzTip = (ImageView) findViewById2(R.id.found_fz_tip_id);
        friendTip = (ImageView) findViewById2(R.id.found_friend_tip_id);

        galleryLayout = (FrameLayout) findViewById2(R.id.gallery_gallery_layout);

        recommendGallery = (FillGallery) findViewById2(R.id.gallery_recommend_fillgallery);
        recommendRadioGroup = (RadioGroup) findViewById2(R.id.recommend_radiogroup);

        sendFriendArrow = (TextView) findViewById2(R.id.found_send_friend_arrow_id);
        friendDynamic = (TextView) findViewById2(R.id.found_friend_dynamic_id);
        alreadyCaiyinFriend = (TextView) findViewById2(R.id.found_already_caiyin_friend_id);
        friendDynamicSetting = (TextView) findViewById2(R.id.found_friend_dynamic_setting_id);
        friendDynamicSettingTime = (TextView) findViewById2(R.id.found_friend_dynamic_setting_time_id);

        fengzhongLoginLayout = (LinearLayout) findViewById2(R.id.found_fengzhong_login_id);
        yesterdayAmount = (TextView) findViewById2(R.id.found_fengzhong_yesterday_id);
        accountAmount = (TextView) findViewById2(R.id.found_fengzhong_acount_id);
        fengzhongButton = (TextView) findViewById2(R.id.found_fengzhong_id);
        fengzhongNologinLayout = (LinearLayout) findViewById2(R.id.found_fengzhong_nologin_id);
        nologinTip = (TextView) findViewById2(R.id.found_fengzhong_nologin_tip_id);

        topicImage = (LinearLayout) findViewById2(R.id.topic_iv);

        nologinTipLayout = (LinearLayout) findViewById2(R.id.found_fengzhong_nologin_tip_layout_id);
        friendDynamicLayout = (LinearLayout) findViewById2(R.id.found_friend_dynamic_layout_id);
        sendFriendArrowLayout = (LinearLayout) findViewById2(R.id.found_send_friend_arrow_layout_id);

        bottomAdLayout = (FrameLayout) findViewById2(R.id.bottom_ad_id);
        adCloseButton = (ImageView) findViewById2(R.id.ad_del);
        // Stays hidden until loadAds has a non-empty ad list, so an empty or failed ad query never
        // shows an empty strip.
        bottomAdLayout.setVisibility(View.GONE);

        adGallery = (FillGallery) findViewById2(R.id.ad_id);
    }

    @Override
    public void onResume() {
        // Refreshes the friend count on every resume from the value stored in PresetSettings.
        alreadyCaiyinFriend.setText(String.format(activity.getString(R.string.found_already_caiyin_friend_str), PresetSettings.getFriendsNum(activity)));

        // Signals the host through the callback with code 4097 only while no campaigns are held;
        // once a list has arrived, later resumes skip this request.
        if (recommendList == null || recommendList.size() <= 0) {
            callback.onResult(4097, null);
        }

        // A saved login drives the badges from the stored flags and starts two async loads, whose
        // results come back to the handler as 4112 or 4113 and as 4105.
        if (AppSettings.isSaveLogin()) {
            if (PresetSettings.isHasFzb(activity)) {
                fzTip.setVisibility(View.VISIBLE);
            } else {
                fzTip.setVisibility(View.GONE);
            }
            if (PresetSettings.isFriendDynamic(activity)) {
                friendTip.setVisibility(View.VISIBLE);
            } else {
                friendTip.setVisibility(View.GONE);
            }

            loadFocusTopic();
            loadFriendSettings();
        } else {
            // When logged out, nothing is fetched: the badges are hidden, the panel falls back to
            // the not-logged-in layout, and a fixed notice replaces the friend setting text.
            fzTip.setVisibility(View.GONE);
            friendTip.setVisibility(View.GONE);

            fengzhongNologinLayout.setVisibility(View.VISIBLE);
            fengzhongLoginLayout.setVisibility(View.GONE);

            friendDynamicSetting.setText("您的好友还没有设置彩印哦!");
            friendDynamicSettingTime.setText("");
        }

        // The ad query repeats on each resume until a non-empty ad list has been stored.
        if (adInfos == null || adInfos.size() <= 0) {
            loadAds();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the recommendation and ad auto-scroll threads after their current sleep.
        scrollRunning = false;
    }

    /**
     * Fetches friend settings on a worker thread and posts only the first entry to the handler as
     * 4105; a null, failed or empty result posts nothing and leaves the previous text in place.
     */
    private void loadFriendSettings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinCommonBiz biz = new CaiYinCommonBiz(activity);
                ResultUtil<CaiyinSettingResult> friendSettingSelect = biz.getFriendSettingSelect("0",
                        "12", "", "", false);
                if (friendSettingSelect != null && friendSettingSelect.isSuccessed()) {
                    CaiyinSettingResult caiyinSettingResult = friendSettingSelect.getAttachObj();
                    if (caiyinSettingResult != null && caiyinSettingResult.getmCaiyinSettingResourceList() != null
                            && caiyinSettingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList != null
                            && caiyinSettingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList.size() > 0) {
                        Message msg = new Message();
                        msg.obj = caiyinSettingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList.get(0);
                        msg.what = 4105;
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void initEvents() {
        // Each layout and the text view inside it share the listener, so a tap on either reaches
        // the same case in clickListener.
        sendFriendArrow.setOnClickListener(clickListener);
        friendDynamic.setOnClickListener(clickListener);
        fengzhongButton.setOnClickListener(clickListener);
        nologinTip.setOnClickListener(clickListener);
        topicImage.setOnClickListener(clickListener);

        nologinTipLayout.setOnClickListener(clickListener);
        friendDynamicLayout.setOnClickListener(clickListener);
        sendFriendArrowLayout.setOnClickListener(clickListener);
        adCloseButton.setOnClickListener(clickListener);
    }

    /**
     * Clears the stored rebate notice before opening FenzhongActivity, so the badge also stays
     * hidden on later resumes.
     */
    private void openFengzhong() {
        PresetSettings.setHasFzb(activity, false);
        fzTip.setVisibility(View.GONE);
        Intent intent = new Intent(activity, FenzhongActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Clears the stored friend-dynamic flag and hides the badge before opening
     * FriendDynamicActivity.
     */
    private void openFriendDynamic() {
        friendTip.setVisibility(View.GONE);
        PresetSettings.setFriendDynamic(activity, false);
        Intent intent = new Intent(activity, FriendDynamicActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Dispatches on view id; the paired layout and child ids fall through to one shared action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.found_fengzhong_nologin_tip_layout_id:
                case R.id.found_fengzhong_nologin_tip_id:
                    // A logged-in user opens the rebate screen directly; anyone else goes through
                    // the default login and continues only from onSuccess, so a failed login
                    // leaves the screen unchanged.
                    if (AppSettings.isSaveLogin()) {
                        openFengzhong();
                    } else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                openFengzhong();
                            }

                            @Override
                            public void onFailure() {
                                //do nothing
                            }
                        });
                    }
                    break;
                case R.id.found_fengzhong_id:
                    // This button opens the rebate screen without a login check.
                    openFengzhong();
                    break;
                case R.id.found_friend_dynamic_layout_id:
                case R.id.found_friend_dynamic_id:
                    if (AppSettings.isSaveLogin()) {
                        openFriendDynamic();
                    } else {
                        LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {

                            @Override
                            public void onSuccess() {
                                openFriendDynamic();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    break;
                case R.id.found_send_friend_arrow_layout_id:
                case R.id.found_send_friend_arrow_id:
                    // Opens CreateGroupFriendsActivity with the extra from set to 1 and the
                    // new-task flag.
                    Intent intent = new Intent();
                    intent.putExtra("from", "1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, CreateGroupFriendsActivity.class);
                    activity.startActivity(intent);
                    break;
                case R.id.ad_del:
                    // Hides only the strip; the ad auto-scroll thread keeps posting selections.
                    bottomAdLayout.setVisibility(View.GONE);
                    break;
                case R.id.topic_iv:
                    // Passes the current topics list to ImageTopicActivity under the key list.
                    Intent intentTopic = new Intent(activity, ImageTopicActivity.class);
                    intentTopic.putExtra("list", topics);
                    activity.startActivity(intentTopic);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.view_found_layout;
    }

    @Override
    protected void onResult(int requestCode, ResultUtil<?> resultUtil) {
        // Only code 4098 is handled. A null or failed result keeps the existing list, and the
        // adapter, dots, listeners and scroll thread are set up only while recommendAdapter is
        // still null, so later results replace recommendList without rebinding the gallery.
        switch (requestCode) {
            case 4098:

                if (resultUtil != null && resultUtil.isSuccessed()) {
                    recommendList = (ArrayList<CampaignRecommendInfo>) resultUtil.getAttachObj();
                }

                if (recommendList != null && recommendList.size() > 0 && recommendAdapter == null) {
                    int size = recommendList.size();

                    recommendAdapter = new CampaignGalleryAdapter(activity, recommendList, activity);
                    recommendGallery.setAdapter(recommendAdapter);
                    // Creates as many dots as there are campaigns, which the modulo index in
                    // onItemSelected depends on.
                    createRadioButtons(size);

                    galleryLayout.setVisibility(View.VISIBLE);

                    recommendGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Gallery positions can exceed the list size, so the entry is picked
                            // with position % size; for example, with 4 campaigns, position 9
                            // opens entry 1.
                            if (recommendList != null && recommendList.size() > 0) {
                                CampaignRecommendInfo info = recommendList.get(position % recommendList.size());

                                // Dispatches on the template type string. Types 2, 3, 5 and 6
                                // report a visit before opening their screen, types 7 and 8 open
                                // without a report, and a null or any other type does nothing.
                                if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("2")) {
                                    StartupUpdater.reportActivityVisit(info.getCampaignId(), activity);
                                    Intent intent = new Intent();
                                    intent.putExtra("templateName", info.getCampaignName());
                                    intent.putExtra("templateUrl", info.getCampaignPbsUrl());
                                    intent.putExtra("templateId", info.campaignId);
                                    intent.putExtra("hasTemplateLoginStatus", false);
                                    intent.setClass(activity, PBSTemplateActivity.class);
                                    activity.startActivity(intent);
                                } else if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("3")) {
                                    StartupUpdater.reportActivityVisit(info.getCampaignId(), activity);
                                    Intent intent = new Intent();
                                    intent.putExtra("templateId", info.getCampaignId());
                                    intent.setClass(activity, EventTemplateActivity.class);
                                    activity.startActivity(intent);
                                } else if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("5")) {
                                    try {
                                        StartupUpdater.reportActivityVisit(info.getCampaignId(), activity);
                                        Intent intent = new Intent();
                                        // Type 5 hands the campaign URL to any app that handles
                                        // ACTION_VIEW; if starting it throws, for example when
                                        // nothing can open the URL, an error toast is shown
                                        // instead.
                                        intent.setData(Uri.parse(info.getCampaignPbsUrl()));
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        AppSettings.showError("请安装浏览器");
                                    }
                                } else if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("6")) {
                                    StartupUpdater.reportActivityVisit(info.getCampaignId(), activity);
                                    try {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, SignActivity.class);
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        AppSettings.showError(activity.getString(R.string.event_list_view_toast_one));
                                    }
                                } else if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("7")) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, NewUserExpePackageActivity.class);
                                    activity.startActivity(intent);
                                } else if (info.getCampaignTemplateType() != null
                                        && info.getCampaignTemplateType()
                                                .equals("8")) {
                                    /**
                                     * 跳转至彩印图库
                                     */
                                    Intent intent = new Intent();
                                    // Type 8 opens the library screen with the campaign id and
                                    // name plus fixed flag and mType values in a Bundle.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", info.getCampaignId());
                                    bundle.putString("title", info.getCampaignName());
                                    bundle.putString("flag", "7");
                                    bundle.putInt("mType", 4);
                                    intent.putExtras(bundle);
                                    intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
                                    activity.startActivity(intent);
                                }

                            }
                        }
                    });

                    recommendGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A position below twice the list size is pushed forward by two full
                            // rounds and reselected, which calls this listener again with the
                            // larger position. For example, with size 3, position 1 becomes 7, and
                            // 7 % 3 is still 1, so the same campaign stays in view.
                            recommendPosition = position;
                            if (position < recommendList.size() * 2) {
                                recommendPosition = recommendPosition + recommendList.size() * 2;
                                recommendGallery.setSelection(recommendPosition, true);
                            }
                            // Highlights the dot at position % size and resets all the others;
                            // this needs the radio group to hold exactly size children, as
                            // createRadioButtons builds them for the first list.
                            int size = recommendList.size();
                            if (recommendRadioGroup != null) {
                                recommendRadioGroup.getChildAt(position % size).setBackgroundResource(
                                        R.drawable.ico_img_advance_sel);
                                for (int i = 0; i < size; i++) {
                                    if (i != position % size) {
                                        recommendRadioGroup.getChildAt(i).setBackgroundResource(
                                                R.drawable.ico_img_advance);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });

                    // Started only once, inside the recommendAdapter == null branch.
                    startRecommendAutoScroll();

                }
                break;

        }
    }

    /**
     * Rebuilds the dot row with count buttons whose ids are their indexes, 0 to count - 1; a count
     * of zero or less leaves both the group and the array untouched.
     */
    public void createRadioButtons(int count) {
        if (count > 0) {
            radioButtons = new RadioButton[count];
            recommendRadioGroup.removeAllViews();

            // The same 10 by 10 pixel LayoutParams object is passed to every addView, so the
            // margins set on the last pass end up held by every button.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(10, 10);
            for (int i = 0; i < count; i++) {
                LinearLayout v = (LinearLayout) View.inflate(activity, R.layout.radiobutton, null);
                RadioButton rBtn = (RadioButton) v.findViewById(R.id.radiobutton);
                // Detaches the RadioButton from its inflated parent first, because a view that
                // already has a parent cannot be added to the radio group.
                v.removeAllViews();
                radioButtons[i] = rBtn;
                radioButtons[i].setId(i);
                if (i == count - 1) {
                    lp.setMargins(5, 0, 5, 0);
                }
                recommendRadioGroup.addView(radioButtons[i], lp);
            }
        }
    }

    /**
     * Every 3000 ms, posts code 4103 with the current recommendPosition and then increments it,
     * until scrollRunning is false. Because the selection listener rewrites the field, each post
     * follows the gallery's real selection plus one. An interrupt or any other exception ends the
     * thread after printing the stack trace.
     */
    public void startRecommendAutoScroll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (scrollRunning) {
                        Thread.sleep(3000);
                        Message msg = new Message();
                        msg.what = 4103;
                        msg.obj = recommendPosition++;
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same loop as startRecommendAutoScroll for the ad gallery: it posts code 4100 with adPosition
     * every 3000 ms, then increments it, until scrollRunning is false.
     */
    public void startAdAutoScroll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (scrollRunning) {
                        Thread.sleep(3000);
                        Message msg = new Message();
                        msg.what = 4100;
                        msg.obj = adPosition++;
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * this view; all view updates from the worker threads pass through here.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4103:
                    // This local takes the position carried by the message and shadows the field
                    // of the same name.
                    int recommendPosition = (Integer) msg.obj;
                    recommendGallery.setSelection(recommendPosition, true);
                    break;
                case 4112:
                    FzTopic fzTopic = (FzTopic) msg.obj;

                    // The topic switch picks the panel: when on, it shows the logged-in layout and
                    // loads the amounts; when off, it shows the not-logged-in layout.
                    if (fzTopic.isSwitch()) {
                        fengzhongNologinLayout.setVisibility(View.GONE);
                        fengzhongLoginLayout.setVisibility(View.VISIBLE);

                        loadRebateAmount();
                    } else {
                        fengzhongNologinLayout.setVisibility(View.VISIBLE);
                        fengzhongLoginLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4113:
                    // Sent when the topic query fails or returns no topic, so the panel falls back
                    // to the not-logged-in layout.
                    fengzhongNologinLayout.setVisibility(View.VISIBLE);
                    fengzhongLoginLayout.setVisibility(View.GONE);
                    break;
                case 4114:
                    RebateAmountResult rebateAmountResult = (RebateAmountResult) msg.obj;

                    // Sets both amount texts from the rebate result as given, with no formatting.
                    if (rebateAmountResult != null) {
                        yesterdayAmount.setText(rebateAmountResult.yesterdayAmount);
                        accountAmount.setText(rebateAmountResult.overplusAmount);
                    }
                    break;
                case 4100:
                    int adFlag = (Integer) msg.obj;
                    adGallery.setSelection(adFlag, true);
                    break;
                case 4105:
                    // Shows the contact name for the friend when one is found and not blank;
                    // otherwise it falls back to the raw friendUid in the same format string.
                    CaiyinSettingResource settingInfo = (CaiyinSettingResource) msg.obj;
                    ContactInfo info = settingInfo.getContactInfo(activity);

                    String name = "";
                    if (info != null && !StringUtil2.isBlank(info.contactname)) {
                        name = info.contactname;
                        name = String.format(activity.getString(R.string.found_friend_new_setting_tip_str), name);
                    } else {
                        name = String.format(activity.getString(R.string.found_friend_new_setting_tip_str),
                                settingInfo.friendUid);
                    }

                    // Colors the first 4 characters and the last 8 gray, and the middle with the
                    // highlight color. The fixed offsets need the formatted text to be at least 12
                    // characters long; for example, a 20-character string gets the ranges 0-4,
                    // 4-12 and 12-20.
                    SpannableString ss = new SpannableString(name);
                    ss.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(R.color.color_666666)),
                            0,
                            4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(R.color.color_bc08a9)),
                            4,
                            ss.length() - 8,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(R.color.color_666666)),
                            ss.length() - 8,
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    friendDynamicSetting.setText(ss);
                    friendDynamicSettingTime.setText(settingInfo.getSettingFormDate());

                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected View createTitleView() {
        return null;
    }

    /**
     * 获取金额
     */
    private void loadRebateAmount() {
        // Posts 4114 with the amounts when the call succeeds and carries a body, and posts 4115
        // when it fails or has no body.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinFZBiz biz = new CaiYinFZBiz(activity);

                ResultUtil<RebateAmountResult> rebateAmount = biz.getRebateAmount();

                Message msg = new Message();
                if (rebateAmount != null && rebateAmount.isSuccessed()) {
                    RebateAmountResult rebateAmountResult = rebateAmount.getAttachObj();

                    if (rebateAmountResult != null) {
                        msg.what = 4114;
                        msg.obj = rebateAmountResult;
                        messageHandler.sendMessage(msg);
                    } else {
                        msg.what = 4115;
                        messageHandler.sendMessage(msg);
                    }
                } else {
                    msg.what = 4115;
                    messageHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Passed to ImageTopicActivity as the list extra when the topic image is tapped.
     */
    ArrayList<Topic> topics = new ArrayList<Topic>();

    /**
     * 获取话题
     */
    public void loadFocusTopic() {
        // Posts 4112 with the topic when the call succeeds and carries one; any failure or missing
        // topic posts 4113.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinFZBiz biz = new CaiYinFZBiz(activity);

                ResultUtil<FzTopicResult> topicResult = biz.getFocusTopicDetail();

                Message msg = new Message();
                if (topicResult != null && topicResult.isSuccessed()) {
                    FzTopicResult result = topicResult.getAttachObj();

                    if (result != null && result.fzTopic != null) {
                        msg.what = 4112;
                        msg.obj = result.fzTopic;
                        messageHandler.sendMessage(msg);
                    } else {
                        msg.what = 4113;
                        messageHandler.sendMessage(msg);
                    }
                } else {
                    msg.what = 4113;
                    messageHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    // 广告栏
    ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();

    /**
     * 加载广告栏
     */
    private void loadAds() {
        // Failure and completion are only logged. On failure, the bottom strip stays hidden and
        // adInfos stays empty, so the next onResume queries again.
        RequestView<QueryAdsPlantformResult> requestCallback = new RequestView<QueryAdsPlantformResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                PrintLog.i("广告msg", msg);

            }

            @Override
            public void onComplete() {
                PrintLog.i("广告msg", "广告加载完成");

            }

            @Override
            public void onSuccess(QueryAdsPlantformResult result) {
                // A null result or a missing or empty ad list returns before adInfos or any view
                // is touched.
                if (result != null && result != null && result.adList != null && result.adList.adInfos != null
                        && result.adList.adInfos.size() > 0) {
                    adInfos = result.adList.adInfos;
                } else {
                    return;
                }
                if (adInfos != null && adInfos.size() > 0) {

                    // Binds the adapter, shows the strip, and attaches click, selection and
                    // auto-scroll; each successful callback with ads starts one more scroll
                    // thread.
                    AdGalleryAdapter adAdapter = new AdGalleryAdapter(activity, adInfos, activity);
                    adGallery.setAdapter(adAdapter);
                    bottomAdLayout.setVisibility(View.VISIBLE);

                    adGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Uses the same modulo mapping as the campaign gallery, so large
                            // gallery positions wrap onto the ad list.
                            final AdInfo adInfo = adInfos.get(position % adInfos.size());

                            if (adInfo != null) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(adInfo.AD_URL));
                                intent.setAction("android.intent.action.VIEW");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);

                                // The click report runs on its own thread after the ad URL has
                                // been opened, so the tap handler does not wait for it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adBiz.postClickData(AppSettings.getPhoneNum(), adInfo.AD_INSERTURL,
                                                adInfo.AD_INSERTCODE, "SDK_CAIYIN_001_02", adInfo.AD_ID,
                                                adInfo.AD_CLICKURL);
                                    }
                                }).start();
                            }
                        }
                    });

                    adGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Pushes low positions forward by two full rounds, as the campaign
                            // gallery does, so position % size still names the same ad.
                            adPosition = position;
                            PrintLog.i("广告循环位置", "adFlag==" + adPosition);
                            if (position < adInfos.size() * 2) {
                                adPosition = adPosition + adInfos.size() * 2;
                                adGallery.setSelection(adPosition, true);
                            }

                            // Sends an exposure report on each selection, including the
                            // reselection just made; the worker reads adPosition when it runs, so
                            // it reports whichever ad the field points to at that moment.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AdInfo adInfo = adInfos.get(adPosition % adInfos.size());
                                    if (adInfo != null) {
                                        adBiz.postExposureData(AppSettings.getPhoneNum(), adInfo.AD_INSERTURL,
                                                adInfo.AD_INSERTCODE, "SDK_CAIYIN_001_02", adInfo.AD_ID,
                                                adInfo.AD_IMPRESSURL);
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });
                    startAdAutoScroll();
                }
            }
        };

        CaiYinAdBiz biz = new CaiYinAdBiz(activity);
        // Queries ads for the screen platform id and a fixed placement code, the same code used in
        // the click and exposure reports; the result arrives in requestCallback.
        biz.queryAdsPlantform(ScreenUtil.platformId + "", "SDK_CAIYIN_001_02", requestCallback);

    }
}
