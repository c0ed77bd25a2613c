/*
 * Runs a profile-editing screen. On start, worker threads fetch the user's saved labels and
 * profile, then the hot-label list, and report back by posting integer codes to one handler that
 * fills the views. The user edits the nickname (at most 8 characters), picks a gender code, and
 * chooses an avatar from presets, the gallery or the camera. Tapping a label chip moves it between
 * the "my" and "hot" groups. Saving uploads nickname, gender, avatar and labels in that order on
 * one worker thread, and the handler closes the activity with RESULT_OK once all four progress
 * flags are set.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.GetAllLableInfo;
import com.melvenia.control.bean.GetUserLableInfo;
import com.melvenia.control.bean.Lable;
import com.melvenia.control.bean.LableList;
import com.melvenia.control.bean.UserProfile;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.Interface.DiyPicInteractor;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.dialog.AvatarPicker;
import com.melvenia.polychrome.ui.dialog.ImagePopupDialog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.ImageCropUtil;
import com.melvenia.polychrome.util.ImagePicker;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.PartitionViewGroup;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen for editing the user's avatar, nickname, gender and interest labels. Loading and saving
 * run on worker threads that report to handler by message code.
 */
public class UserInfoView extends ActivityView implements View.OnClickListener,DiyPicInteractor{
    /**
     * Circular avatar image. A click opens the avatar picker, and message 1 fills it from
     * profile.avatarHiFi through imageLoader.
     */
    private CircularImage avatarView;
    /**
     * Hidden as soon as the profile has loaded.
     */
    private CircularImage auditBadge;
    /**
     * Local file of a newly chosen avatar: the temp folder plus photoFileName. While it stays
     * blank, saveProfile skips the avatar upload.
     */
    private String avatarPath;
    private EditText nameInput;
    private TextView sexText;//性别
    private PartitionViewGroup myLabelsGroup;//我的标签
    private PartitionViewGroup hotLabelsGroup;//热门标签
    /**
     * Written by the profile worker thread and read by the handler and the save thread. It stays
     * null if the load failed.
     */
    private UserProfile profile;
    /**
     * Empty file created before a camera capture so the camera has a target. Its path is also
     * stored in AppSettings.
     */
    private File cameraFile;
    /**
     * Right-hand title button, assigned in createTitleView and wired in initEvents.
     */
    Button saveButton;
    /**
     * Created in initEvents with the default user drawable. It must exist before message 1 is
     * handled, because that case draws the avatar with it.
     */
    DownLoadImage imageLoader = null;
    /**
     * Labels the user has selected. The my-labels thread fills it, chip taps on the UI thread edit
     * it, the hot-label thread reads it to drop duplicates, and the save joins it into an id
     * string.
     */
    private ArrayList<Lable> myLabels = new ArrayList<Lable>();
    /**
     * Hot labels from the server minus those already in myLabels. The hot-label thread appends to
     * it and message 3 renders it; moving chips later does not update it.
     */
    private ArrayList<Lable> hotLabels = new ArrayList<Lable>();
    /**
     * Gender code: "0" female, "1" male, "2" unknown. A blank value from the profile becomes "2".
     */
    private String gender;

    /**
     * Replaced with a new ImagePicker on every gallery or camera request.
     */
    public ImagePicker imagePicker;

    /**
     * Save-progress flags. Each save step sets its flag to true whether it succeeded, failed or
     * was skipped, so a true flag means "step finished", not "step succeeded". Nothing in this
     * class sets them back to false.
     */
    private boolean avatarSaved = false;
    private boolean interestSaved = false;
    private boolean nicknameSaved = false;
    private boolean genderSaved = false;
    /**
     * Server message kept by the nickname step. When it is non-empty, showSaveResult shows it
     * instead of the stock success text.
     */
    private String saveMessage = "";

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs this view, and all view updates go through here. Codes: 1/2 profile
     * loaded/failed, 3/4 hot labels loaded/failed, 14 my-labels load done, 6–9 save failures,
     * 10–13 save successes.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is sent only after a successful result, but getAttachObj can still
                    // return null. In that case only the loading indicator is hidden.
                    if (profile != null) {
                        imageLoader.setImgBackgroundDrawable(avatarView, profile.avatarHiFi, 0);
                        auditBadge.setVisibility(View.GONE);
                        nameInput.setText(profile.getNickname());
                        AppSettings.setUsername(profile.getNickname());
                        gender = profile.getGender();
                        // A blank gender counts as unknown: for example, null becomes "2" and the
                        // text shows 未知.
                        if (StringUtil2.isBlank(gender)) {
                            gender = "2";
                        }
                        // Maps the code to text: "0" gives 女 (female), "1" gives 男 (male), "2"
                        // gives 未知 (unknown). Any other code leaves the text view as it was.
                        if ("0".equals(gender)) {
                            sexText.setText("女");
                        } else if ("1".equals(gender)) {
                            sexText.setText("男");
                        }else if ("2".equals(gender)) {
                            sexText.setText("未知");
                        }
                        // The loading indicator stays up here; message 3 or 4 from the hot-label
                        // load hides it.
                        break;
                    } else {
                        hideLoading();
                        break;
                    }
                // A failed profile load still starts a hot-label load, whose message 3 or 4 then
                // hides the indicator.
                case 2:
                    //加载个人资料失败时，仍然加载热门标签
                    loadHotLabels();
                    break;

                // The worker thread has already filtered hotLabels against myLabels before sending
                // this code.
                case 3:
                    hideLoading();
                    addHotLabels(hotLabels);//添加热门标签
                    break;
                case 4:
                    //加载热门标签失败
                    hideLoading();
                    ToastUtil.makeToast(activity, "获取热门标签失败").show();
                    break;
                // Closes unconditionally with RESULT_OK and passes the starting intent back as the
                // result data.
                case 5:
                    hideLoading();
                    showSaveResult();
                    Intent it = activity.getIntent();
                    activity.setResult(Activity.RESULT_OK, it);
                    activity.finish();
                    break;
                // Failure codes 6 to 9 each toast their own error and then run the same completion
                // check as the success codes, so a failed step does not stop the screen from
                // closing.
                case 6:
                    //保存标签失败
                    ToastUtil.makeToast(activity, "保存我的标签失败").show();
                    // All four flags true means every save step has run, so the screen shows the
                    // result toast and closes with RESULT_OK. The steps run in a fixed order and
                    // set their flag before posting, so the label step's message, which is posted
                    // last, finds all four flags set.
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 7:
                    //保存昵称失败
                    ToastUtil.makeToast(activity, "保存昵称失败").show();
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 8:
                    //保存性别失败
                    ToastUtil.makeToast(activity, "保存性别失败").show();
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 9:
                    //保存头像失败
                    ToastUtil.makeToast(activity, "保存头像失败").show();
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                // Same completion check as the failure codes. A success code closes the screen
                // only if all four flags are set by the time it is handled.
                case 10:
                    //保存标签成功
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 11:
                    //保存头像成功
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 12:
                    //保存昵称成功
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                case 13:
                    //保存性别成功
                    if (avatarSaved && interestSaved && nicknameSaved && genderSaved) {
                        hideLoading();
                        showSaveResult();
                        it = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, it);
                        activity.finish();
                    }
                    break;
                // Sent once the my-labels load ends, whether it succeeded or not. My labels are shown before the
                // hot-label load starts, so its duplicate filter can see them.
                case 14:
                    // Shows any labels the worker loaded. After a failed load the list is empty,
                    // so only the hot-label load runs.
                    if (myLabels != null && myLabels.size() > 0) {
                        addMyLabels(myLabels);
                    }
                    if (myLabels == null) {
                        myLabels = new ArrayList<Lable>();
                    }
                    //加载热门标签
                    loadHotLabels();
                    break;

            }
            // Returning true marks every code, including unknown ones, as handled.
            return true;
        }
    });

    /**
     * Only delegates to ActivityView. Views are bound in initData and listeners are attached in
     * initEvents.
     */
    public UserInfoView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Prefers the server message kept by the nickname step and otherwise shows the stock success
     * string.
     */
    public void showSaveResult() {
        if (!TextUtils.isEmpty(saveMessage))
            ToastUtil.showShortToast(activity, saveMessage);
        else {
            ToastUtil.showShortToast(activity, R.string.save_user_info_suc);
        }
    }

    @Override
    protected void initData() {
        // Binds the views, then starts the my-labels load. That load's message 14 later starts the
        // hot-label load, which needs myLabelsGroup to be bound already.
        avatarView = (CircularImage) findViewById2(R.id.activity_userinfo_icon);
        auditBadge = (CircularImage) findViewById2(R.id.has_audit);
        nameInput = (EditText) findViewById2(R.id.activity_userinfo_name_tv);
        sexText = (TextView) findViewById2(R.id.activity_userinfo_sex_tv);
        myLabelsGroup = (PartitionViewGroup) findViewById2(R.id.activity_userinfo_my_partiton_vg);
        hotLabelsGroup = (PartitionViewGroup) findViewById2(R.id.activity_userinfo_hot_partiton_vg);
        loadMyLabels();
    }

    @Override
    protected void initEvents() {
        // saveButton is assigned in createTitleView, so that method must run before this one or
        // this call throws.
        avatarView.setOnClickListener(this);
        sexText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        Drawable userDefImg = context.getResources().getDrawable(
                R.drawable.user_def_img);
        // The loader is created before loadProfile below because message 1 draws the avatar with
        // it.
        imageLoader = new DownLoadImage(context, userDefImg, true);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Caps the nickname at 8 characters. Typing a 9th character, as in
                    // "abcdefghi", resets the text to "abcdefgh", moves the cursor to the end and
                    // hides the keyboard. The nested setText fires this listener again, but the
                    // length is then 8, so it does not repeat. Any exception in this block is
                    // ignored.
                    if (nameInput.getText().toString().length() > 8) {
                        ToastUtil.showToast(context, context.getString(R.string.user_name_tip));
                        nameInput.setText(s.subSequence(0, 8));
                        nameInput.setSelection(nameInput.getText().toString().length());
                        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mInputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs last, after the image loader and the listeners exist.
        loadProfile();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_userinfo;
    }

    /**
     * No results come through here; every asynchronous outcome in this view is reported through
     * handler instead.
     */
    @Override
    protected void onResult(int resultId, ResultUtil<?> result) {
    }

    @Override
    protected View createTitleView() {
        // The title's right button serves as the save button; onClick recognises it by
        // R.id.titleRightBtn.
        View title = createBackPressTitle(R.string.userinfo_title);
        saveButton = (Button) title.findViewById(R.id.titleRightBtn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.title_save);

        return title;
    }


    private void pickFromGallery() {
        // Does nothing unless ImageCropUtil.checkEnabled passes. The picked image goes to a crop
        // output file from ImageCropUtil, and the compressed file's path is passed to
        // setAvatarFromPath.
        if (ImageCropUtil.checkEnabled(this.activity)) {
            imagePicker = new ImagePicker(this.activity);

            imagePicker.pickImage(new ImagePicker.Callback() {

                @Override
                public void onImageReady(File outputFile) {
                    String picPath = ImageCropUtil.compressAndGetPath(outputFile);

                    setAvatarFromPath(picPath);
                }

            }, 2, new ImagePicker.CropOutput(ImageCropUtil.createCropFile(true)));
        }
    }


    private void takePhoto() {
        // Takes the same checkEnabled gate and the same compress-then-setAvatarFromPath route as
        // the gallery. Any exception stops the capture and only prints a stack trace.
        if (ImageCropUtil.checkEnabled(this.activity)) {
            try {
                //用于保存调用相机拍照后所生成的文件
                String fileName = ImageCropUtil.generateImageFileName();
                // SDPath is the DCIM/Camera folder on external storage, and path adds the
                // generated file name to it. The folder is created when missing so that
                // createNewFile can succeed.
                String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + fileName;

                File pathFile = new File(SDPath);
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }

                cameraFile = new File(path);
                AppSettings.setSavedTakePhotoPath(path);
                if (!cameraFile.exists()) {
                    try {
                        cameraFile.createNewFile();//创建文件
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                imagePicker = new ImagePicker(this.activity);

                imagePicker.captureImage(new ImagePicker.Callback() {

                    @Override
                    public void onImageReady(File outputFile) {
                        String picPath = ImageCropUtil.compressAndGetPath(outputFile);

                        setAvatarFromPath(picPath);
                    }

                }, cameraFile, new ImagePicker.CropOutput(ImageCropUtil.createCropFile(true)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        final AvatarPicker avatarPicker;
        switch (v.getId()) {
            case R.id.titleRightBtn:
                // The saving indicator stays up until the handler's completion check closes the
                // screen.
                showGreyLoading(R.string.saving_loading);
                saveProfile();
                break;
            case R.id.activity_userinfo_icon:
                //设置新头像
                avatarPicker = new AvatarPicker(this.activity, this);
                avatarPicker.show(photoFileName);
                avatarPicker.setListener(new AvatarPicker.Listener() {

                    @Override
                    public void onSelect(int avatarNameResId) {
                        avatarPicker.dismiss();

                        // A preset avatar is shown directly, and its bitmap is written to the temp
                        // folder under photoFileName so the save uploads it like a photo. If the
                        // write fails, avatarPath keeps its previous value.
                        avatarView.setImageResource(avatarNameResId);

                        // The resource must be a BitmapDrawable, or this cast throws.
                        Bitmap bitmap = ((BitmapDrawable)activity.getResources().getDrawable(avatarNameResId)).getBitmap();



                        try {
                            AvatarLoader.saveBitmap(FileManager.getTempFolderPath(), photoFileName, bitmap, false);
                            avatarPath = FileManager.getTempFolderPath() + photoFileName;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            case R.id.activity_userinfo_sex_tv:
                // Maps the popup's choice to a gender code: cancel gives "2", image_popup_photo_tv
                // gives "0", image_popup_carme_tv gives "1". The text shown is the value the popup
                // passes, not text derived from the code.
                final ImagePopupDialog imagePopupDialog = new ImagePopupDialog(activity);
                imagePopupDialog.show();
                imagePopupDialog.setListener(new ImagePopupDialog.ImagePopupListener() {
                    @Override
                    public void onPicked(int resourceId, Object value) {
                        imagePopupDialog.dismiss();
                        if (resourceId == R.id.public_image_popup_cancel){
                            gender = "2";
                        } else if (resourceId == R.id.image_popup_photo_tv){
                            gender = "0";
                        } else if (resourceId == R.id.image_popup_carme_tv){
                            gender = "1";
                        }
                        sexText.setText((String) value);
                    }
                });
                break;
        }
    }

    /**
     * One fixed file name in the temp folder is shared by preset, gallery and camera avatars, so
     * each new choice overwrites the previous one.
     */
    public String photoFileName = "user_carme.jpg";

    /**
     * Decodes picPath, re-saves it to the temp folder as photoFileName and displays a fresh decode
     * of that copy; avatarPath then points to the copy for the upload. A null decode only shows a
     * failure toast and leaves avatarPath unchanged.
     */
    public void setAvatarFromPath(String picPath) {

        Bitmap bitmap = AvatarLoader.decodeBitmap(picPath);
        try {
            if (bitmap != null) {
                AvatarLoader.saveBitmap(FileManager.getTempFolderPath(),
                        photoFileName, bitmap, true);
                avatarPath = FileManager.getTempFolderPath()
                        + photoFileName;

                avatarView.setImageBitmap(AvatarLoader
                        .decodeBitmap(avatarPath));

                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else {
                ToastUtil.showToast(context, context.getString(R.string.loading_touxiang_fail));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading indicator and fetches the profile on a worker thread, reporting with
     * message 1 or 2. It runs alongside the my-labels load started in initData.
     */
    private void loadProfile() {
        showLoading(R.string.loading_tip);
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz caiYinAdminBiz = new CaiYinAdminBiz(
                        activity);
                ResultUtil<UserProfile> result = caiYinAdminBiz
                        .getProfile();
                if (result != null && result.isSuccessed()) {
                    // The profile is stored before the message is sent so the handler reads the
                    // new value.
                    profile = result.getAttachObj();
                    handler.sendEmptyMessage(1);// 表示加载用户基本信息完成
                } else {
                    handler.sendEmptyMessage(2);// 表示加载用户基本信息失败
                }

            }
        }).start();
    }

    /**
     * 添加我的喜好标签
     *
     * @param lables
     */
    private void addMyLabels(ArrayList<Lable> lables) {
        // Renders each label as a chip with the "my" background. Tapping a chip removes the view
        // and the list entry and recreates the label as a hot chip. It does not add to myLabels,
        // because the list already holds these labels.
        if (lables != null && lables.size() > 0) {
            for (final Lable label : lables) {
                View v = LayoutInflater.from(activity).inflate(
                        R.layout.partition_item, myLabelsGroup, false);
                ((LinearLayout) v.findViewById(R.id.partition_item_name_ll))
                        .setBackgroundResource(R.drawable.my_par_bg);
                ((TextView) v.findViewById(R.id.partition_item_name_tv))
                        .setText(label.lableName);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View labelView) {
                        removeMyLabelView(labelView);
                        myLabels.remove(label);
                        addHotLabel(label);

                    }

                });
                myLabelsGroup.addView(v);
            }
        }
    }

    /**
     * 添加我的喜好标签
     *
     * @param label
     */
    private void addMyLabel(final Lable label) {
        // Unlike addMyLabels, this also appends the label to myLabels, so a tapped hot chip
        // becomes part of the saved selection.
        final Lable currentLabel = label;
        View v = LayoutInflater.from(activity).inflate(
                R.layout.partition_item, myLabelsGroup, false);
        ((LinearLayout) v.findViewById(R.id.partition_item_name_ll))
                .setBackgroundResource(R.drawable.my_par_bg);
        ((TextView) v.findViewById(R.id.partition_item_name_tv))
                .setText(label.lableName);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View labelView) {
                removeMyLabelView(labelView);
                // ArrayList.remove matches by Lable.equals; the object removed here is the same
                // one appended below.
                myLabels.remove(label);
                addHotLabel(currentLabel);

            }

        });
        myLabels.add(label);
        myLabelsGroup.addView(v);
    }

    /**
     * 删除已选中的标签
     *
     * @param labelView
     */
    private void removeMyLabelView(View labelView) {
        // Removes only the view; callers update myLabels themselves.
        myLabelsGroup.removeView(labelView);
    }

    /**
     * 加载热门标签
     */
    private void loadHotLabels() {
        // Fetches all interest labels on a worker thread. A null result, a null or empty list, or
        // a failure posts 4; otherwise the labels are filtered and 3 is posted.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinAdminBiz caiYinAdminBiz = new CaiYinAdminBiz(
                        activity);

                CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                        activity);
                ResultUtil<GetAllLableInfo> result = caiYinCommonBiz.getAllInterestLableInfo();

                if (result != null && result.isSuccessed()) {
                    GetAllLableInfo labelInfo = result.getAttachObj();
                    if (labelInfo != null && labelInfo.contentLableList != null) {
                        LableList mLableList = labelInfo.contentLableList;
                        if (mLableList != null) {
                            ArrayList<Lable> lableList = mLableList.lableList;
                            if (lableList != null && lableList.size() > 0) {
                                //如果当前热门标签搜索列表中，有和我的标签列表id相同的标签。从热门标签中删除
                                if (myLabels != null && myLabels.size() > 0) {
                                    ArrayList<Lable> removeLabels = new ArrayList<Lable>();
                                    for (Lable label : lableList) {
                                        for (Lable mlabel : myLabels) {
                                            if (mlabel.lableId.equals(label.lableId)) {
                                                removeLabels.add(label);
                                            }
                                        }
                                    }
                                    lableList.removeAll(removeLabels);//删除相同id的热门标签
                                }
                                // Appends rather than replaces, so each run adds to whatever
                                // hotLabels already holds.
                                hotLabels.addAll(lableList);//放入热门标签数组集合
                                handler.sendEmptyMessage(3);

                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                    }

                } else {
                    handler.sendEmptyMessage(4);
                }

            }
        }).start();
    }

    /**
     * 将热门标签添加到热门标签列表
     */
    private void addHotLabels(ArrayList<Lable> lables) {
        // Same chip layout as addMyLabels but with the hot background. A tap moves the label to
        // the my group through addMyLabel, which also appends it to myLabels.
        if (lables != null && lables.size() > 0) {
            for (final Lable label : lables) {

                View v = LayoutInflater.from(activity).inflate(
                        R.layout.partition_item, hotLabelsGroup, false);
                ((LinearLayout) v.findViewById(R.id.partition_item_name_ll))
                        .setBackgroundResource(R.drawable.hot_par_bg);
                ((TextView) v.findViewById(R.id.partition_item_name_tv))
                        .setText(label.lableName);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View labelView) {
                        removeHotLabelView(labelView);
                        addMyLabel(label);
                    }

                });
                hotLabelsGroup.addView(v);
            }
        }
    }

    /**
     * 添加热门标签
     *
     * @param label
     */
    private void addHotLabel(final Lable label) {
        // Builds a single hot chip for a label tapped out of the my group. The label is not added
        // to hotLabels.
        final Lable currentLabel = label;
        View v = LayoutInflater.from(activity).inflate(
                R.layout.partition_item, hotLabelsGroup, false);
        ((LinearLayout) v.findViewById(R.id.partition_item_name_ll))
                .setBackgroundResource(R.drawable.hot_par_bg);
        ((TextView) v.findViewById(R.id.partition_item_name_tv))
                .setText(label.lableName);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View labelView) {
                removeHotLabelView(labelView);
                addMyLabel(currentLabel);
            }

        });
        hotLabelsGroup.addView(v);
    }

    /**
     * 移除掉不被选中的view控件
     *
     * @param labelView
     */
    private void removeHotLabelView(View labelView) {
        hotLabelsGroup.removeView(labelView);
    }

    /**
     * 保存标签 按昵称 性别 头像 标签 依次保存
     */
    private void saveProfile() {

        // Runs the four steps in order on one thread: nickname, gender, avatar, labels. A failed
        // step sets its flag and posts its failure code (7, 8, 9 or 6), and the steps after it
        // still run; a success posts 12, 13, 11 or 10. A skipped step sets its flag without
        // posting anything.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String nickname = nameInput.getText().toString();
                try {
                    //如果用户昵称有修改，保存昵称信息
                    if (!nickname.equals(profile.nickname)) {
                        CaiYinAdminBiz caiYinAdminBiz = new CaiYinAdminBiz(
                                activity);
                        ResultEntity result = caiYinAdminBiz.putProfile(
                                "nickname",
                                AppSettings.escapeXml(nickname), null);
                        if (result != null && result.isSuccessed()) {
                            nicknameSaved = true;
                            // Keeps the server message for showSaveResult; the failure branch also
                            // keeps it when present.
                            if (!TextUtils.isEmpty(result.getResMsg())) {
                                saveMessage = result.getResMsg().toString();
                            }
                            AppSettings.setUsername(nickname);
                            handler.sendEmptyMessage(12);//发送保存昵称成功
                        } else {
                            if (result != null && !TextUtils.isEmpty(result.getResMsg())) {
                                saveMessage = result.getResMsg().toString();
                            }
                            nicknameSaved = true;
                            handler.sendEmptyMessage(7);
                        }
                    } else {
                        nicknameSaved = true;

                    }
                } catch (Exception e) {
                    nicknameSaved = true;
                    handler.sendEmptyMessage(7);
                }

                try {
                    // Compares against the gender cached in AppSettings, not the loaded profile. A
                    // blank gender skips the upload, and AppSettings is updated only on success.
                    if (!StringUtil2.isBlank(gender) && !gender.equals(AppSettings.getSex())) {
                        CaiYinAdminBiz caiYinAdminBiz = new CaiYinAdminBiz(
                                activity);
                        ResultEntity result = caiYinAdminBiz.putProfile(
                                "gender",
                                gender, null);
                        if (result != null && result.isSuccessed()) {
                            genderSaved = true;

                            AppSettings.setSex(gender);
                            handler.sendEmptyMessage(13);//修改成功
                        } else {
                            genderSaved = true;
                            handler.sendEmptyMessage(8);
                        }

                    } else {
                        genderSaved = true;
                    }
                } catch (Exception e) {
                    genderSaved = true;
                    handler.sendEmptyMessage(8);
                }

                // Only a newly chosen avatar is uploaded, sent as a file path with no text value.
                if (!StringUtil2.isBlank(avatarPath)) {
                    //保存头像提交
                    try {
                        LogUtil.log("CaiYinSDK", "mImgPath=============" + avatarPath);
                        CaiYinAdminBiz caiYinAdminBiz = new CaiYinAdminBiz(
                                activity);
                        ResultEntity result = caiYinAdminBiz.putProfile(
                                "avatar", null, avatarPath);
                        if (result != null && result.isSuccessed()) {
                            avatarSaved = true;
                            // Sets RESULT_OK from the worker thread; the handler sets it again,
                            // with the intent, when the screen closes.
                            activity.setResult(Activity.RESULT_OK);
                            handler.sendEmptyMessage(11);
                        } else {
                            avatarSaved = true;
                            handler.sendEmptyMessage(9);
                        }
                    } catch (Exception e) {
                        avatarSaved = true;
                        handler.sendEmptyMessage(9);
                    }

                } else {
                    avatarSaved = true;
                }

                // Joins the selection into comma lists and trims the trailing comma: ids 3 and 7
                // named A and B give "3,7" for the server and "3-A,7-B" for AppSettings. The
                // non-empty check ensures there is a comma to trim.
                if (myLabels != null && myLabels.size() > 0) {
                    try {
                        String contentListIdString = "";
                        String contentListNamesString = "";
                        //遍历标签数组，拼接成id字符串
                        for (Lable lable : myLabels) {
                            contentListIdString += lable.lableId + ",";
                            String idAndName = lable.lableId + "-" + lable.lableName;
                            contentListNamesString += idAndName + ",";
                        }
                        PrintLog.i("contentListId", "contentListId:" + contentListIdString);
                        contentListIdString = contentListIdString.substring(0, contentListIdString.length() - 1);//去掉最后一个逗号
                        PrintLog.i("contentListId", "contentListId:" + contentListIdString);
                        CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                                activity);
                        ResultEntity result = caiYinCommonBiz.setUserInterestLable("", contentListIdString);
                        if (result != null && result.isSuccessed()) {
                            interestSaved = true;
                            AppSettings.setLabel(contentListNamesString.substring(0, contentListNamesString.length() - 1));
                            handler.sendEmptyMessage(10);
                        } else {
                            interestSaved = true;
                            handler.sendEmptyMessage(6);
                        }
                    } catch (Exception e) {
                        interestSaved = true;
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // An empty selection clears the server's labels by sending empty strings, and
                    // clears the cached labels in AppSettings.
                    CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                            activity);
                    ResultEntity result = caiYinCommonBiz.setUserInterestLable("", "");
                    if (result != null && result.isSuccessed()) {
                        interestSaved = true;
                        AppSettings.setLabel(null);
                        handler.sendEmptyMessage(10);
                    } else {
                        interestSaved = true;
                        handler.sendEmptyMessage(6);
                    }
                }
            }
        }).start();
    }

    /**
     * 加载我的标签
     */
    private void loadMyLabels() {
        // Fetches the user's own labels on a worker thread. The handler's message 14 then renders
        // them and starts the hot-label load, which filters against this list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(
                        activity);

                ResultUtil<GetUserLableInfo> userLableInfoResult = caiYinCommonBiz
                        .getUserInterestLableInfo();

                // Success and failure both send message 14; a failed load leaves myLabels empty.
                if (userLableInfoResult != null
                        && userLableInfoResult.isSuccessed()) {

                    GetUserLableInfo userLableInfo = userLableInfoResult
                            .getAttachObj();
                    if (userLableInfo != null
                            && userLableInfo.contentLableList != null) {
                        LableList labelList = userLableInfo.contentLableList;
                        if (labelList != null
                                && labelList.lableList != null
                                && labelList.lableList.size() > 0) {
                            //获取到我的标签列表数组
                            myLabels.addAll(labelList.lableList);

                        }
                    }

                    //加载我的标签后，显示我的标签并加载热门标签
                    handler.sendEmptyMessage(14);//我的标签加载成功
                } else {
                    handler.sendEmptyMessage(14);
                }
            }
        }).start();
    }

    /**
     * 选择图片或拍照回调
     *
     * @param type
     */
    @Override
    public void diyPicPath(String type) {
        // AvatarPicker calls this: "1" opens the gallery and "2" the camera; empty or other values
        // do nothing.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            pickFromGallery();
        } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
            takePhoto();
        }
    }

}
