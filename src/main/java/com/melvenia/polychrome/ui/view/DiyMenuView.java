/*
 * Presents a DIY menu with four entries: text, camera, album and short video. Each entry logs a
 * statistics click and then opens its flow. The text entry only needs PackageAccessChecker, while
 * the other three go through handleMenuClick, which requires a saved login, an SD card and free
 * space before it dispatches. Camera and album both create an ImagePicker held in photoCropper,
 * and handleActivityResult hands each activity result and that picker to ImageCropUtil.
 * shouldFinish is cleared in initData and recomputed from each result code, so onResume closes the
 * activity only after a cancelled result.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.DIYRecordActivity;
import com.melvenia.polychrome.ui.DiyTextActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ImageCropUtil;
import com.melvenia.polychrome.util.ImagePicker;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.io.IOException;

/**
 * 我的DIY
 *
 */
public class DiyMenuView extends ActivityView {

    /**
     * Read only by onResume; handleActivityResult sets it to whether the last result code was
     * RESULT_CANCELED.
     */
    private boolean shouldFinish = true;

    public DiyMenuView(Context context,ResultCallback callback) {
        super(context,callback);
    }

    @Override
    protected void initData() {

        findViewById2(R.id.diy_exit_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Cleared so that onResume does not close the activity until handleActivityResult has
        // recorded a cancelled result.
        shouldFinish = false;

        LinearLayout diyTxtLY = (LinearLayout)findViewById2(R.id.diy_text_btn);
        LinearLayout diyCamLY = (LinearLayout)findViewById2(R.id.diy_camera_btn);
        LinearLayout diyPicLY = (LinearLayout)findViewById2(R.id.diy_photo_btn);
        LinearLayout diyVideoLY = (LinearLayout)findViewById2(R.id.diy_video_btn);

        diyTxtLY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four entries log with the same 9 and "0" and differ only in the last code,
                // "14" to "17". Logging comes before any check, so a tap is counted even when the
                // action is then refused.
                StatisticsManager.getInstance().logResLocationAccessClick(activity, 9, "0", "14");
                // This entry skips handleMenuClick, so no login or storage check applies; the text
                // screen is started for a result with request code 338.
                if(PackageAccessChecker.getInstance().checkAccess(activity)){
                    Intent intent = new Intent();
                    intent.setClass(activity,DiyTextActivity.class);
                    activity.startActivityForResult(intent, 338);
                }
            }
        });

        diyCamLY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().logResLocationAccessClick(activity, 9, "0", "15");
                handleMenuClick(R.id.diy_camera_btn);
            }
        });

        diyPicLY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().logResLocationAccessClick(activity, 9, "0", "16");
                handleMenuClick(R.id.diy_photo_btn);
            }
        });

        diyVideoLY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().logResLocationAccessClick(activity, 9, "0", "17");
                handleMenuClick(R.id.diy_video_btn);
            }
        });


    }

    /**
     * Checks run in a fixed order and stop at the first failure. No saved login starts
     * LoginHelper.loginDefault, a missing SD card shows toast_two, and failing the 3072L space
     * check shows toast_one. Only then is id matched against the three button ids.
     */
    private void handleMenuClick(int id) {
        //此处是判断用户是否登录
        if(AppSettings.isSaveLogin()){

            /*
             * 判断是否有SDCARD卡
             * 判断SDCARD卡容量是否足够
             * */
            if (FileManager.isSdcardExsit()) {

                if (FileManager.isEnoughForDownload(3072L)) {  //SDCARD容量太小提示

                    switch (id) {
                        case R.id.diy_camera_btn:   //拍照
                            takePhoto();
                            break;

                        case R.id.diy_photo_btn:  //相册
                            pickPhoto();
                            break;

                        case R.id.diy_video_btn://小视频录制
                            // The recorder is started without a result and this activity finishes
                            // at once, so this entry sends nothing back to handleActivityResult.
                            Intent video_intent = new Intent(activity, DIYRecordActivity.class);
                            activity.startActivity(video_intent);
                            activity.finish();
                            break;

                        default:
                            break;
                    }

                } else {
                    AppSettings.showError(activity.getString(R.string.diy_dialog_view_toast_one));
                }
            } else {
                AppSettings.showError(activity.getString(R.string.diy_dialog_view_toast_two));
            }
        }else{
            //用户未登录
            LoginHelper.loginDefault(activity, false);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_mydiy_layout;
    }

    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {

    }

    @Override
    protected View createTitleView() {

        return null;
    }

    @Override
    public void onResume() {

        // Runs on every resume but finishes only when the last activity result was a cancel, for
        // example when the user backed out of an activity started for a result.
        if(shouldFinish) {
            activity.finish();
        }
    }

    /**
     * Held as a field because the picker's outcome arrives later through handleActivityResult;
     * each camera or album tap replaces it.
     */
    private ImagePicker photoCropper;
    private File photoFile;

    private void pickPhoto() {

        // When checkEnabled returns false nothing is created, and photoCropper keeps whatever it
        // held before.
        if (!ImageCropUtil.checkEnabled(activity)) {
            return;
        }

        photoCropper = new ImagePicker(activity);

        ImagePicker.Callback callback = new ImagePicker.Callback() {

            @Override
            public void onPicked(File croppedFile) {
                activity.finish();
                ImageCropUtil.startUploadActivity(activity, croppedFile);
            }
        };

        // Album mode passes 2 where takePhoto passes photoFile; both supply a crop output from
        // ImageCropUtil.createCropFile(true).
        photoCropper.start(
                callback,
                2,
                new ImagePicker.CropOutput(ImageCropUtil.createCropFile(true))
        );
    }

    private void takePhoto() {

        if (!ImageCropUtil.checkEnabled(activity)) {
            return;
        }

        try {
            String imageFileName = ImageCropUtil.generateImageFileName();
            // Both paths start from the external storage root followed by DCIM/Camera, so the
            // image lands in the folder created below. For example, root /storage/emulated/0 and
            // name N give /storage/emulated/0/DCIM/Camera/N.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "DCIM" + File.separator + "Camera";
            String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "DCIM" + File.separator + "Camera"
                    + File.separator + imageFileName;

            // 检测路径是否存在，不存在的话建立文件夹
            File file = new File(dirPath);
            // The folder must exist before createNewFile can create the image file in it; the
            // mkdirs result is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }
            photoFile = new File(imagePath);

            // The path is saved before the file is created, so it is recorded even when
            // createNewFile throws. That IOException is only printed, and the picker still starts.
            AppSettings.setSavedTakePhotoPath(imagePath);
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            photoCropper = new ImagePicker(activity);

            ImagePicker.Callback callback = new ImagePicker.Callback() {

                @Override
                public void onPicked(final File croppedFile) {
                    // Here the crop result is handled on a new thread, unlike the gallery callback
                    // in pickPhoto.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            LogUtil.print("normal:savedCropPhotoFile path=" + croppedFile.getPath());
                            activity.finish();
                            ImageCropUtil.startUploadActivity(activity, croppedFile);
                        }
                    }).start();
                }
            };

            photoCropper.start(
                    callback,
                    photoFile,
                    new ImagePicker.CropOutput(ImageCropUtil.createCropFile(true))
            );
        } catch (Exception e) {
            // Any other exception while building paths or starting the picker is printed, and the
            // tap then has no visible effect.
            e.printStackTrace();
        }

    }

    /**
     * Example: RESULT_CANCELED sets shouldFinish to true, so the next onResume finishes the
     * activity, while RESULT_OK leaves it open. Every result, whatever its request code, is then
     * passed on to ImageCropUtil.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.print("onActivityResult,resultCode=" + resultCode);
        shouldFinish = (resultCode == Activity.RESULT_CANCELED);
        // photoCropper is null until takePhoto or pickPhoto has created one.
        ImageCropUtil.handleActivityResult(activity, requestCode, resultCode, data, photoCropper);

    }
}
