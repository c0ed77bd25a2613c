/*
 * Shows an app-update flow as full-screen overlay windows added straight to the WindowManager.
 * showUpdateVer inflates the update dialog and asks for the latest package on a worker thread, and
 * the result comes back as numbered messages to the handler, which alone shows, hides and
 * refreshes the views. Confirming starts a second worker that sizes and downloads the file,
 * sending progress and completion messages. When progress reaches the maximum, the handler opens
 * the saved package with an ACTION_VIEW intent. The optional flag decides throughout whether the
 * user may dismiss the dialogs or whether the process exits instead.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangLoginBiz;
import com.melvenia.polychrome.common.AppConstants;
import com.melvenia.polychrome.dao.DownloadCompleteListener;
import com.melvenia.polychrome.dao.DownloadSizeListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.DialogHelper;
import com.melvenia.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class MyWindowManage
{

    /**
     * Set once in initLayoutParams, and used by both addView and removeView, so every overlay
     * shares the same layout parameters.
     */
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams = null;
    Context context;
    DisplayMetrics displayMetrics;

    View updateView;
    RelativeLayout promptPanel;
    RelativeLayout progressPanel;

    TextView dialogText;
    LinearLayout contentLayout;
    LinearLayout imageLayout;
    TextView packageNameText;
    TextView versionText;
    TextView descriptionText;
    TextView tipText;
    Button confirmButton;
    Button cancelButton;

    /**
     * Last segment of the download URL after its final '='; the handler's progress case rebuilds
     * the saved file's path from this name.
     */
    String fileName;
    View downloadView;
    /**
     * These five fields are written by the check worker thread in showUpdateVer and read later on
     * the handler's thread when message 5 arrives; optional is compared against the strings "true"
     * and "false".
     */
    String description = null;
    String optional = null;
    String url = null;
    String version = null;
    String packageName = null;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object, and every view change below runs there. Codes: 3 and 4 end the check, 5 shows
     * the update, 6 shows the checking text, 7 reports progress, 8 builds the download panel and
     * 10 ends the download.
     */
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Cases 3 and 4 do the same work: hide the dialog, swap back to the image area and
            // tell AppConfig the check has ended.
            switch (msg.what)
            {
                case 3:
                {
                    removeView(updateView);
                    imageLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    AppConfig.finishUpdateCheck();
                }
                    break;
                case 4:
                {
                    removeView(updateView);
                    imageLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    AppConfig.finishUpdateCheck();
                }
                    break;

                case 5:
                {
                    // The shared showing flag stops a second check result from filling or
                    // re-adding the dialog while one is already up.
                    if (!AppConfig.isUpdateDialogShowing())
                    {
                        AppConfig.setUpdateDialogShowing(Boolean.valueOf(true));

                        // isShown is checked first because adding a view that is already attached
                        // to the WindowManager throws.
                        if(!updateView.isShown()) {
                            addView(updateView);
                        }

                        imageLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);

                        packageNameText.setText(packageName);
                        versionText.setText(version);
                        descriptionText.setText(description);
                        // A forced update, optional "false", only changes the tip text here;
                        // updatad is what disables the cancel button.
                        if (optional != null && optional.equals("false"))
                        {
                            if (tipText != null)
                            {
                                tipText.setText("旧版本已无法使用，请更新至最新版本！");
                            }
                        }
                    }
                }
                    break;
                case 6://版本警测体现
                {
                    addView(updateView);
                    dialogText.setText("正在检测中，请稍候...");
                }
                    break;

                case 7:
                {
                    // "size" is the cumulative byte count from the download listener; the bar's
                    // maximum is fileSize, set in case 8.
                    int pos = msg.getData().getInt("size");
                    progressBar.setProgress(pos);

                    //计算完成百分比
                    float num = (float) progressBar.getProgress() / (float) progressBar.getMax();
                    // Example: 512000 of 1024000 bytes gives 0.5, which shows as "50%"; the int
                    // cast truncates, so 99.9% shows as 99%.
                    int result = (int) (num * 100);
                    positionText.setText(result + "%");

                    // Reaching the maximum counts as a finished download, so the install is
                    // launched from here and not from the completion callback.
                    if (progressBar.getProgress() == progressBar.getMax())
                    {
                        removeView(downloadView);

                        AppConfig.setUpdateDialogShowing(Boolean.valueOf(false));
                        File downFile = new File(PathUtil.getRootPath() + File.separator + "CXDM" + File.separator,
                                fileName);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is required because context may not be an Activity, and
                        // starting an activity from another context without it fails.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(downFile),
                                "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }

                }
                    break;

                case 8://弹出下载框,获取到文件大小后启动下载
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The panel is inflated afresh for each download, so the old downloadView
                    // reference is replaced each time.
                    downloadView = inflater.inflate(R.layout.update_download_layout, null);
                    View title = downloadView.findViewById(R.id.update_title_id);
                    progressPanel = (RelativeLayout) downloadView.findViewById(R.id.relativeLayout1);
                    promptPanel = (RelativeLayout) downloadView.findViewById(R.id.relativeLayout2);
                    messageText = (TextView) downloadView.findViewById(R.id.update_dialog_message);
                    messageText.setText(context.getString(R.string.dialog_download_content));
                    progressBar = (ProgressBar) downloadView
                            .findViewById(R.id.update_download_progress);
                    progressBar.setMax(100);
                    positionText = (TextView) downloadView.findViewById(R.id.update_download_position);
                    fileSizeText = (TextView) downloadView.findViewById(R.id.update_file_size);
                    promptButton = (Button) downloadView.findViewById(R.id.update_prompt_button);

                    //以文件大小作为进度条最大值
                    progressBar.setMax(fileSize);
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Up to 1024 shows bytes, up to 1048576 shows whole kilobytes with integer
                    // division (5000 gives "4K"), and anything larger shows megabytes to two
                    // decimals (2621440 gives "2.50M").
                    fileSizeText.setText((fileSize <= 1024 ? fileSize + "B" : (fileSize <= 1024 * 1024
                            ? fileSize / 1024 + "K" : df.format((double) fileSize / 1024 / 1024) + "M")));

                    //关闭下载框
                    promptButton.setOnClickListener(new MyWMOnclickListener());

                    addView(downloadView);
                }
                    break;

                case 10://下载结束或出错
                {
                    // Null checks cover a 10 that could arrive before the panel exists; in the
                    // download worker, 8 is always sent before 10.
                    if (progressPanel != null)
                    {
                        progressPanel.setVisibility(View.GONE);
                    }
                    if (promptPanel != null)
                    {
                        promptPanel.setVisibility(View.VISIBLE);
                    }
                }
                    break;
            }
        }
    };

    DialogHelper downloader;
    int fileSize = 0;

    TextView messageText = null;
    ProgressBar progressBar = null;
    TextView positionText = null;
    TextView fileSizeText = null;
    Button promptButton;


    /**
     * Reports whether either overlay is currently on screen, with the download panel checked
     * first.
     */
    public boolean isshowupdateui() {
        if (downloadView !=null && downloadView.isShown()) {
            return true;
        }

        if (updateView !=null && updateView.isShown()) {
            return true;
        }

        return false;
    }


    public MyWindowManage(Context pcontext)
    {
        context = pcontext;
        initLayoutParams();
    }

    public MyWindowManage(Context pcontext, DisplayMetrics dm)
    {
        context = pcontext;
        displayMetrics = dm;
        initLayoutParams();
    }

    /**
     * Builds full-screen, centred, portrait parameters. NOT_FOCUSABLE keeps key focus with the
     * window below, and NOT_TOUCH_MODAL lets touches outside the overlay reach other windows.
     */
    private void initLayoutParams()
    {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void addView(View view)
    {
        windowManager.addView(view, layoutParams);
    }

    /**
     * Compares canonical paths so a name such as "../a.apk", or one that resolves into a sibling
     * folder sharing the prefix, fails the check. The trailing separator stops "/root/CXDM2" from
     * matching "/root/CXDM". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, String name)
    {
        try
        {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Does nothing for null or for views not currently shown, so callers can call it without
     * checking whether the overlay was added.
     */
    public void removeView(final View view)
    {
        if (windowManager != null && view != null && view.isShown())
        {
            windowManager.removeView(view);
        }
    }

    /**
     * Requires showUpdateVer to have run first so the view fields exist, and p_optional must be
     * non-null. Only optional and url are stored; the texts go straight to the views.
     */
    public void updatad(String pv_package, String pv_version, String pv_description, String p_optional,
                        String p_url)
    {
        optional = p_optional;
        url = p_url;
        imageLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        packageNameText.setText(pv_package);
        versionText.setText(pv_version);
        descriptionText.setText(pv_description);
        if (p_optional.equals("false"))
        {
            cancelButton.setEnabled(false);
        }
    }

    /**
     * Only inflates and wires the dialog; the view is added later by message 5, so it appears only
     * when an update is found.
     */
    public void showUpdateVer()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        updateView = inflater.inflate(R.layout.update_dialog_layout, null);
        dialogText = (TextView) updateView.findViewById(R.id.update_dialog_text);
        contentLayout = (LinearLayout) updateView.findViewById(R.id.update_dialog_content);
        imageLayout = (LinearLayout) updateView.findViewById(R.id.update_dialog_content_img);
        packageNameText = (TextView) updateView.findViewById(R.id.update_packge_name);
        versionText = (TextView) updateView.findViewById(R.id.update_version_name);
        descriptionText = (TextView) updateView.findViewById(R.id.update_description_name);
        tipText = (TextView) updateView.findViewById(R.id.update_tishi);
        confirmButton = (Button) updateView.findViewById(R.id.update_btn_sure);
        cancelButton = (Button) updateView.findViewById(R.id.update_btn_cancel);

        confirmButton.setOnClickListener(new MyWMOnclickListener());
        cancelButton.setOnClickListener(new MyWMOnclickListener());

        Thread thread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                Looper.prepare();
                // Every branch sends exactly one message: 5 for a usable version, 4 for no
                // network, and 3 for any failed, empty or NO_VERSION result.
                if (AppConfig.isNetworkAvailable())
                {
                    ApiResult<SoftwarePackage> result = new CaiXiangLoginBiz().getLatest();
                    if (result != null && result.isSuccess())
                    {
                        SoftwarePackage sp = result.getData();
                        if (sp != null)
                        {
                            // The remaining package fields are stored before message 5 is sent,
                            // because case 5 reads them from the fields.
                            version = sp.getVersion();
                            if (version != null && !version.equals(AppConstants.NO_VERSION))
                            {
                                description = sp.getDescription();
                                optional = sp.getOptional();
                                url = sp.getUrl();
                                packageName = sp.getPackagename();
                                handler.sendEmptyMessage(5);
                            }
                            else
                            {
                                handler.sendEmptyMessage(3);
                            }
                        }
                        else
                        {
                            handler.sendEmptyMessage(3);
                        }
                    }
                    else
                    {
                        handler.sendEmptyMessage(3);
                    }
                }
                else
                {
                    handler.sendEmptyMessage(4);
                }
            }
        });
        thread.start();
    }


    /**
     * Back-key handler that returns true when an overlay was showing and the key was consumed. It
     * clears the showing flag first in every case. A forced update leaves the update dialog up but
     * still consumes the key.
     */
    public boolean backRemove()
    {
        AppConfig.setUpdateDialogShowing(Boolean.valueOf(false));
        if (updateView != null && updateView.isShown())
        {
            if (optional != null && optional.equals("true"))
            {
                AppConfig.setUpdatePromptEnabled(false);
                removeView(updateView);
            }
            return true;
        }
        else if (downloadView != null && downloadView.isShown())
        {
            if (optional != null && optional.equals("true"))
            {
                AppConfig.setUpdatePromptEnabled(false);
                removeView(downloadView);
                if (downloader != null)
                {
                    downloader.cancel();
                }
            }
            else
            {
                removeView(downloadView);
                if (downloader != null)
                {
                    downloader.cancel();
                }
                imageLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                addView(updateView);
            }
            return true;
        }

        return false;
    }

    /**
     * Shared by the confirm, cancel and close buttons, and told apart by view id.
     */
    class MyWMOnclickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.update_btn_sure:
                {
                    removeView(updateView);
                    if (url != null && !"".equals(url))
                    {
                        // With no '=' in the URL, lastIndexOf gives -1, so the whole URL becomes
                        // the name. Example: "…?file=app.apk" gives "app.apk".
                        fileName = url
                                .substring(url.lastIndexOf('=') + 1);
                        if (fileName != null && !"".equals(fileName)
                                && isInsideFolder(new File(PathUtil.getRootPath() + File.separator + "CXDM"), fileName))
                        {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                            {
                                String path = PathUtil.getRootPath() + File.separator + "CXDM";
                                File file = new File(path);
                                if (!file.exists())
                                {
                                    file.mkdirs();
                                }
                                final File downloadDir = new File(path);
                                final String downUrl = url;
                                final String name = fileName;

                                //开启新的线程
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Records whether message 8 was sent, so the catch block
                                        // can still build the panel before message 10 switches it
                                        // to the prompt.
                                        boolean viewRequested = false;
                                        try
                                        {
                                            downloader = new DialogHelper(context, downUrl, downloadDir, name);
                                            // fileSize is written here before message 8 is sent,
                                            // because case 8 sizes the bar and the label from it.
                                            fileSize = downloader.getFileSize();

                                            Message msg = new Message();
                                            msg.what = 8;
                                            handler.sendMessage(msg);
                                            viewRequested = true;

                                            downloader.download(new DownloadSizeListener()
                                            {

                                                @Override
                                                public void onDownloadSize(int size)
                                                {
                                                    Message msg = new Message();
                                                    msg.what = 7;
                                                    msg.getData().putInt("size", size);
                                                    handler.sendMessage(msg);
                                                }
                                            }, new DownloadCompleteListener()
                                            {
                                                @Override
                                                public void onUpdateDownload()
                                                {
                                                    Message msg = new Message();
                                                    msg.what = 10;
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                        }
                                        catch (Exception e)
                                        {
                                            if (!viewRequested)
                                            {
                                                handler.sendEmptyMessage(8);
                                            }
                                            Message msg = new Message();
                                            msg.what = 10;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                    // Runs whether or not a download started, so the dialog content is reset for
                    // any later showing.
                    imageLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
                    break;
                case R.id.update_btn_cancel:
                {
                    if (optional != null && optional.equals("true"))
                    {
                        AppConfig.setUpdateDialogShowing(Boolean.valueOf(false));
                        removeView(updateView);
                        AppConfig.setUpdatePromptEnabled(false);
                        imageLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Without an optional flag of "true", cancelling a forced update ends the
                        // whole process.
                        System.exit(0);
                    }
                }
                    break;
                case R.id.update_prompt_button:
                {
                    if (optional != null && optional.equals("true"))
                    {
                        if (downloadView != null)
                        {
                            removeView(downloadView);
                        }
                    }
                    else
                    {
                        // Closing the download panel on a forced update also ends the process,
                        // after the panel is removed.
                        if (downloadView != null)
                        {
                            removeView(downloadView);
                        }
                        System.exit(0);
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

}
