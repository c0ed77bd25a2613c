/*
 * Shows a floating incoming-call overlay through WindowManager and fills it with media, contact
 * and number details. The constructor builds the window parameters and the outer view, then either
 * posts the harassment screen at once or loads the media record on a worker thread. Each worker
 * thread reports back by sending a message code to the handler. The handler picks the content
 * view, attaches and shows it, and starts further lookups for caller name, avatar and number
 * label. Closing goes through message 4098, so views are removed on the handler's thread and the
 * screen service is told the overlay is gone.
 */
package com.melvenia.polychrome.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.phone.call.PhoneUtils;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;
import com.melvenia.polychrome.phone.service.PhoneStartService;
import com.melvenia.polychrome.phone.service.ScreenOnOrOffService;
import com.melvenia.polychrome.phone.view.CallCaiRelativelayout;
import com.melvenia.polychrome.phone.view.CallCaiXiangView;
import com.melvenia.polychrome.phone.view.ClassicBlackAnswerView;
import com.melvenia.polychrome.phone.view.ClassicBlueAnswerView;
import com.melvenia.polychrome.phone.view.FruitAnswerView;
import com.melvenia.polychrome.phone.view.GlassAnswerView;
import com.melvenia.polychrome.phone.view.PhoneCallSystemGifPlayView;
import com.melvenia.polychrome.phone.view.PhoneCallSystemImgPlayView;
import com.melvenia.polychrome.phone.view.PhoneCallSystemVideoPlayView;
import com.melvenia.polychrome.phone.view.PhoneFraudImgPlayView;
import com.melvenia.polychrome.phone.view.PolyChromeShowView;
import com.melvenia.polychrome.phone.view.QingxinAnswerView;
import com.melvenia.polychrome.phone.view.SnmsungAnswerView;
import com.melvenia.polychrome.phone.view.TasteAnswerView;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;

import java.io.File;

/**
 * 控制电话呼入
 * 
 */
public class IncomingCallController implements CallViewPresenter { // 来去电界面的控制者

    /**
     * 电话号码
     */
    String phoneNumber = "未知号码";
    /**
     * 号码的类型
     */
    String numberType = "";
    /**
     * 是不是新信息
     */
    boolean isNewSms = false;
    /**
     * 调用此类的类型来源
     */
    String source;

    /**
     * Outer overlay view that holds contentView; the window manager adds and removes this view,
     * never contentView itself.
     */
    PolyChromeShowView callView; // 彩象布局自定义的view
    /**
     * Inner media or harassment view chosen by message 4099 or 4103; it is reset and cleared on
     * close, and each later message checks it for null before updating it.
     */
    CallCaiRelativelayout contentView; // 彩象内容
    ContactInfo callerInfo; // 来电的人名
    /**
     * Written by the worker thread in loadLocalContact and read on the handler thread when message
     * 4102 arrives.
     */
    ContactInfo localContact; // 来电的本地联系人

    WindowManager.LayoutParams layoutParams; // 住面板参数
    WindowManager windowManager; // 主面板
    CaiXiangShowingObject showingObject; // 彩象实体类
    CaiYinPhoneBiz phoneBiz; // 彩音数据库BIZ
    AudioManager audioManager = null; // 声音管理器
    Context context; // 上下文，传入类的传入Context

    private HarassMobile harassMobile; // 骚扰电话实体类

    // 实例化Handler，消息句柄
    Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(final Message msg) {

            // Message codes: 4099 media loaded, 4098 close, 4100 caller info, 4102 avatar, 4101
            // number label, 4103 harassment screen; all view work runs here on the handler's
            // thread.
            switch (msg.what) {

                case 4099: { // 彩象数据加载完成
                    // Chooses the content view from the local copy of the media URL: its file
                    // category selects the GIF, image or video view, and the default resource from
                    // Setting is the fallback.
                    try {
                        contentView = null;
                        String url = "";
                        String defalutLocalPath = ""; // 默认来电资源的本地在SDCard上的位置
                        File defalutFile; // 默认来电资源
                        String originallocalPath = "";// 彩象本地在SDCard上的位置
                        File file; // 彩象本地在SDCard上的位置创建的文件

                        if (!TextUtils.isEmpty(Setting.loadSystemDefaultUrl())) { // 如果默认来电资源有
                            url = Setting.loadSystemDefaultUrl();
                        }
                        if (!TextUtils.isEmpty(url)) { // 如果默认url不为空，则得到其本地存放位置
                            defalutLocalPath = Setting.getLocalHighPath(url);
                        }
                        if (!TextUtils.isEmpty(defalutLocalPath)) { // 如果默认资源的本地位置不为空，则创建文件
                            defalutFile = new File(defalutLocalPath);
                        } else {
                            defalutFile = null;
                        }
                        if (!TextUtils.isEmpty(showingObject.getUrl())) { // 如果彩象url不为空，则得到彩象的本地存放位置
                            originallocalPath = Setting.getLocalHighPath(showingObject
                                    .getUrl());
                        }
                        if (!TextUtils.isEmpty(originallocalPath)) { // 如果彩象的本地位置不为空，则创建彩象文件
                            file = new File(originallocalPath);
                            PrintLog.i("file.exists()", file.exists() + originallocalPath);
                            // For example, an existing local file with category "gif" gets the GIF
                            // view; with any other unlisted category it gets the image view only
                            // when the default file exists, otherwise contentView stays null and
                            // the overlay is closed.
                            if (file.exists()) { // 彩象文件如果存在则根据文件类型选取不同的view显示
                                String sourceType = Setting
                                        .getPictureCategory(showingObject.getUrl());
                                PrintLog.i("展示图片资源：sourceType", sourceType);
                                if (!TextUtils.isEmpty(sourceType)
                                        && sourceType.equals("gif")) {// gif格式
                                    contentView = new PhoneCallSystemGifPlayView(context);
                                } else if (!TextUtils.isEmpty(sourceType)
                                        && (sourceType.equals("jpg") || sourceType
                                                .equals("png"))) { // JPG PNG 格式
                                    contentView = new PhoneCallSystemImgPlayView(context);
                                } else if (!TextUtils.isEmpty(sourceType)
                                        && sourceType.equals("mp4")) { // MP4格式
                                    contentView = new PhoneCallSystemVideoPlayView(context);
                                } else if (defalutFile != null && defalutFile.exists()) { // 如果默认资源存在，则显示
                                    contentView = new PhoneCallSystemImgPlayView(context);
                                }
                            } else if (defalutFile != null && defalutFile.exists()) { // 如果彩象文件不存在，并且默认资源存在，则展示默认资源
                                contentView = new PhoneCallSystemImgPlayView(context);
                            }
                        } else if (defalutFile != null && defalutFile.exists()) { // 如果彩象为空，则展示默认资源
                            contentView = new PhoneCallSystemImgPlayView(context);
                        }

                        if (contentView != null) { // 彩象VIEW不为空，则加载号码等信息
                            contentView.showCaiXiang(showingObject, IncomingCallController.this); // 保存到彩象View
                            // The lookups run on worker threads and post 4100, 4102 and 4101;
                            // those messages are handled after this one returns, so they find
                            // contentView attached, or null if the overlay was already closed, in
                            // which case they do nothing.
                            loadCallerInfo(); // 加载来电联系人信息
                            loadLocalContact(); // 加载本地联系人
                            loadNumberType(); // 加载号码类型
                            // callView is created in initWindow and cleared only by the close
                            // case, so a null callView here means the view was already closed.
                            if (callView == null) { // 界面已关闭，不再展示
                                contentView.reset();
                                contentView = null;
                                break;
                            }
                            callView.addView(contentView);
                            showView(); // 显示该View
                        } else { // 都没有，则直接关闭彩象展示界面
                            // With neither media nor a default resource there is nothing to show,
                            // so the overlay is closed and the screen service notified.
                            closeView();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case 4098: { // 关闭view

                    // Teardown order: reset the content view, detach the outer view if it is on
                    // screen, then notify the screen service; afterwards callView is null and
                    // later messages skip their updates.
                    try {

                        if (contentView != null) {
                            contentView.reset();
                            contentView = null;
                        }

                        if (callView != null) {
                            // removeView runs only for a view that is on screen; a view closed
                            // before showView ran is simply dropped.
                            if (callView.isShown()) {
                                windowManager.removeView(callView);
                            }
                            callView = null;
                        }

                        if (audioManager != null) {
                            audioManager = null;

                        }
                        notifyViewClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                    break;
                case 4100: { // 返回来电联系人信息

                    // Shows the result of loadCallerInfo; skipped when the overlay has been
                    // closed.
                    if (contentView != null) {
                        contentView.showContact(callerInfo);
                    }
                }
                case 4102:

                    if (contentView != null) {

                        try {

                            // The avatar is shown only when loadLocalContact found a local
                            // contact; exceptions from the view are ignored.
                            if (localContact != null) {
                                contentView.showContactAvatar(localContact.photoType, localContact.photoUri);
                            }

                        } catch (Exception e) {
                        }
                    }

                    break;
                case 4101: { // 返回来电号码类型

                    if (contentView != null) {

                        // numberType holds the label from loadNumberType, either the short-number
                        // label or the area label.
                        contentView.showNumberArea(numberType);
                    }
                }
                    break;
                case 4103: { // 骚扰电界面

                    try {
                        // Harassment path: the constructor sends this message without loading
                        // media, so phoneBiz and showingObject stay null here and a fraud view
                        // takes the place of the media view.
                        contentView = new PhoneFraudImgPlayView(context);
                        contentView.showHarass(harassMobile, IncomingCallController.this);
                        loadCallerInfo();
                        loadLocalContact();
                        loadNumberType();
                        if (callView == null) { // 彩象View的控制句柄为空，则创建
                            callView = createCallView();
                        }
                        callView.addView(contentView);
                        showView(); // 显示该View
                    } catch (Exception e) {
                    }

                }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, so Handler does not also pass it to
            // its own handleMessage.
            return true;
        }
    };

    /**
     * Declared after handlerCallback because field initializers run in order; placed earlier, the
     * Handler would get a null callback. With no Looper argument it binds to the constructing
     * thread's Looper, so the controller must be built on a thread that has one.
     */
    Handler handler = new Handler(handlerCallback);
    PolyChromeShowView.KeyEventListener keyEventListener = new PolyChromeShowView.KeyEventListener() { // 返回键监听

        @Override
        public boolean onKey(KeyEvent event) {

            // Closes only when the back key is released; returning false leaves the event
            // unconsumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                try {
                    closeView();
                } catch (Exception e) {
                    closeView();
                    e.printStackTrace();
                }
            }

            return false;
        }
    };

    /**
     * 
     * @param phoneNumber 电话号码
     * @param source 接听方式的来源
     * @param isConnected
     * @param context 上下文
     * @param harassMobile 骚扰电话的实体类
     * @param isTop 是否使用系统错误窗口层
     */
    public IncomingCallController(String phoneNumber, String source, boolean isConnected,
            Context context, HarassMobile harassMobile, boolean isTop) {
        // Fields are set before initWindow, which reads context and source.
        this.context = context;
        this.harassMobile = harassMobile;
        this.phoneNumber = phoneNumber;
        this.source = source;
        initWindow(isTop);
        if (this.harassMobile != null) { // 如果是骚扰电话，不加载彩象彩音数据了
            handler.sendEmptyMessage(4103);
        } else {
            // phoneBiz must exist before loadCaiXiang, whose worker thread queries it.
            phoneBiz = new CaiYinPhoneBiz(context); // 初始化彩音数据库操作
            showingObject = new CaiXiangShowingObject();
            loadCaiXiang(); // 加载彩象数据
        }
    }

    /** FLAG_NOT_FOCUSABLE 不捕获焦点
     * FLAG_NOT_TOUCH_MODAL 不阻挡事件传递给后面的View
     */
    public void initWindow(boolean isTop) { // 初始化窗口

        // 获取WindowManager
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();
        PrintLog.i("isToast", "isToast=" + isTop);
      
        if (isTop) { // 系统错误窗口层
            layoutParams.type = 2010;
        } else { // Toast窗口层
            layoutParams.type = 2005;
        }
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_PAN;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE // 不捕获焦点
                | LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不阻挡事件传递给后面的窗口

        layoutParams.width = LayoutParams.MATCH_PARENT; // 充满屏幕
        layoutParams.height = LayoutParams.WRAP_CONTENT; // 自适应
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; // 水平居中，在顶部
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Paired with the call in notifyViewClosed: isShow is true when the overlay opens and
        // false when it closes.
        startScreenService(true, false); // 屏幕亮灭监听服务
        // The outer view exists from construction but is added to the window only in showView,
        // after content is chosen.
        callView = createCallView();
        callView.setOnKeyEventListener(keyEventListener); // 返回键监听

        // The event name is "answerWay0" plus source, so source "2" gives "answerWay02".
        BaiduStatWrapper.trackEvent(context, "answerWay0" + source);

    }

    /**
     * 按选定的接听样式(AnswerModeActivity 的编号)创建来电界面，默认(7)为彩象界面
     */
    private PolyChromeShowView createCallView() {
        // Mode strings "0" to "6" pick a fixed answer style; any other value falls through to the
        // media view.
        switch (AppSettings.getMode()) {
            case "0":
                return new FruitAnswerView(context, null);
            case "1":
                return new QingxinAnswerView(context, null);
            case "2":
                return new SnmsungAnswerView(context, null);
            case "3":
                return new TasteAnswerView(context, null);
            case "4":
                return new ClassicBlueAnswerView(context, null);
            case "5":
                return new GlassAnswerView(context, null);
            case "6":
                return new ClassicBlackAnswerView(context, null);
            default:
                return new CallCaiXiangView(context);
        }
    }

    public void showView() {
        PrintLog.i("displayTelPhoneView", "开始展示了");

        // Both views are required: a null callView means closed, a null contentView means nothing
        // to show yet.
        if (contentView != null && callView != null) {
            PrintLog.i("displayTelPhoneView", "展示了");

            windowManager.addView(callView, layoutParams);

        }
    }

    private void loadCaiXiang() { // 加载彩象数据

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Number lookup is skipped for an empty number or the unknown-number resource
                // text; the normalised number replaces phoneNumber, so the later lookups use it
                // too.
                if (!TextUtils.isEmpty(phoneNumber)
                        && !phoneNumber.equals(context.getResources().getString(
                                R.string.telephone_unknown_number))) {

                    try {
                        phoneNumber = CallNumberHandleUtils.numberHandle(phoneNumber);
                        // Exceptions from normalising or querying are swallowed, leaving
                        // showingObject as it was so the default below can apply.
                        showingObject = phoneBiz.select(CallNumberHandleUtils
                                .numberJudge(phoneNumber));
                    } catch (Exception e) {
                    }
                }

                // A missing record, or one without a URL, falls back to the no-argument select,
                // the default record.
                if (showingObject == null ||
                        showingObject != null && TextUtils.isEmpty(showingObject.getUrl())) {
                    showingObject = phoneBiz.select(); // 不存在该彩象，使用默认
                }
                // The view is built on the handler thread, not on this worker thread.
                handler.sendEmptyMessage(4099);
            }
        }).start();

    }

    public void closeView() {
        PrintLog.i("关闭来去电界面", "关闭了来去电界面");
        // Posts instead of tearing down directly, so callers on worker threads such as
        // scheduleClose never touch views off the handler thread.
        handler.sendEmptyMessage(4098);
    }

    @Override
    public Boolean hangUpAndScheduleClose() {

        // A successful hang-up keeps the overlay for 3000 ms; when it fails, or Build.MODEL
        // contains one of the three listed substrings, the close comes after 500 ms.
        Boolean res = PhoneUtils.hangUpCall(context); // 挂断
        if (res && !Build.MODEL.contains("Coolpad") && !Build.MODEL.contains("HTC")
                && !Build.MODEL.contains("HTL")) {
            scheduleClose(3000); // 3S后移除view
        } else {
            scheduleClose(500); // 移除view
        }
        return res;
    }

    private void scheduleClose(final int delay) { // 延时后关闭界面

        // Stops PhoneStartService's timeout thread, then waits on a new thread; closeView then
        // hands the teardown to the handler.
        PhoneStartService.closeTimeoutThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                closeView();
            }
        }).start();
    }

    @Override
    public void setNewSmsFlag(Boolean isNewSms) {
        // The flag is set before closeView posts 4098, so notifyViewClosed, run by that message,
        // reads it.
        this.isNewSms = isNewSms;
        PhoneUtils.hangUpByTelephony();
        closeView();

    }

    @Override
    public void onCloseRequested() {

        Log.v("TelPhoneView", "onSoftKeyboard()");
        // Also stops PhoneStartService's timeout and refresh threads before closing.
        PhoneStartService.closeTimeoutThread();
        PhoneStartService.closeRefreshThread();
        closeView();
    }

    @Override
    public void updatePosition(int x, int y) {

        if (callView != null) {
            // Only the vertical offset is applied; x stays at the 0 set in initWindow. Skipped
            // once the overlay is closed.
            layoutParams.y = y;
            windowManager.updateViewLayout(callView, layoutParams);
        }
    }

    public void notifyViewClosed() {
        // Tells the screen service the overlay has closed, passing whether the close came from
        // setNewSmsFlag.
        if (isNewSms) {
            startScreenService(false, isNewSms);
        } else {
            startScreenService(false, false);
        }
    }

    private void startScreenService(boolean isShow, boolean isNewSms) { // 启动屏幕亮灭监听服务

            // The flags travel as the extras "isshow" and "isNewSMS", so opening and closing reach
            // ScreenOnOrOffService as separate start commands.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isshow", isShow);
            bundle.putBoolean("isNewSMS", isNewSms);
            intent.putExtras(bundle);
            intent.setClass(context, ScreenOnOrOffService.class);
            context.startService(intent);

    }

    private void loadCallerInfo() { // 加载来电联系人信息

        new Thread(new Runnable() {

            @Override
            public void run() {
                // callerInfo is written on this worker thread and read on the handler thread when
                // 4100 arrives.
                callerInfo = PhoneUtils.getContactInfoByNumber(phoneNumber, context);
                handler.sendEmptyMessage(4100);
            }
        }).start();

    }

    private void loadLocalContact() { // 加载本地联系人

        new Thread(new Runnable() {

            @Override
            public void run() {
                ContactsBiz contactsBiz = new ContactsBiz(context);
                localContact = contactsBiz.getLocalContactInfo(phoneNumber);
                handler.sendEmptyMessage(4102);
            }
        }).start();
    }

    private void loadNumberType() { // 加载号码类型

        // phoneNumber is read after loadCaiXiang may have normalised it, since the lookups start
        // only from message 4099 or 4103.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Numbers under 7 characters use getKeFu, others getAreaLabel. For example, a
                // 5-digit number goes to getKeFu.
                if (phoneNumber.length() < 7) {
                    numberType = CallNumberHandleUtils.getKeFu(context, phoneNumber);
                } else {
                    numberType = CallNumberHandleUtils.getAreaLabel(context, phoneNumber);
                }
                handler.sendEmptyMessage(4101);
            }
        }).start();
    }

}
