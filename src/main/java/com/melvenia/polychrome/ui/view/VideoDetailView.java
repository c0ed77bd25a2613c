/*
 * Drives a video detail screen: it binds the layout's widgets, shows the video's metadata,
 * downloads the video file in blocks and plays it, and pages in a "you may like" recommendation
 * grid. User actions go out through callback.onResult with an action code (4098 detail, 4134
 * recommendations, or a view id), and the answers come back through onResult with the same code.
 * The CRSProfile stored by the 4098 result is shared state: the download setup, playback,
 * statistics and the share-success screen all read it, so nothing can play until that result has
 * arrived. Download and playback progress travel as handler messages (1, 2, 3, 100, 101, 102)
 * between DownloadController, this view and the VideoView.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.huawei.NetworkUtils;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.download.FileDownloader;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CreateFriendsActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.VideoDetailActivity;
import com.melvenia.polychrome.ui.adapter.HaibaoGridAdapter3;
import com.melvenia.polychrome.ui.adapter.VideoDetailAdapter;
import com.melvenia.polychrome.ui.channel.DownloadController;
import com.melvenia.polychrome.ui.channel.DownloadLogDb;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CaiYinVideoPlayView;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.VideoPlayListener;
import com.melvenia.polychrome.widget.VideoView;
import com.melvenia.polychrome.widget.a.ContactModeDialog;
import com.melvenia.polychrome.widget.a.GroupNameDialog;
import com.melvenia.polychrome.widget.listview.ScollLoadGridViewInScollView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the download controller's restart listener and the recommendation grid's load-more
 * listener, so both kinds of callbacks land in this class.
 */
public class VideoDetailView extends ActivityView implements FileDownloader.RestartListener, LoadMoreListener {

    /**
     * A new dialog is built on each review-button press that finds the file downloaded; its
     * dismiss listener releases reviewVideoView.
     */
    private Dialog reviewDialog;
    public  Button flowerButton;
    public  Button collectButton;
    public  EditText greetingEditText;
    public  TextView priceText;
    private TextView nameText;
    private TextView likeText;
    private TextView sizeText;
    private TextView likeCountText;
    private TextView specialOffersText;
    private Button   selectTextButton;
    private EditText contactEditText;
    private View contactLayout;
    private Button reviewButton;
    private Button settingToOtherButton;
    public  RadioGroup bottomRadioGroup;
    public  View       leftView;
    public  View       rightView;
    public HorizontalScrollView scrollView;
    public  Button leftIcon;
    public  Button rightIcon;
    private GridView mGridView;
    private VideoView videoView;
    private CRSProfile profile;
    private DownLoadImage imageLoader;
    private ContactModeDialog contactPopup;
    private GroupNameDialog groupNameInput;
    /**
     * Request code for every startActivityForResult launched from this view: the friend picker and
     * both group-creation paths.
     */
    public static  int requestCode = 3;

    private VideoDetailAdapter friendAdapter = null;

    private List<String> stringList = new ArrayList<String>();
    private ScollLoadGridViewInScollView recommendGridView;
    /**
     * columnCount and rowCount are handed to setOnLoadListener; their product, 6, matches the page
     * end the refresh button asks for.
     */
    private int columnCount = 3;
    private int rowCount = 2;
    /**
     * Every successful 4134 result adds its page here, and this list is what the adapter is built
     * over the first time.
     */
    private ArrayList<CRSProfile> recommendProfiles = new ArrayList<CRSProfile>();
    private HaibaoGridAdapter3     recommendAdapter;
    private CommonLoadingView      loadingView;
    private CommonRefreshView      youLikeRefreshView;
    /**
     * Assigned only when the review dialog is built; playReviewVideo and the dialog listeners use
     * it, so message 3 must follow dialog creation.
     */
    CaiYinVideoPlayView reviewVideoView;

    /**
     * The drawable passed to DownLoadImage is the one given with the image loader; previews are
     * later drawn into videoView.defaultBg.
     */
    public VideoDetailView(Context context, ResultCallback callback) {
        super(context, callback);
        imageLoader = new DownLoadImage(context, context.getResources().getDrawable(R.drawable.video_de_gb));
    }
    
    /**
     * Refills the contact field from the CaiXiangSettingLogic singleton, which showContactPopup
     * writes with "所有人" for the everyone option, so a stored choice reappears when the screen
     * resumes.
     */
    @Override
	public void onResume() {
		super.onResume();
		if(CaiXiangSettingLogic.getInstance().getDesString() != null) {
			contactEditText.setText(CaiXiangSettingLogic.getInstance().getDesString());
		}
	}
    
    /**
     * Binds every widget field, so it must run before any listener or result handler touches them.
     * The recommendation spinner starts visible here and stays up until the first 4134 result.
     */
    @Override
    protected void initData() {

        rightLayout = (LinearLayout) findViewById2(R.id.right_layout_id);
        nameText = (TextView) findViewById2(R.id.video_name_id);
        likeText = (TextView) findViewById2(R.id.video_like_id);
        videoView = (VideoView) findViewById2(R.id.video_data_id);
        sizeText = (TextView) findViewById2(R.id.video_detail_size_id);
        likeCountText = (TextView) findViewById2(R.id.video_detail_like_count_id);
        flowerButton = (Button) findViewById2(R.id.video_detail_flower_id);
        flowerButton.setEnabled(true);
        collectButton = (Button) findViewById2(R.id.video_collect_btn);
        greetingEditText = (EditText) findViewById2(R.id.video_detail_greeting_edittext);
        selectTextButton = (Button) findViewById2(R.id.video_select_text_btn);

        contactEditText = (EditText) findViewById2(R.id.video_contact_edittext);
        contactLayout = findViewById2(R.id.video_contact_layout);
        reviewButton = (Button) findViewById2(R.id.video_review_btn);
        settingToOtherButton = (Button) findViewById2(R.id.video_detail_setting_to_other_btn);

        priceText = (TextView) findViewById2(R.id.video_pice_id);
        specialOffersText = (TextView) findViewById2(R.id.video_special_offers_id);

        bottomRadioGroup = (RadioGroup) findViewById2(R.id.video_detiail_bottom_id);
        // The right tab starts checked, and rightView is its panel.
        bottomRadioGroup.check(R.id.video_detiail_right_id);
        leftView = findViewById2(R.id.video_detail_left);
        rightView = findViewById2(R.id.video_detail_right);

        mGridView = (GridView)findViewById2(R.id.mGridView);
        scrollView=(HorizontalScrollView)findViewById2(R.id.mScrollView);
        leftIcon = (Button) findViewById2(R.id.video_detail_left_ico);
        rightIcon = (Button) findViewById2(R.id.video_detail_right_ico);

        recommendGridView = (ScollLoadGridViewInScollView) findViewById2(R.id.video_recommend_haibao_listview_like);

        loadingView = (CommonLoadingView) findViewById2(R.id.youlikeLoadingview);
        youLikeRefreshView = (CommonRefreshView) findViewById2(R.id.youlikerefreshview);
        loadingView.show();
        // The retry button hides itself, shows the spinner and asks again for recommendations as
        // action 4134 with page range [0, 6], the same int[] shape that onLoadMore sends.
        youLikeRefreshView.setRefreshOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youLikeRefreshView.setVisibility(View.GONE);
                loadingView.show();
                // 重新加载推荐列表
                callback.onResult(4134, new int[]{0, 6});
            }
        });
    }

    @Override
    protected void initEvents() {

        // Both back buttons go through activity.onBackPressed; the null check skips the call when
        // the view has no activity.
        findViewById2(R.id.video_detail_btn_back_id).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (activity!=null) {
					activity.onBackPressed();
				}
            }
        });
        findViewById2(R.id.video_detail_btn_back_normal_id).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (activity!=null) {
					activity.onBackPressed();
				}
            }
        });
        // ContentLengthWatcher caps the greeting at 62 characters.
        greetingEditText.addTextChangedListener(new ContentLengthWatcher());
        // These views share clickListener, which handles the review, contact and setting ids
        // itself and forwards any other id to the callback.
        specialOffersText.setOnClickListener(clickListener);
        contactLayout.setOnClickListener(clickListener);
        flowerButton.setOnClickListener(clickListener);
        collectButton.setOnClickListener(clickListener);
        selectTextButton.setOnClickListener(clickListener);
        reviewButton.setOnClickListener(clickListener);
        settingToOtherButton.setOnClickListener(clickListener);
        
        videoView.setOnVideoPlayBtnClickListener(clickListener);
        videoView.setOnVideoPlayListener(new VideoPlayListener() {

            @Override
            public void onPlayError() {
                LogUtil.log("onplay error");
                ToastUtil.showToast(activity, R.string.video_play_fail);
            }

            @Override
            public void onCompletion() {
                LogUtil.log("onplay onCompletion");
                // Message 2 puts the preview image back. Posting it through the handler means the
                // change runs on the handler's thread, whichever thread the player reports from.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onHomeKey() {
                handler.sendEmptyMessage(2);
                // The home key both restores the preview and calls pause on the download
                // controller.
                videoController.pause();
            }
        });
        videoView.setOnVideoViewCLickListener(clickListener);
        bottomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the right tab has a case; checking any other id changes nothing.
                switch (checkedId) {
                    case R.id.video_detiail_right_id:
                        StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "12");
                        leftView.setVisibility(View.GONE);
                        rightView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Scrolls so the tapped item is centred. With a screen width of 1080, an item at left 900
        // and width 200 has its centre at 1000; 1000 - 540 = 460, so the strip scrolls to x = 460.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                //让点击的item居中显示
                int left = (int) (view.getLeft()+view.getWidth()/2.0-ScreenUtil.screenWidth/2.0);
                scrollView.smoothScrollTo(left, 0);
            }
        });

        mGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The arrow icons show while a finger is down and hide on release. Returning false
                // leaves the event to the GridView, so item clicks and scrolling still work.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        leftIcon.setVisibility(View.VISIBLE);
                        rightIcon.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        leftIcon.setVisibility(View.INVISIBLE);
                        rightIcon.setVisibility(View.INVISIBLE);
                        break;
                }
                return false;
            }
        });
    }
    
    /**
     * Sends a key-operation event: type "3" for a free video and "4" for a paid one. Callers pass
     * "1" when playback starts and "0" when it cannot. If profile is still null, profile.isFree()
     * throws, the catch swallows the exception, and nothing is sent.
     */
    private void reportOperation(String result) {
        try {
            BaseStaticstics.getInstance().keyOperationEvent(activity, 
                    profile.isFree() ? "3" : "4",
                            result);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Cases not listed fall through to the default
            // forward.
            switch (v.getId()) {
                case R.id.video_preview_play_id:
                	playOrDownloadVideo();
                    break;
                case R.id.caiyin_video_play_id:
                    videoView.pauseIfPlaying();
                    break;
                case R.id.video_contact_layout:
                    showContactPopup();
                    break;
                case R.id.video_review_btn:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "1");
                    // The review plays the downloaded file in an 8/9-screen-width dialog. If the
                    // download is still running, the user only gets a toast. Otherwise a toast is
                    // shown and playOrDownloadVideo starts the download.
                    if (videoController.isDownloaded()) {
                        // Pauses the main player first so that two videos never play at once.
                        videoView.pauseIfPlaying();

                        reviewDialog = new Dialog(activity, R.style.dialogBackGround_nodim);
                        LayoutInflater layoutInflater = LayoutInflater.from(activity);
                        View reviewlayout = layoutInflater.inflate(R.layout.review_video, null);
                        reviewVideoView = (CaiYinVideoPlayView) reviewlayout.findViewById(R.id.review_video_view);
                        reviewVideoView.setVideoPlayListener(new VideoPlayListener() {
                            @Override
                            public void onPlayError() {
                                LogUtil.log("reviewvideo onPalyError");
                                reviewVideoView.release();
                                reviewDialog.dismiss();
                            }

                            @Override
                            public void onCompletion() {
                                LogUtil.log("reviewvideo onCompletion");
                                // On completion the player is released but the dialog stays open.
                                // Error and home key release it and close the dialog.
                                reviewVideoView.release();
                            }

                            @Override
                            public void onHomeKey() {
                                LogUtil.log("reviewvideo clickHoneKey");
                                reviewVideoView.release();
                                reviewDialog.dismiss();
                            }
                        });
                        reviewlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reviewDialog.dismiss();
                            }
                        });
                        reviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                LogUtil.log("onDismiss closeVideoPlay");
                                reviewVideoView.release();
                            }
                        });
                        ImageView head = (ImageView)reviewlayout.findViewById(R.id.review_image_head);
                        // Header and footer images match the dialog width: on a 1080-pixel screen,
                        // 1080 * 8 / 9 = 960.
                        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth * 8 / 9, LinearLayout.LayoutParams.WRAP_CONTENT);
                        head.setLayoutParams(headLayoutParams);
                        ImageView bottom = (ImageView)reviewlayout.findViewById(R.id.review_image_bottom);
                        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth * 8 / 9, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bottom.setLayoutParams(bottomLayoutParams);
                        reviewDialog.setContentView(reviewlayout);
                        reviewDialog.getWindow().setLayout(ScreenUtil.screenWidth * 8 / 9, LinearLayout.LayoutParams.WRAP_CONTENT);
                        reviewDialog.show();
                        // Message 3 arrives 200 ms after show() and runs playReviewIfDownloaded,
                        // which is what starts the review playback.
                        handler.sendEmptyMessageDelayed(3, 200);
                    } else if (videoController != null && videoController.isRunning()) {
                        ToastUtil.showToast(activity, activity.getString(R.string.video_detail_view_toast_one));
                    } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.view_detail_view_toast_two));
                        playOrDownloadVideo();
                    }
                    break;
                case R.id.video_detail_setting_to_other_btn:
                    // Sends the greeting text with the setting request. The answer returns to
                    // onResult under the same id, and that branch opens the success screen.
                    callback.onResult(R.id.video_detail_setting_to_other_btn, greetingEditText.getText().toString());
                    break;
                default:
                    // Flower, collect, text-select and special-offer clicks reach the callback
                    // with no payload. The flower answer comes back under its own view id, and the
                    // collect answers come back as 4132 or 4133.
                    callback.onResult(v.getId(), null);
                    break;
            }
        }
    };

    /**
     * Goes on only when the group name is non-null and non-empty. Otherwise the dialog stays open.
     * On success the name goes to CreateGroupFriendsActivity as "group_name".
     */
    View.OnClickListener groupNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (groupNameInput.getGroupName() != null && !(groupNameInput.getGroupName().toString().equals(""))) {
                groupNameInput.dismiss();
                Intent intent = new Intent();
                intent.putExtra("group_name",groupNameInput.getGroupName().toString());
                intent.setClass(activity, CreateGroupFriendsActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            groupNameInput.dismiss();
        }
    };
    
    @Override
    public int getContentLayoutId() {
        return R.layout.video_detail_layout;
    }

    /**
     * Handles every answer the callback delivers. The switch key is the action code the request
     * was sent with, and a null result counts as failure in each branch.
     */
    @Override
    protected void onResult(int action, ResultUtil<?> result) {
        switch (action) {
            case 4098:// 视频详情
                hideLoading();
                if (result != null && result.isSuccessed()) {
                    // From here on, profile feeds playback, statistics and the setting-success
                    // screen.
                    profile = (CRSProfile) result.getAttachObj();
                    if (profile != null) {
                        LogUtil.log("crsProfile.previewUrl=" + profile.previewUrl);
                        if (!StringUtil2.isBlank(profile.previewUrl)) {
                            imageLoader.setImgBackgroundDrawable(videoView.defaultBg, profile.previewUrl, 0);
                        }
                        nameText.setText(profile.getCrsName());
                        // Casts the host to VideoDetailActivity, so this view only works inside
                        // that activity. A DIY video hides the like counts and the right-hand
                        // layout.
                        if (((VideoDetailActivity) activity).isDiy) {
                            likeCountText.setVisibility(View.GONE);
                            likeText.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.GONE);
                        } else {
                            rightLayout.setVisibility(View.VISIBLE);
                            likeCountText.setText(activity.getString(R.string.video_detail_like, profile.getSupport()));
                            likeText.setText(activity.getString(R.string.video_detail_like, profile.getSupport()));
                        }
                        try {
                            // If the price cannot be formatted into the string, the exception is
                            // caught so that the rest of the binding still runs.
                            priceText.setText(activity.getString(R.string.video_detail_price, profile.getPrice()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The download controller is set up only when the profile carries a size.
                        // Without a size, playOrDownloadVideo uses a controller that was never
                        // configured.
                        if (!TextUtils.isEmpty(profile.getSize())) {
                            sizeText.setText("大小：" + AppUtils.formatFileSize(Integer.valueOf(profile.getSize())));
                            // controllerId comes from AppSettings.hashOf(sourceUrl) and names both
                            // the controller's file and the target file under
                            // FileManager.visitPicture.
                            String controllerId = AppSettings.hashOf(profile.sourceUrl);
                            File targetFile = new File(FileManager.visitPicture, controllerId);
                            int totalSize = Integer.valueOf(profile.getSize());
                            // Gives one thread per started 2,621,440 bytes (2560 * 1024). For a
                            // size of 6,000,000: 6,000,000 / 2,621,440 = 2 with a remainder, so 3
                            // threads.
                            int threadCount = totalSize / (2560 * 1024) +(totalSize % (2560 * 1024) == 0 ? 0 : 1);
                            // Block size is the size divided by threadCount, rounded up so the
                            // blocks cover the whole file. For 6,000,000 bytes and 3 threads, the
                            // division is exact and each block is 2,000,000 bytes.
                            int priority = (totalSize % threadCount) ==0 ? totalSize / threadCount :(totalSize / threadCount +1);

                            videoController.setFileName(controllerId);
                            videoController.setTargetFile(targetFile);
                            videoController.setTotalSize(totalSize);
                            videoController.setThreadCount(threadCount);
                            videoController.setBlockSize(priority);
                            // Download restarts come back to onRestart.
                            videoController.setRestartListener(this);
                        }
                        try {
                            // The favourite icon shows as selected only for a saved login with a
                            // non-empty flag and favor set. If getFlag() returns null, the call
                            // throws, the catch logs it and the icon is left unchanged.
                            if (AppSettings.isSaveLogin() && !profile.getFlag().equals("") && profile.getFavor()) {
                                collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
                            } else {
                                collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.log("exception e=" + e.getMessage());
                        }
                        if (profile.getCorpLinkList() != null && profile.getCorpLinkList().corpLinkList != null ) {
                            specialOffersText.setVisibility(View.VISIBLE);
                        } else {
                            specialOffersText.setVisibility(View.GONE);
                        }

                        // Playback starts on its own only over Wi-Fi. On other networks the user
                        // must press play.
                        if (NetworkUtils.isWifi(context)) {
                            playOrDownloadVideo();
                        }
                    }
                } else {
                    // A failed or missing detail shows the refresh view, whose listener from
                    // getRefreshListener asks for 4098 again.
                    showRefreshView();
                }
                break;
            case 4132:// 取消收藏
                if (result != null && result.isSuccessed()) {
                    collectButton.setBackgroundResource(R.drawable.ico_fav_normal);
                    ToastUtil.showToast(activity, R.string.gallery_detail_cancel_collect_suc);
                    // The "com.discollect" broadcast carries the content id returned as the attach
                    // object and discollectType 3, so receivers can drop this item from their
                    // lists.
                    Intent intent = new Intent("com.discollect");
                    intent.putExtra("contentId", ((String) result.getAttachObj()));
                    intent.putExtra("discollectType", 3);
                    activity.sendBroadcast(intent);
                } else {
                    ToastUtil.showToast(activity, R.string.gallery_detail_cancel_collect_fail);
                }
                break;
            case 4133:// 添加收藏
                if (result != null && result.isSuccessed()) {
                    collectButton.setBackgroundResource(R.drawable.ico_fav_selected);
                    ToastUtil.showToast(activity, R.string.gallery_detail_add_collect_suc);
                } else {
                    if (result != null) {
                        // On failure the attach object is the message to show. A null result shows
                        // no toast.
                        String message =  (String)result.getAttachObj();
                        ToastUtil.showToast(activity, message);
                    }
                }
                break;
            case R.id.video_detail_flower_id:
                // likeClickable is set back to true whichever way the like request ended.
                likeClickable = true;
                if (result != null && result.isSuccessed()) {
                    String likeCount = (String) result.getAttachObj();
                    LogUtil.log("likeCount=" + likeCount);
                    // After a successful like the flower button stays disabled for the rest of
                    // this screen's life.
                    flowerButton.setEnabled(false);
                    likeCountText.setText(activity.getString(R.string.video_detail_like, likeCount));
                    likeText.setText(activity.getString(R.string.video_detail_like, likeCount));
                    ToastUtil.showToast(activity, "人气+1");
                } else {
                    flowerButton.setEnabled(true);
                    ToastUtil.showToast(activity, R.string.gallery_detail_add_flower_fail);
                }
               break;
            case R.id.video_detail_setting_to_other_btn:
                hideLoading();
                if (result != null) {
                    if (result.isSuccessed()) {
                        String thumbFilePath = "";
                        if (profile != null && profile.getPosterUrl() != null) {
                	    	// The thumbnail path is FileManager.visitImage plus the poster URL's
                	    	// hashCode. It stays "" when there is no profile or poster.
                	    	thumbFilePath = FileManager.visitImage +  String.valueOf(profile.getPosterUrl().hashCode());
                	    	LogUtil.log("thumbFilePath=" + thumbFilePath + ",url=" + profile.getPosterUrl() + ",isExist=" 
                	    		+ new File(thumbFilePath).exists());
                	    }
                        if (!TextUtils.isEmpty(result.getResMsg())) {
                            ToastUtil.showShortToast(activity, result.getResMsg());
                        }
                        // The success screen gets source 4113 when the activity was opened from
                        // 4113, and 4103 in every other case. This activity then finishes.
                        IntentLauncher.openVideoSettingSuccess(activity, profile, thumbFilePath, 
                                StringUtil2.getInviteContent(activity), 
                                ((VideoDetailActivity)activity).from == 4113 ? 4113 : 4103);
                        activity.finish();
                    } else {
                        String message = (String) result.getAttachObj();
                        ToastUtil.showToast(activity, message);
                    }
                }
                break;
            case 4134:// 推荐列表
                // The first successful page builds the adapter over recommendProfiles. Later pages
                // are appended, and addCount tells the grid how many items arrived. On failure
                // before any adapter exists, the refresh view appears; after that, the grid's
                // onLoadFailed is called instead.
                loadingView.hide();
                if (result != null && result.isSuccessed()) {
                    CRSProfileList profileList = (CRSProfileList) result.getAttachObj();
                    ArrayList<CRSProfile> list = null;
                    if (profileList != null && profileList.getCrsProfileList() != null){
                        if (profileList.getCrsProfileList().size() > 0) {
                            list = profileList.getCrsProfileList();
                        }
                    }
                    if (list != null && list.size()>0) {
                        recommendProfiles.addAll(list);
                    }
                    LogUtil.log("guessdata:"+((list != null) ? list.size() : "0"));
                    if (recommendAdapter == null) {
                        recommendAdapter = new HaibaoGridAdapter3(activity,recommendProfiles,false, activity,2);
                        recommendGridView.updateTotals(recommendAdapter.getCount(),recommendProfiles.size());
                        recommendGridView.setAdapter(recommendAdapter);
                        recommendGridView.setOnLoadListener(this, R.id.video_recommend_haibao_listview_like, rowCount, columnCount);
                    } else {
                        int addCount = 0;
                        if (list != null) {
                            recommendAdapter.appendProfiles(list);
                            addCount = list.size();
                        }
                        recommendGridView.onLoadComplete(recommendAdapter.getCount(),addCount);
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (recommendAdapter == null) {
                        youLikeRefreshView.setVisibility(View.VISIBLE);
                    } else {
                        recommendGridView.onLoadFailed();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View createTitleView() {
        return null;
    }

    /**
     * Message codes: 1 shows buffering, 2 restores the preview, 3 plays the review, 100 carries
     * download progress, 101 marks the video unplayable and resets the preview, 102 hides
     * buffering once the download is complete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 开始缓冲
                    videoView.showBuffering();
                    break;
                case 2:// 播放结束或中断
                    videoView.showPreview();
                    break;
                case 3:
                    playReviewIfDownloaded();
                    break;
                case 100:// 下载进度
                    onDownloadProgress(msg);
                    break;
                case 101:// 无法播放
                    reportOperation("0");
                    videoView.resetPreview();
                    break;
                case 102:// 下载完成
                    videoView.hideBuffering();
                    break;
            }
        }
    };
    /**
     * handler is declared above this field, so field initializers, which run in source order, have
     * already assigned it when it is passed here.
     */
    public DownloadController videoController = new DownloadController(activity, handler);
    public boolean likeClickable = true;

    /**
     * The bundle's "size" is the byte count downloaded so far. Only when it equals the
     * controller's total does message 102 hide buffering and playback start from the target file.
     */
    private void onDownloadProgress(Message msg) {
        int progress = msg.getData().getInt("size");
            videoView.updateProgress(progress, videoController.getTotalSize());
            if (progress == videoController.getTotalSize()) {
                handler.sendEmptyMessage(102);
                playVideo(videoController.getTargetFile().getPath());
            }
    }

    /**
     * Shows the loading tip and asks again for the video detail as action 4098.
     */
    @Override
    public View.OnClickListener getRefreshListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoading(R.string.loading_tip);
                callback.onResult(4098, null);
            }
        };
    }

    /**
     * Reports "1" before handing the path to the player. An IllegalArgumentException is shown as
     * an unsupported format, and an IllegalStateException as a play failure.
     */
    private void playVideo(String uriPath) {
        try {
            reportOperation("1");
            videoView.playUrl(uriPath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.video_format_not_support);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.video_play_fail);
        }

    }

    /**
     * Bound in initData; the 4098 branch hides it for DIY videos and shows it otherwise.
     */
    LinearLayout rightLayout;

    /**
     * The checks run in order: storage present, then profile loaded, then buffering shown, then an
     * attempt to play a file already downloaded. Only if that fails does the download start, and
     * it needs a network connection. Offline, "0" is reported here and again by message 101, which
     * also resets the preview.
     */
    private void playOrDownloadVideo() {
        if (!FileManager.isSdcardExsit()) {
            reportOperation("0");
            ToastUtil.showToast(activity, R.string.sdcard_not_exist_download_video_fail);
        } else if (profile == null) {
            reportOperation("0");
            ToastUtil.showToast(activity, R.string.video_detail_fail_not_play);
        } else {
            handler.sendEmptyMessage(1);
            if (!tryResumePlayback()) {
                if (AppSettings.isNetworkConnected()) {
                	videoController.startDownload(profile);
                } else {
                    reportOperation("0");
                    handler.sendEmptyMessage(101);
                    Toast.makeText(activity, R.string.network_fail_not_view_video, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true only when the file is already fully downloaded. If the view reports that it is
     * paused, play() is called rather than reloading the file.
     */
    private boolean tryResumePlayback() {
        if (videoController.isDownloaded()) {
            if (videoView.isPaused()) {
                LogUtil.log("暂停继续播放");
                reportOperation("1");
                videoView.play();
            } else {
                LogUtil.log("播放");
                playVideo(videoController.getTargetFile().getPath());
            }
            return true;
        }
        return false;
    }

    /**
     * Run by message 3. The handler ignores the boolean it returns, so a file that is not
     * downloaded simply leaves the review dialog idle.
     */
    private boolean playReviewIfDownloaded() {
        if (videoController.isDownloaded()) {
            LogUtil.log("reviewdownloaded");
            playReviewVideo(videoController.getTargetFile().getPath());
            return true;
        }
        return false;
    }

    /**
     * Calls reset first so that a second review on the same player starts from a clean state, then
     * sets the source, prepares and starts. Errors raise the same toasts as playVideo.
     */
    private void playReviewVideo(String uriPath) {
        try {
            reviewVideoView.reset();
            reviewVideoView.setDataSource(uriPath);
            reviewVideoView.prepare();
            reviewVideoView.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.video_format_not_support);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.video_play_fail);
        }
    }


    /**
     * Mode "1" opens the friend picker, and mode "2" opens group creation with a name built from
     * UTCCode.getDateTime() plus "群组". Any other mode, including null, selects everyone and stores
     * mode "3", "所有人", from-where "1" and a null object list in CaiXiangSettingLogic, which
     * onResume reads back.
     */
    private void showContactPopup () {
        View.OnClickListener itemOnClick = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	
                String mode = contactPopup.getMode();
                contactPopup.dismiss();
                if (mode != null && mode.equals("1")) {
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "5");
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, CreateFriendsActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                } else if (mode != null && mode.equals("2")) {
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "4");
                    Intent intent = new Intent();
                    intent.putExtra("group_name", UTCCode.getDateTime() + "群组");
                    intent.setClass(activity, CreateGroupFriendsActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "3");
                    contactEditText.setText("所有人");
                    //生存mode信息，下次进入这个界面直接显示
                    CaiXiangSettingLogic.getInstance().setMode("3");
                    CaiXiangSettingLogic.getInstance().setDesString("所有人");
                    CaiXiangSettingLogic.getInstance().setFromwhere("1");
                    CaiXiangSettingLogic.getInstance().setSettingObjectList(null);
                }
            }

        };

        View.OnClickListener cancelOnClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactPopup.dismiss();
            }

        };

        // A new dialog is made only when none exists or the current one is not showing, so
        // repeated taps never stack two popups. The listeners read the contactPopup field, which
        // by then points to the dialog they were given to.
        if (contactPopup == null){
            contactPopup = new ContactModeDialog(activity, itemOnClick, cancelOnClick, false);
            contactPopup.show(false);
        } else {
            if (!contactPopup.isShowing()) {
                contactPopup = new ContactModeDialog(activity, itemOnClick, cancelOnClick, false);
                contactPopup.show(false);
            }
        }


    }

    /**
     * Keeps the greeting at 62 characters or fewer. When the text grows past 62, for example a
     * 70-character paste, the first 62 characters are kept and the user is told the limit.
     */
    class ContentLengthWatcher implements TextWatcher {
        Boolean enabled = true;

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String temp = greetingEditText.getText().toString();

                int selectionStart = greetingEditText.getSelectionStart();
                int selectionEnd = greetingEditText.getSelectionEnd();

                // 输入的字符数最大为62
                int maxCharNum = 62;
                // Calling setText below fires onTextChanged again, but the new text is exactly 62
                // characters and fails this test, so there is no further recursion.
                if (temp.length() > maxCharNum) {
                    ToastUtil.showToast(activity, activity.getString(R.string.diy_text_content_length_tip_str, maxCharNum));
                    s = s.subSequence(0, maxCharNum);
                    greetingEditText.setText(s);
                    // Moves the cursor to the end of the cut text. The keyboard is then hidden,
                    // and any exception in this method is swallowed.
                    greetingEditText.setSelection(greetingEditText.getText().toString().length());
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(greetingEditText.getWindowToken(), 0);
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        if (videoView != null)
            videoView.pauseIfPlaying();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class tears down the screen.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    /**
     * Neither scroll callback is used by this screen.
     */
    @Override
    public void onScrolledToTop(int number) {
        
    }

    @Override
    public void onScrolledAwayFromTop(int number) {
        
    }

    /**
     * Forwards the grid's page range as action 4134, the same action the retry button sends. The
     * answer goes through the 4134 branch, which appends the page.
     */
    @Override
    public void onLoadMore(int pageStart, int pageEnd, int type) {
        int[] params = new int[2];
        params[0] = pageStart;
        params[1] = pageEnd;

        callback.onResult(4134, params);
    }

    @Override
    public void onRestart() {
        // Runs only once a profile is loaded. Progress returns to 0, the download log for this
        // sourceUrl is deleted and the preview is restored.
        if (profile != null) {
            videoController.notifyProgress(0);
            DownloadLogDb.getInstance().deleteDownloadLog(profile.sourceUrl);
            handler.sendEmptyMessage(2);
            // runOnUiThread puts the failure toast on the UI thread whichever thread calls
            // onRestart; the handler message above is already queued through the handler.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(activity, R.string.buffering_video_fail);
                }
            });
        }

    }
}
