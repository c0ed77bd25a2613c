/*
 * Shows one star's detail screen: a banner header, vote and canvass buttons, a scrolling broadcast
 * line, and two paged grids of pictures and videos, one visible at a time. Work leaves the view
 * through callback.onResult(tag, params), and replies come back through onResult(responseTag,
 * result), which switches on the same tags. Reply 4098 draws the header from the current star and
 * asks for the first page of both grids, reply 4164 replaces the star, and the grid tags append
 * pages to the picList and videoList fields that back the adapters. Canvassing runs a blocking
 * call on its own thread and posts the outcome back to the UI thread.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.PicStarResult;
import com.melvenia.control.bean.Star;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.bean.VideoStarResult;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter;
import com.melvenia.polychrome.ui.adapter.VideoGridAdapter;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.dialog.StarDialog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.ScrollForeverTextView;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.melvenia.polychrome.widget.listview.ScollLoadGridView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Acts as the LoadMoreListener for both grids, so the grids call onLoadMore on it with their own
 * view id.
 */
public class StarDetailView extends ActivityView implements
        LoadMoreListener {
    /**
     * Its height is set in initData from the screen width, and bannerImage inside it gets the same
     * height.
     */
    FrameLayout headerLayout;
    // 头部
    ImageView bannerImage;
    // 投票按钮
    ImageButton voteButton;
    // 拉票按钮
    ImageButton canvassButton;
    // 动态提示
    ScrollForeverTextView dynamicTipView;
    /**
     * Stays null until setStar is called, and onResult 4098 does nothing while it is null. The
     * click handlers and onLoadMore read star.starId, wapUrl and starTxt without a null check.
     */
    Star star;
    // 图片资源视图
    FrameLayout picSourceLayout;
    // 视频资源视图
    FrameLayout videoSourceLayout;
    // 图片资源
    ScollLoadGridView picGridView;
    // 视频资源
    ScollLoadGridView videoGridView;
    TextView picEmptyText;
    TextView videoEmptyText;

    /**
     * Shown just before each request for its grid and hidden as soon as that grid's reply arrives,
     * whether it succeeded or not.
     */
    CommonLoadingView picLoadingView;
    CommonLoadingView videoLoadingView;

    /**
     * Shown only when a grid request fails while the grid has no items yet; its button resends
     * requestParams.
     */
    CommonRefreshView picRefreshView;
    CommonRefreshView videoRefreshView;

    // 图片与视频选择组
    RadioGroup sourceRadioGroup;
    RadioButton picSourceRadio, videoSourceRadio;
    // 拉票对话框
    StarDialog canvassDialog;

    /**
     * Stays null until a successful reply brings at least one item. onResult uses a null adapter
     * to tell a first page apart from a load-more page.
     */
    PosterGridAdapter picAdapter;
    VideoGridAdapter videoAdapter;
    /**
     * Sent as the page size of the first request. The 12 matches gridRows times gridColumns, 3 ×
     * 4, which are passed to setOnLoadListener.
     */
    private int pageSize = 12;
    private int gridRows = 3;
    private int gridColumns = 4;

    /**
     * The same instance is passed to the VideoGridAdapter constructor and is only ever appended to
     * afterwards, with notifyDataSetChanged after each append.
     */
    ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
    /**
     * Gathers every picture page so far in arrival order. Its size decides whether a failed reply
     * shows the refresh view or calls onLoadFailed.
     */
    ArrayList<CRSProfile> picList = new ArrayList<CRSProfile>();
    // offset, pageSize, starId
    String[] requestParams = new String[3];

    // 爱豆详情是否已加载完成
    private boolean dataLoaded = false;

    TextView videoTipText;
    TextView picTipText;

    public StarDetailView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Only stores the reference and redraws nothing. The header is filled when reply 4098 arrives.
     */
    public void setStar(Star star) {
        this.star = star;
    }

    @Override
    protected void initData() {
        // Binds every view field. initEvents uses these fields, so they must be bound before it
        // runs.
        headerLayout = (FrameLayout) findViewById(R.id.dm_star_top_layout);

        bannerImage = (ImageView) findViewById(R.id.banner_star);
        voteButton = (ImageButton) findViewById(R.id.vote_btn);
        canvassButton = (ImageButton) findViewById(R.id.canvass_btn);

        // The header height is the screen width × 43 / 72 in integer math, so a width of 720 gives
        // 430 and a width of 1080 gives 645.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, AppSettings.getWidth()
                * 43 / 72);// 宽高比为72:43
        headerLayout.setLayoutParams(param);

        // The banner gets the same computed height as its header so the image fills it exactly.
        bannerImage.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, AppSettings.getWidth()
                * 43 / 72));

        dynamicTipView = (ScrollForeverTextView)findViewById(R.id.dynamic_tip);

        picSourceLayout = (FrameLayout) findViewById(R.id.star_pic_source_fl);
        videoSourceLayout = (FrameLayout) findViewById(R.id.star_video_source_fl);

        picGridView = (ScollLoadGridView) findViewById(R.id.pic_gridview);
        videoGridView = (ScollLoadGridView) findViewById(R.id.video_gridview);

        picEmptyText = (TextView) findViewById(R.id.star_pic_empty_tv);
        videoEmptyText = (TextView) findViewById(R.id.star_video_empty_tv);

        picLoadingView = (CommonLoadingView) findViewById(R.id.star_pic_loading);
        videoLoadingView = (CommonLoadingView) findViewById(R.id.star_video_loading);

        picRefreshView = (CommonRefreshView) findViewById(R.id.star_pic_refresh_loading);
        videoRefreshView = (CommonRefreshView) findViewById(R.id.star_video_refresh_loading);

        sourceRadioGroup = (RadioGroup) findViewById(R.id.star_source_layout);
        picSourceRadio = (RadioButton) findViewById(R.id.pic_source_rb);
        videoSourceRadio = (RadioButton) findViewById(R.id.video_source_rb);

        videoTipText = (TextView) findViewById(R.id.video_tip);
        picTipText = (TextView) findViewById(R.id.pic_tip);
    }

    @Override
    protected void initEvents() {
        // 投票
        voteButton.setOnClickListener(clickListener);
        // The canvass button and the broadcast line share clickListener, which switches on the
        // clicked view's id.
        canvassButton.setOnClickListener(clickListener);

        dynamicTipView.setOnClickListener(clickListener);
        // The listener is registered before the picture radio is checked, so that check already
        // runs sourceCheckListener and hides the video layout.
        sourceRadioGroup.setOnCheckedChangeListener(sourceCheckListener);

        // 默认选中显示图片
        picSourceRadio.setChecked(true);

        // A retry reuses the first-page parameters stored in requestParams when reply 4098 was
        // handled.
        picRefreshView.setRefreshOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picLoadingView.show();
                callback.onResult(R.id.pic_gridview, requestParams);
            }
        });
        videoRefreshView.setRefreshOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videoLoadingView.show();
                callback.onResult(R.id.video_gridview, requestParams);
            }
        });
    }

    /**
     * Shows the layout for the checked source and hides the other. Any other checked id leaves
     * both layouts as they are.
     */
    RadioGroup.OnCheckedChangeListener sourceCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.pic_source_rb:
                    picSourceLayout.setVisibility(View.VISIBLE);
                    videoSourceLayout.setVisibility(View.GONE);
                    break;
                case R.id.video_source_rb:
                    picSourceLayout.setVisibility(View.GONE);
                    videoSourceLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vote_btn:
                    // Checks network first, then login, then whether the star detail has arrived,
                    // and stops at the first one that fails. After a successful login it asks for
                    // the star detail (4164) again instead of voting, so the user has to tap vote
                    // a second time.
                    if (AppSettings.isNetworkConnected()) {
                        if (AppSettings.isSaveLogin()) {
                            if(!dataLoaded){
                                ToastUtil.showToast(activity,
                                        R.string.loading_star_data);
                                return;
                            }
                            // The grey loading shown here is hidden in onResult when the vote_btn
                            // reply arrives.
                            showGreyLoading(R.string.user_vote);
                            callback.onResult(R.id.vote_btn, star.starId);
                        } else {
                            LoginHelper.loginDefault(activity, false,
                                    new LoginHelper.LoginCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // 登录成功后重新请求爱豆详情
                                            callback.onResult(
                                                    4164,
                                                    star.starId);
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                        }
                    } else {
                        ToastUtil.showToast(activity,
                                R.string.dialog_no_network_tip);
                    }

                    break;
                case R.id.dynamic_tip:
                    // Does nothing when wapUrl is blank. Otherwise it opens the URL with
                    // ACTION_VIEW in a new task, because the intent is sent without naming a
                    // target component.
                    if (!StringUtil2.isBlank(star.wapUrl)) {
                        Intent intent = new Intent();
                        Uri uri = Uri.parse(star.wapUrl);
                        intent.setData(uri);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
                // The dialog only collects a confirmation. The network and login checks run after
                // the user confirms, not when the button is tapped.
                case R.id.canvass_btn: {
                    // 确认拉票后检查网络与登录状态
                    View.OnClickListener confirmListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before any check, so a toast or the login
                            // flow appears with no dialog behind it.
                            canvassDialog.dismiss();
                            if (AppSettings.isNetworkConnected()) {
                                if (AppSettings.isSaveLogin()) {
                                    canvassStar(star.starId, star.starTxt.txtId);
                                } else {
                                    LoginHelper.loginDefault(activity, false,
                                            new LoginHelper.LoginCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    canvassStar(star.starId, star.starTxt.txtId);
                                                }

                                                @Override
                                                public void onFailure() {
                                                }
                                            });
                                }
                            } else {
                                ToastUtil.showToast(activity,
                                        R.string.app_no_network_tip);
                            }
                        }
                    };
                    // A new dialog is built on every tap and replaces the field, which
                    // confirmListener reads to dismiss the current dialog.
                    canvassDialog = new StarDialog(activity, star.starTxt, confirmListener);
                    canvassDialog.show();
                    break;
                }
            }
        }
    };

    /**
     * 向平台请求更新拉票
     *
     * @param starId
     * @param txtId
     */
    private void canvassStar(final String starId, final String txtId) {
        // Runs two gates in order, the stored flag from loadHasFZSF and then the package access
        // check, and shows a different toast for each one that fails. Only when both pass does it
        // show loading and start the request.
        if(SharedPreferencesSDKUtil.loadHasFZSF(activity)){
            // 进行拉票操作前都需要验证包是否存在
            if (PackageAccessChecker.getInstance().checkAccess(activity)) {
                showGreyLoading(R.string.star_setting_tip);

                // canvassForStar is called directly inside run(), so it blocks this worker thread
                // rather than the UI thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final ResultEntity resultEntity = new CaiYinSettingBiz(
                                activity).canvassForStar(starId, txtId);
                        // hideLoading and the toast touch views, so the result is handed back to
                        // the UI thread before they are called.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Shows the generic failure text unless the server returned a
                                // non-blank message, which is shown whether the call succeeded or
                                // not.
                                String tips = activity
                                        .getString(R.string.star_setting_fail_tip);
                                if (resultEntity != null
                                        && !StringUtil2
                                        .isBlank(resultEntity.getResMsg())) {
                                    tips = resultEntity.getResMsg();
                                }
                                hideLoading();
                                ToastUtil.showToast(activity, tips);
                            }
                        });
                    }
                }).start();
            } else {
                ToastUtil.showToast(activity, R.string.star_package_tip);
            }
        }else{
            ToastUtil.showToast(activity, activity.getString(R.string.star_canvass_user_tip));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dongmanstar;
    }

    // 当有数据返回的时候调用
    @Override
    protected void onResult(int responseTag, ResultUtil<?> result) {
        // Tags that match no case are ignored.
        switch (responseTag) {
            // 根据爱豆信息刷新页面并请求图片和视频
            case 4098:
                if (star != null) {
                    if (!StringUtil2.isBlank(star.starNickName)) {
                        setTitle(star.starNickName);
                    }
                    // 显示banner图片
                    if (!StringUtil2.isBlank(star.starDetailUrl)) {
                        new DownLoadImage(this.activity, activity.getResources()
                                .getDrawable(R.drawable.banner_star_default))
                                .setImgBackgroundDrawable(bannerImage, star.starDetailUrl, R.id.banner_star);
                    }
                    if(!StringUtil2.isBlank(star.broadcast)){
                        dynamicTipView.setText(star.broadcast);
                        dynamicTipView.setVisibility(View.VISIBLE);
                    }else{
                        dynamicTipView.setVisibility(View.GONE);
                    }

                    // These values are the first-page parameters that the retry listeners rely on.
                    // onLoadMore builds its own array so they stay untouched.
                    requestParams[0] = "0";
                    requestParams[1] = "" + pageSize;
                    requestParams[2] = star.starId;
                    // Both grids are asked for their first page at once with the same array, so
                    // the picture and video replies can arrive in any order.
                    picLoadingView.show();
                    callback.onResult(R.id.pic_gridview, requestParams);
                    videoLoadingView.show();
                    callback.onResult(R.id.video_gridview, requestParams);
                }
                break;
            // 爱豆详情
            case 4164: {
                // dataLoaded is set before the response is checked, so it records that a detail
                // reply arrived even when that reply held no star.
                hideLoading();
                dataLoaded=true;
                StarDetailResult response = (StarDetailResult) result.getAttachObj();
                // The toast uses the server's resultText when the response exists and has one, and
                // the loading_star_data_fail string otherwise.
                if (response == null || response.star == null) {
                    String tips = activity.getResources().getString(
                            R.string.loading_star_data_fail);
                    if (response != null
                            && !StringUtil2.isBlank(response.resultText)) {
                        tips = response.resultText;
                    }

                    ToastUtil.showToast(activity, tips);
                    return;
                }
                // Only the star reference changes here. The title, banner and grids are redrawn
                // when a 4098 reply is handled.
                this.setStar(response.star);
            }
                break;
            // 处理投票逻辑
            case R.id.vote_btn:
                hideLoading();

                // Marks the cached star as voted only on success. The server's message is shown in
                // either case.
                if (result != null && result.isSuccessed()) {
                    star.isVote = "1";
                }

                String toastMsg = result.getResMsg();
                ToastUtil.showToast(activity, toastMsg);
                break;
            // A successful reply appends its items to picList. If no adapter exists yet, the first
            // non-empty page creates one, and an empty reply shows the empty text instead. If an
            // adapter exists, the page counts as a load-more page.
            case R.id.pic_gridview: // 图片数据请求响应
                picLoadingView.hide();
                // 说明服务请求成功
                if (result != null && result.isSuccessed()) {
                    // Stays null unless the reply holds a non-empty crsProfileList, so a missing
                    // or empty page counts as zero items.
                    ArrayList<CRSProfile> list = null;
                    PicStarResult response = (PicStarResult) result.getAttachObj();
                    if (response != null && response.picInfos != null
                            && response.picInfos.crsProfileList != null && response.picInfos.crsProfileList.size() > 0) {
                        list =response.picInfos.crsProfileList;
                    }
                    if (list != null && list.size() > 0) {
                        picList.addAll(list);
                    }

                    // The adapter is also still null after earlier empty replies, and then the
                    // empty text is shown again.
                    if (picAdapter == null) {
                        if (picList != null && picList.size() > 0) {
                            picAdapter = new PosterGridAdapter(activity, picList,
                                    false, activity, 1,
                                    this);
                            // The grid gets the adapter's count and the list size as its starting
                            // totals before the adapter is attached.
                            picGridView.updateTotals(picAdapter.getCount(),
                                    picList.size());
                            picGridView.setAdapter(picAdapter);
                            picGridView.setOnLoadListener(this,
                                    R.id.pic_gridview, gridColumns, gridRows);
                        }else{
                            picTipText.setVisibility(View.GONE);
                            picEmptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For example, after a first page of 12 items, a load-more reply of 5
                        // items calls onLoadComplete with the adapter's count and 5, and an empty
                        // reply passes 0.
                        int addSize = 0;
                        if (list != null && list.size() > 0) {
                            addSize = list.size();
                        }
                        picGridView.onLoadComplete(picAdapter.getCount(), addSize);
                        picAdapter.notifyDataSetChanged();
                    }

                } else {
                    // 第一次请求失败
                    if (picList == null || picList.size() <= 0) {
                        // A failure with no items yet shows the refresh view, which resends the
                        // first-page request. A failure after items have loaded only tells the
                        // grid its load-more failed.
                        picRefreshView.show();
                    } else {
                        // 加载更多失败
                        picGridView.onLoadFailed();
                    }
                }
                break;
            // Follows the same rules as the picture grid, with videoList, videoAdapter and the
            // video empty, tip and refresh views.
            case R.id.video_gridview:
                videoLoadingView.hide();
                //说明服务请求成功

                if (result != null && result.isSuccessed()) {
                    ArrayList<VideoInfo> list = null;
                    VideoStarResult response = (VideoStarResult) result.getAttachObj();
                    if (response != null && response.videoInfos != null &&
                            response.videoInfos.videoList != null && response.videoInfos.videoList.size() > 0) {
                        list = response.videoInfos.videoList;
                    }
                    if(list != null && list.size() > 0){
                        videoList.addAll(list);
                    }

                    if(videoAdapter==null){
                        if(videoList!=null && videoList.size() > 0){
                            videoAdapter = new VideoGridAdapter(activity, videoList,
                                    activity,this);
                            videoGridView.updateTotals(videoAdapter.getCount(), videoList.size());
                            videoGridView.setAdapter(videoAdapter);
                            videoGridView.setOnLoadListener(this, R.id.video_gridview, gridColumns, gridRows);
                        }else{
                            videoTipText.setVisibility(View.GONE);
                            videoEmptyText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        int addSize = 0;
                        // list is only non-null when it has items, so this gives the same count as
                        // the size check in the picture case.
                        if(list!=null){
                            addSize = list.size();
                        }
                        videoGridView.onLoadComplete(videoAdapter.getCount(),addSize);
                        videoAdapter.notifyDataSetChanged();
                    }

                } else {
                    //第一次请求失败
                    if(videoList == null || videoList.size()<=0){
                        videoRefreshView.show();
                    } else {
                        //加载更多失败
                        videoGridView.onLoadFailed();
                    }
                }
                break;
        }

    }

    @Override
    protected View createTitleView() {
        // The title bar has a back button and a fixed title. A 4098 reply can later change the
        // title to the star's nickname.
        return createBackPressTitle(R.string.dongman_star_person_page);
    }

    /**
     * Both scroll callbacks are required by LoadMoreListener and do nothing here.
     */
    @Override
    public void onScrolledToTop(int position) {

    }

    @Override
    public void onScrolledAwayFromTop(int position) {

    }

    /**
     * Builds a new array for each page, with the grid's currentCount in the first slot, its
     * totalCount in the second and the star id in the third, then sends it under the grid's own
     * id. Any other gridId is ignored.
     */
    @Override
    public void onLoadMore(int currentCount, int totalCount, int gridId) {
        String[] params;
        switch (gridId) {
            case R.id.pic_gridview:
                params = new String[]{"" + currentCount, "" + totalCount, star.starId};
                callback.onResult(R.id.pic_gridview, params);
                break;
            case R.id.video_gridview:
                params = new String[]{"" + currentCount, "" + totalCount, star.starId};
                callback.onResult(R.id.video_gridview, params);
                break;
        }
    }
}
