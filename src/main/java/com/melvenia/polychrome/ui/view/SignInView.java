/*
 * Drives a daily check-in screen. It shows an activity banner and description, the user's monthly
 * check-in count and coupon tip, a check-in or login button, and a swipeable three-month calendar
 * that marks signed dates. Sign data is not fetched here: the view asks its host through
 * callback.onResult with an action id (4161 user sign info, 4162 sign list, 4163 check in), and
 * the replies come back in onResult, where 4098 also delivers the activity info. initData must run
 * first, because it binds every view, sets the calendar to the time from UTCCode and builds the
 * flipper pages that later handlers refresh. Month navigation, the reply handlers and the calendar
 * grids share state through the static today and selectedMonth fields, the
 * calendar/displayMonth/displayYear trio, and the signInfoByDate map handed to every
 * CalendarAdapter.
 */
package com.melvenia.polychrome.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.GetSignList;
import com.melvenia.control.bean.GetUserSignInfo;
import com.melvenia.control.bean.SignInfo;
import com.melvenia.control.bean.UserSignRsp;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.adapter.CalendarAdapter;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.dialog.ShareDialog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.widget.CheckInScrollView;
import com.melvenia.polychrome.widget.GridViewHorizontalInScrollView;
import com.melvenia.prize.ui.MyAwardsTabActivity;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 签到
 */
public class SignInView extends ActivityView {
    // 今天日期
    public static Calendar today = Calendar.getInstance();
    /**
     * Month currently selected for sign-list requests, held in the string form DateUtil produces.
     * requestSignList seeds it with the month after today, and shiftMonth moves it one step at a
     * time. Being static, it is shared by all instances.
     */
    public static String selectedMonth = "";
    public static String selectedDateText = "";

    private GridViewHorizontalInScrollView prevMonthGrid;// 上一个月日历的GridView
    private GridViewHorizontalInScrollView curMonthGrid;// 当前月日历的GridView
    private GridViewHorizontalInScrollView nextMonthGrid;// 下一个月日历的GridView

    /**
     * Each adapter is recreated on every refreshCalendars call and receives signInfoByDate, so the
     * reply handlers only mutate the map and call notifyDataSetChanged on whichever adapters
     * exist.
     */
    private CalendarAdapter prevMonthAdapter;// 上一个月的日历适配器
    private CalendarAdapter curMonthAdapter;// 当前月日历的适配器
    private CalendarAdapter nextMonthAdapter;// 下一个月日历的适器
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private ViewFlipper monthFlipper;
    private LinearLayout calendarPad;
    private LinearLayout calendarLayout;

    /**
     * Set from a successful 4098 reply; bindActivityInfo and showShareDialog do nothing while it
     * is null.
     */
    public GetActivityInfo activityInfo;
    /**
     * Set from a successful 4161 reply and patched locally after a successful check-in;
     * bindSignState draws the count, coupon tip and button state from it.
     */
    GetUserSignInfo userSignInfo;

    LinearLayout loginLayout;
    LinearLayout signLayout;
    TextView dateText;
    TextView contentText;
    TextView signButton;// 签到按钮
    TextView sendTipText;
    ImageView shareButton;// 分享按钮
    ImageView bannerImage;
    FrameLayout bannerLayout;
    ShareManager shareManager;
    Button sendButton;
    WebView descriptWebView;

    CheckInScrollView scrollView;

    /**
     * Becomes true after a successful 4163 reply and is never reset in this class; it is public
     * and not read here.
     */
    public boolean signedThisSession = false;

    private TextView monthTitle = null;// 日历中间的月份显示
    private ImageView prevMonthButton = null;// 上一个月按钮
    private ImageView nextMonthButton = null;// 下一个月按钮
    /**
     * Month being displayed. previousMonth and nextMonth move it, and refreshCalendars derives all
     * three grids from it.
     */
    private Calendar calendar = Calendar.getInstance();// 当前显示的月份
    /**
     * Zero-based month (as Calendar.MONTH) and year, copied from calendar by syncMonthTitle.
     * previousMonth and nextMonth step these first and then write them back into calendar, so the
     * pair must stay in step with it.
     */
    private int displayMonth = 0;
    private int displayYear = 0;
    /**
     * Applied to both today and calendar in resetToToday, so weeks start on Monday in both.
     */
    private int firstDayOfWeek = Calendar.MONDAY;// 星期一作为第一天
    /**
     * Built in initData around FlingListener and handed to the scroll view through
     * setGestureDetector.
     */
    public GestureDetector gestureDetector = null;
    private String cachedText = "";

    /**
     * Replaced wholesale by each successful sign-list reply; the calendars are given
     * signInfoByDate, not this list.
     */
    ArrayList<SignInfo> signInfoList = new ArrayList<SignInfo>();

    /**
     * Keyed by signDate, and it only grows. handleSignList adds dates it has not seen, a
     * successful check-in puts today's entry, and nothing here removes keys, so dates from earlier
     * months stay marked.
     */
    private HashMap<String, SignInfo> signInfoByDate = new HashMap<String, SignInfo>();// 当月所有已签到日期的信息

    /**
     * Attached to all four slide animations, so when a flip's in and out animations end, the grids
     * are rebuilt around the month that previousMonth or nextMonth already wrote into calendar.
     */
    Animation.AnimationListener monthAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            refreshCalendars(signInfoByDate);
        }
    };

    /**
     * Shared by both arrow buttons (wired in initData) and the share button (wired in initEvents);
     * the case is chosen by the clicked view's id.
     */
    View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The left arrow flips back, steps calendar back one month, and also moves
                // selectedMonth back through shiftMonth, which can send a 4162 request for that
                // month.
                case R.id.ivPreMonth:
                    monthFlipper.setInAnimation(slideLeftIn);
                    monthFlipper.setOutAnimation(slideLeftOut);
                    monthFlipper.showPrevious();
                    previousMonth();

                    shiftMonth(-1);

                    break;
                // The right arrow flips forward and steps calendar ahead one month. Unlike the
                // left arrow, it leaves selectedMonth unchanged and sends no 4162 request.
                case R.id.ivNextMonth:
                    monthFlipper.setInAnimation(slideRightIn);
                    monthFlipper.setOutAnimation(slideRightOut);
                    monthFlipper.showNext();
                    nextMonth();

                    break;
                case R.id.sign_share:
                    showShareDialog();

                    break;
                default:
                    break;
            }
        }
    };

    public SignInView(Context context, ResultCallback calllback) {
        super(context, calllback);
    }

    /**
     * Binds every view used later, sizes the banner, sets up the calendar and gestures, and asks
     * for the sign list when a login is saved. The reply handlers use these fields without null
     * checks.
     */
    @Override
    protected void initData() {
        sendButton = (Button) findViewById(R.id.sign_send_btn);
        shareManager = ShareManager.getInstance();
        bannerLayout = (FrameLayout) findViewById(R.id.sign_banner_layout);
        loginLayout = (LinearLayout) findViewById(R.id.sign_login_layout);
        signLayout = (LinearLayout) findViewById(R.id.sign_layout);
        dateText = (TextView) findViewById(R.id.sign_date);
        contentText = (TextView) findViewById(R.id.sign_content);
        signButton = (TextView) findViewById(R.id.sign_btn);
        descriptWebView = (WebView) findViewById(R.id.sign_descript);
        setupWebView(descriptWebView);
        shareButton = (ImageView) findViewById(R.id.sign_share);
        sendTipText = (TextView) findViewById(R.id.sign_send_tip);
        bannerImage = (ImageView) findViewById(R.id.sign_banner_image);
        prevMonthButton = (ImageView) findViewById(R.id.ivPreMonth);
        prevMonthButton.setOnClickListener(navigationClickListener);
        nextMonthButton = (ImageView) findViewById(R.id.ivNextMonth);
        nextMonthButton.setOnClickListener(navigationClickListener);
        scrollView = (CheckInScrollView) findViewById(R.id.scrollView_layout);

        calendarLayout = (LinearLayout) findViewById(R.id.checkinCalendarLayout);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Banner height is three quarters of the screen width, e.g. a 1080 px wide screen gives an
        // 810 px tall banner.
        int height = width * 3 / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        bannerLayout.setLayoutParams(params);

        monthFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        calendarPad = (LinearLayout) findViewById(R.id.llCalendarPad);

        monthTitle = (TextView) findViewById(R.id.tvShowTime);
        prevMonthButton = (ImageView) findViewById(R.id.ivPreMonth);
        nextMonthButton = (ImageView) findViewById(R.id.ivNextMonth);

        // calendar now holds the time from UTCCode. syncMonthTitle then moves it to day 1 and
        // copies month and year into displayMonth/displayYear, which the arrow and fling steps
        // start from.
        calendar = resetToToday();
        // 将当前时间显示到界面上
        syncMonthTitle();

        // The slide animations are loaded once here and swapped onto the flipper before each flip.
        slideLeftIn = AnimationUtils.loadAnimation(activity, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(activity, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);

        slideLeftIn.setAnimationListener(monthAnimationListener);
        slideLeftOut.setAnimationListener(monthAnimationListener);
        slideRightIn.setAnimationListener(monthAnimationListener);
        slideRightOut.setAnimationListener(monthAnimationListener);

        // Builds the three pages with whatever signInfoByDate holds now; later sign-list replies
        // only notify the adapters.
        refreshCalendars(signInfoByDate);

        gestureDetector = new GestureDetector(activity, new FlingListener());
        scrollView.setGestureDetector(gestureDetector);

        // Logged-out users get no sign-list request here; the login button's success path calls
        // requestSignList instead.
        if (AppSettings.isSaveLogin()) {
            requestSignList();
        }
    }

    /**
     * Steps back one month with year rollover, e.g. displayMonth 0 in 2024 becomes 11 in 2023. Day
     * 1 is set before the month so that a day such as the 31st cannot spill into the following
     * month when the target month is shorter.
     */
    private void previousMonth() {
        displayMonth--;
        if (displayMonth == -1) {
            displayMonth = 11;
            displayYear -= 1;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);
    }

    /**
     * 移动月份
     */
    private void shiftMonth(int offset) {
        // Moves selectedMonth by offset only while the result is not after the month twelve months
        // past today; otherwise nothing changes and no request is sent.
        String oldSelectedMonth = selectedMonth;
        String newSelectedMonth = DateUtil.addMonths(oldSelectedMonth, offset);
        String maxMonth = DateUtil.addMonths(DateUtil.formatDate(today), 12);
        if (DateUtil.isNotAfter(newSelectedMonth, maxMonth)) {
            selectedMonth = newSelectedMonth;
            // Asks the host for a sign list with the new month first and the previous selection
            // second; the reply comes back as 4162 in onResult.
            callback.onResult(4162, new String[] { newSelectedMonth, oldSelectedMonth });
        }
    }

    /**
     * Mirror of previousMonth: month 11 rolls to 0 and the year increases, e.g. December 2024
     * becomes January 2025. Day 1 is again set before the month.
     */
    private void nextMonth() {

        displayMonth++;

        if (displayMonth == 12) {
            displayMonth = 0;
            displayYear += 1;
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);

    }

    /**
     * 将当前时间显示到界面上
     */
    private void syncMonthTitle() {

        // Forcing day 1 keeps calendar on the first of the month, the same anchor previousMonth
        // and nextMonth use.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        displayMonth = calendar.get(Calendar.MONTH);

        displayYear = calendar.get(Calendar.YEAR);

        monthTitle.setText(buildMonthTitle());
    }

    /**
     * Builds the year, the character 年, two spaces, the month and 月, adding 1 because
     * Calendar.MONTH is zero-based. The first five characters, which are a four-digit year plus 年,
     * get one color and everything after them, the month included, gets the other.
     */
    public SpannableString buildMonthTitle() {

        String strYear = calendar.get(Calendar.YEAR) + "年" + "  ";

        String strMonth = DateUtil.formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + " 月";

        String calendarTitle = strYear + strMonth;

        SpannableString spannable = new SpannableString(calendarTitle);

        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_444444)), 0, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff6e00)), 5,
                spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;

    }

    /**
     * 初始化时间
     */
    private Calendar resetToToday() {

        // Both today and calendar take the time from UTCCode instead of the device clock, so the
        // highlighted month and today's date come from that source.
        long time = UTCCode.getTimeLong(); // 获取后台的当前时间

        // today is static and is also read by shiftMonth, requestSignList, the check-in reply and
        // the adapters built in refreshCalendars.
        today.setTimeInMillis(time);

        today.setFirstDayOfWeek(firstDayOfWeek);

        calendar.setTimeInMillis(time);

        calendar.setFirstDayOfWeek(firstDayOfWeek);

        return calendar;
    }

    /**
     * 刷新日历
     */
    private void refreshCalendars(HashMap<String, SignInfo> signInfoByDate) {
        // Three copies of calendar are shifted by -1, 0 and +1 month, so calendar itself is
        // untouched. Each adapter also receives today's zero-based month.
        Calendar preMonth = Calendar.getInstance();
        Calendar curMonth = Calendar.getInstance();
        Calendar nextMonth = Calendar.getInstance();

        preMonth.setTime(calendar.getTime());
        curMonth.setTime(calendar.getTime());
        nextMonth.setTime(calendar.getTime());

        // Fresh grids are inflated on every call without attaching them to calendarPad; the old
        // ones are removed from the flipper below.
        prevMonthGrid = (GridViewHorizontalInScrollView) inflater.inflate(R.layout.calendar_pre, calendarPad, false);
        preMonth.add(Calendar.MONTH, -1);
        prevMonthAdapter = new CalendarAdapter(activity, preMonth, signInfoByDate, today.get(Calendar.MONTH));
        prevMonthGrid.setAdapter(prevMonthAdapter);

        curMonthGrid = (GridViewHorizontalInScrollView) inflater.inflate(R.layout.calendar_cur, calendarPad, false);
        curMonthAdapter = new CalendarAdapter(activity, curMonth, signInfoByDate, today.get(Calendar.MONTH));
        curMonthGrid.setAdapter(curMonthAdapter);

        nextMonthGrid = (GridViewHorizontalInScrollView) inflater.inflate(R.layout.calendar_next, calendarPad, false);
        nextMonth.add(Calendar.MONTH, +1);
        nextMonthAdapter = new CalendarAdapter(activity, nextMonth, signInfoByDate, today.get(Calendar.MONTH));
        nextMonthGrid.setAdapter(nextMonthAdapter);

        // Pages are always re-added as current, next, previous. The current month sits at index 0,
        // showNext from there reaches the next month, and showPrevious wraps round to index 2, the
        // previous month.
        if (monthFlipper.getChildCount() != 0) {
            monthFlipper.removeAllViews();
        }

        monthFlipper.addView(curMonthGrid);
        monthFlipper.addView(nextMonthGrid);
        monthFlipper.addView(prevMonthGrid);

        // The title is refreshed from calendar here because the arrow and fling paths never call
        // syncMonthTitle.
        monthTitle.setText(buildMonthTitle());
    }

    /**
     * Configures the page that shows the activity description; the WebView is set visible once
     * loading reports 100 percent progress.
     */
    @SuppressLint("SetJavaScriptEnabled")
    void setupWebView(final WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setAppCacheEnabled(true);

        settings.setAllowFileAccess(true);

        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setNeedInitialFocus(true);

        settings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    PrintLog.i("PBSTV", "pbs结束了");

                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }
        });
    }

    /**
     * Does nothing until a 4098 reply has set activityInfo; then fills the title, description
     * page, banner and date badge.
     */
    void bindActivityInfo() {

        if (activityInfo != null) {
            if (activityInfo.title != null) {
                setTitle(activityInfo.title);
            }
            if (activityInfo.explain != null) {
                // explain is treated as a URL and loaded into the description WebView.
                descriptWebView.loadUrl(activityInfo.explain);
            }
            // A non-empty banner address is loaded through DownLoadImage with the default banner
            // as placeholder; a null or empty one shows the default banner directly.
            if (activityInfo.bannerAddr != null && !activityInfo.bannerAddr.equals("")) {
                DownLoadImage image = new DownLoadImage(activity, activity.getResources().getDrawable(
                        R.drawable.sign_default_banner));
                image.setImgBackgroundDrawable(bannerImage, activityInfo.bannerAddr, 0);
                // A background thread fetches the two share images, including the actPicShareUrl
                // that the share handlers later look up through Setting.getLocalHighPath. A
                // failure is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
                        try {
                            asyncLoadImageTask.downloadIMGFinish(activityInfo.redPicShareUrl);
                            asyncLoadImageTask.downloadIMGFinish(activityInfo.actPicShareUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                bannerImage.setBackgroundResource(R.drawable.sign_default_banner);
            }

            String date = "";
            if (activityInfo.signDate != null && !activityInfo.signDate.equals("") && activityInfo.week != null
                    && !activityInfo.week.equals("")) {
                // signDate is read by position: characters 4-5 are the month and 6-7 the day, and
                // Integer.valueOf drops leading zeros. So signDate "20240315" yields the week
                // text, a newline and "3.15". A shorter or non-numeric signDate throws here.
                date = activityInfo.week + "\n" + Integer.valueOf(activityInfo.signDate.substring(4, 6)) + "."
                        + Integer.valueOf(activityInfo.signDate.substring(6, 8));
            } else {
                // Without a server sign date and week label, the badge falls back to UTCCode's
                // current week, month and day.
                String currentWeek = UTCCode.getCurrentWeek();
                String currentMonth = UTCCode.getCurrentMonthUTC();
                String currentDay = UTCCode.getCurrentDayUTC();
                date = currentWeek + "\n" + currentMonth + "." + currentDay;
            }

            SpannableString dataString = new SpannableString(date);
            dataString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_0eac70)), 0,
                    dataString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole badge gets one color. The first two characters are drawn at 16dp and the
            // rest at 12dp, which fits a two-character week label.
            dataString.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dataString.setSpan(new AbsoluteSizeSpan(12, true), 2, dataString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateText.setText(dataString);
        }
    }

    /**
     * Redraws the logged-in or logged-out state after each 4098, 4161 and 4163 reply. With a saved
     * login but no userSignInfo yet, only the calendar is shown, and the texts and button keep
     * their previous state.
     */
    void bindSignState() {
        if (AppSettings.isSaveLogin()) {
            calendarLayout.setVisibility(View.VISIBLE);
            String signContent = "";
            if (userSignInfo != null) {
                // A missing or empty signDays counts as 0.
                int signDays = 0;

                if (userSignInfo.signDays != null && !userSignInfo.signDays.equals("")) {
                    signDays = Integer.valueOf(userSignInfo.signDays);
                }
                if (userSignInfo.shareCount != null && !userSignInfo.shareCount.equals("")) {
                    int shareCount = Integer.valueOf(userSignInfo.shareCount);
                }

                signContent = "本月累计签到：" + signDays + " 天";

                SpannableString signDaysText = new SpannableString(signContent);
                signDaysText.setSpan(new AbsoluteSizeSpan(16, true), 0, signDaysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span ranges assume the seven-character prefix "本月累计签到：": 0-7 grey, 7-8 red,
                // the rest grey. Only the first digit of the count falls in the red range, e.g.
                // for 12 days "1" is red and "2 天" grey.
                signDaysText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_666666)), 0, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signDaysText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff4f3f)), 7, 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signDaysText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_666666)), 8,
                        signDaysText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(signDaysText);
                signLayout.setVisibility(View.VISIBLE);
                String couponCount = "";
                if (userSignInfo.count != null && !userSignInfo.count.equals("")) {
                    couponCount = userSignInfo.count;
                } else {
                    couponCount = "0";
                }
                // An empty count is shown as "0". Range 2-3 is red, which covers the first
                // character of couponCount.
                SpannableString couponTip = new SpannableString("您有" + couponCount + "张流量券未领用");

                couponTip.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff4f3f)), 2, 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                sendTipText.setText(couponTip);
                // hasCount decides whether the send button is live; when it is, a click opens
                // MyAwardsTabActivity in a new task.
                if (userSignInfo.hasCount()) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(activity.getResources().getColor(R.color.color_5dbb01));
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转页面到"我的奖品"
                            Intent intent = new Intent();
                            intent.setClass(activity, MyAwardsTabActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(activity.getResources().getColor(R.color.color_cccccc));

                }
                // isSign "1" shows the active check-in button, and "2" or "3" show the disabled
                // already-signed state. Any other value leaves the button as it was.
                if (userSignInfo.isSign != null && !userSignInfo.isSign.equals("")) {
                    if (userSignInfo.isSign.equals("1")) {

                        SpannableString signButtonText = new SpannableString("今日签到");

                        signButtonText.setSpan(new AbsoluteSizeSpan(16, true), 0, "今日签到".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        signButtonText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0,
                                signButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        signButton.setText(signButtonText);

                        signButton.setEnabled(true);
                        signButton.setBackgroundResource(R.drawable.signing);
                        signButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showGreyLoading(R.string.signing_send);
                                // The loading overlay is shown before requesting 4163; onResult
                                // hides it when the reply arrives.
                                callback.onResult(4163, null);

                            }
                        });

                    } else if (userSignInfo.isSign != null && !userSignInfo.isSign.equals("")
                            && (userSignInfo.isSign.equals("3") || userSignInfo.isSign.equals("2"))) {

                        SpannableString signButtonText = new SpannableString("今日已签到");
                        signButtonText.setSpan(new AbsoluteSizeSpan(16, true), 0, signButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        signButtonText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_666666)),
                                0, signButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        signButton.setText(signButtonText);
                        signButton.setBackgroundResource(R.drawable.already_sign);
                        signButton.setEnabled(false);
                    }
                }
            }
        } else {
            // Logged out: the calendar and sign panel are hidden, and the button starts the login
            // flow instead of checking in.
            signLayout.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            SpannableString loginTipText = new SpannableString("您还没有登录哦 ！");
            loginTipText.setSpan(new AbsoluteSizeSpan(16, true), 0, loginTipText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            loginTipText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff4f3f)), 0,
                    loginTipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(loginTipText);

            SpannableString signButtonText = new SpannableString("登录并签到");
            signButtonText.setSpan(new AbsoluteSizeSpan(16, true), 0, "登录并签到".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            signButtonText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, signButtonText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            signButton.setText(signButtonText);
            signButton.setEnabled(true);
            signButton.setBackgroundResource(R.drawable.signing);
            signButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After a successful login the view asks for user sign info (4161) and the
                    // sign list; a failed login changes nothing.
                    LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            // 登录成功
                            callback.onResult(4161, null);

                            requestSignList();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            });
        }
    }

    // 获取列表
    private void requestSignList() {
        // Passes the month after today first and today's formatted date second, the same
        // new-then-old order that shiftMonth uses. selectedMonth becomes that later month, so the
        // next shiftMonth call starts from it.
        String maxMonth = DateUtil.addMonths(DateUtil.formatDate(today), 1);
        selectedMonth = maxMonth;
        callback.onResult(4162, new String[] { maxMonth, DateUtil.formatDate(today) });
    }

    /**
     * Only the share button is wired here; the arrow buttons get the same listener in initData.
     */
    @Override
    protected void initEvents() {
        shareButton.setOnClickListener(navigationClickListener);
    }

    // 弹出分享的对话框，可对栏目进行分享
    public void showShareDialog() {
        // Sharing needs activityInfo for the text, link and image path, so nothing opens before a
        // 4098 reply.
        if (activityInfo == null) {
            return;
        }
        new ShareDialog(activity, new ShareDialog.ShareDialogListener() {

            @Override
            public void onWeixinShare() {
                // WeChat sharing requires the app to be installed and at a supported version, and
                // each failure shows its own toast. The image is the local path that
                // Setting.getLocalHighPath derives from actPicShareUrl.
                if (ShareUtil.isWeChatInstalled(activity)) {
                    if (!ShareUtil.isWeixinVersionSupported(activity)) {
                        ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_version_to_low));
                    } else {
                        String fileName = Setting.getLocalHighPath(activityInfo.actPicShareUrl);
                        shareManager.shareLinkToWeChat(activity, activityInfo.shareInfo, fileName, activityInfo.title,
                                activityInfo.shareAddr);
                    }
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_not_installed));
                }
            }

            @Override
            public void onTencentShare() {// 腾讯分享
                // Tencent sharing sends the share text with the share link appended directly after
                // it.
                String fileName = Setting.getLocalHighPath(activityInfo.actPicShareUrl);

                IntentLauncher.openShareTencent(activity, fileName,
                        activityInfo.shareInfo + activityInfo.shareAddr);
            }

            @Override
            public void onSinaShare() {// 新浪微博分享
                // Without a valid Sina token the user logs in first, and the share is then posted
                // to the UI thread with runOnUiThread; with a valid token it shares at once. Both
                // paths pass 4115 to ShareHelper.shareToSina.
                if (!shareManager.isSinaTokenValid(activity)) {
                    shareManager.loginSina(activity, new ShareManager.SinaLoginListener() {
                        @Override
                        public void onSinaLoginSuccess() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String fileName = Setting.getLocalHighPath(activityInfo.actPicShareUrl);
                                    ShareHelper.shareToSina(activity, fileName,
                                            activityInfo.shareInfo + activityInfo.shareAddr, 4115);
                                }
                            });
                        }
                    });
                } else {
                    String fileName = Setting.getLocalHighPath(activityInfo.actPicShareUrl);
                    ShareHelper.shareToSina(activity, fileName, activityInfo.shareInfo + activityInfo.shareAddr,
                            4115);
                }
            }
        }).show();

    }

    /**
     * Merges one sign-list reply into signInfoByDate and replaces signInfoList with the reply's
     * list. Entries with a null or empty date are skipped, and a date already in the map keeps its
     * existing entry, so today's locally marked check-in survives later lists. A failed reply or
     * empty list changes nothing.
     */
    private void handleSignList(ResultUtil<?> result) {
        if (result.isSuccessed()) {
            GetSignList getSignList = (GetSignList) result.getAttachObj();
            if (getSignList != null && getSignList.signInfos != null) {
                signInfoList = getSignList.signInfos.signInfos;
                if (signInfoList != null && signInfoList.size() > 0) {
                    for (int i = 0; i < signInfoList.size(); i++) {
                        SignInfo signInfo = signInfoList.get(i);
                        if (signInfo != null && signInfo.signDate != null && !"".equals(signInfo.signDate)
                                && !signInfoByDate.containsKey(signInfo.signDate)) {
                            signInfoByDate.put(signInfo.signDate, signInfo);
                        }
                    }
                }

                // The adapters were constructed with this same map instance, so the grids are only
                // notified here, not rebuilt.
                if (prevMonthAdapter != null) {
                    prevMonthAdapter.notifyDataSetChanged();
                }

                if (curMonthAdapter != null) {
                    curMonthAdapter.notifyDataSetChanged();
                }

                if (nextMonthAdapter != null) {
                    nextMonthAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sign_view_layout;
    }

    /**
     * Handles replies to the action ids this view sends through callback.onResult, plus 4098 for
     * activity info. For 4098 and 4161, a null or failed reply keeps the previous data but still
     * rebinds the screen.
     */
    @Override
    protected void onResult(int actionId, ResultUtil<?> result) {
        switch (actionId) {
            case 4098:// 活动信息
                hideLoading();
                if (result != null && result.isSuccessed()) {
                    activityInfo = (GetActivityInfo) result.getAttachObj();

                }
                bindActivityInfo();
                bindSignState();

                break;
            case 4161:// 用户签到信息
                hideLoading();
                if (result != null && result.isSuccessed()) {
                    userSignInfo = (GetUserSignInfo) result.getAttachObj();
                }
                bindSignState();

                break;
            case 4162:// 获取签到列表
                handleSignList(result);

                break;
            case 4163:// 用户签到
                hideLoading();
                if (result != null && result.isSuccessed()) {
                    // On success the view re-requests 4161 for fresh data and also patches the
                    // cached userSignInfo at once. signDays goes up by one ("5" becomes "6") and
                    // isSign becomes "2", so bindSignState immediately shows the disabled
                    // already-signed button.
                    signedThisSession = true;
                    callback.onResult(4161, null);// 签到成功之后去重新获取签到信息

                    if (userSignInfo != null && userSignInfo.signDays != null && !userSignInfo.signDays.equals("")) {
                        int signDays = Integer.valueOf(userSignInfo.signDays);
                        userSignInfo.signDays = (signDays + 1) + "";
                        userSignInfo.isSign = "2";
                    }

                    bindSignState();

                    // 把日历中今天的日期设置为已签到
                    SignInfo si = new SignInfo();

                    // Today's entry is added with put, unlike handleSignList, so it replaces any
                    // existing entry for that date; status "1" marks it as signed.
                    si.signDate = DateUtil.formatDate(today);

                    si.status = "1";// 标记为已签到
                    signInfoByDate.put(si.signDate, si);
                    // 刷新上一个月、本月和下一个月的日历

                    if (prevMonthAdapter != null) {
                        prevMonthAdapter.notifyDataSetChanged();
                    }

                    if (curMonthAdapter != null) {
                        curMonthAdapter.notifyDataSetChanged();
                    }

                    if (nextMonthAdapter != null) {
                        nextMonthAdapter.notifyDataSetChanged();
                    }

                    // The reply's resultText, when not empty, replaces the default success toast.
                    UserSignRsp userSignRsp = (UserSignRsp) result.getAttachObj();

                    String resultText = "签到成功";
                    if (userSignRsp != null && StringUtil.isNotEmpty(userSignRsp.resultText)) {
                        resultText = userSignRsp.resultText;
                    }
                    ToastUtil.showToast(activity, resultText);

                } else {
                    // A failed or null reply only shows a toast; the button state is not redrawn.
                    ToastUtil.showToast(activity, activity.getString(R.string.sing_view_sing_failuer));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle(R.string.sign_send_hongbao);
    }

    // 滑动事件
    class FlingListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Counts a fling as a month change only when it is mostly horizontal. Vertical travel over
         * 150 px cancels it, and horizontal travel must exceed 200 px at more than 200 px/s. E.g.
         * x going from 600 to 300 with a y change of 40 and velocityX -900 is a right-to-left
         * fling and shows the next month.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            // Exceptions from the flip or the month steps are caught and ignored.
            try {
                if (Math.abs(e1.getY() - e2.getY()) > 150) { // 防止对角滑动
                    result = false;

                } else if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 200) { // 右向左滑动

                    // Right-to-left flips forward, steps calendar ahead, and moves selectedMonth
                    // forward through shiftMonth, which requests that month's list unless it
                    // passes the twelve-month limit.
                    monthFlipper.setInAnimation(slideLeftIn);

                    monthFlipper.setOutAnimation(slideLeftOut);

                    monthFlipper.showNext();

                    nextMonth();
                    shiftMonth(1);

                    result = true;

                } else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 200) { // 左向右滑动
                    // Left-to-right flips back and steps calendar back, but it does not call
                    // shiftMonth, so selectedMonth stays as it is and no list is requested.
                    monthFlipper.setInAnimation(slideRightIn);
                    monthFlipper.setOutAnimation(slideRightOut);
                    monthFlipper.showPrevious();
                    previousMonth();
                    result = true;
                }

            } catch (Exception e) {
            }

            return result;

        }
    }

}
