/*
 * Popup activity that shows a star window built from the Star in the "star" extra, with close,
 * vote and setting buttons and a checkbox. Voting needs a network connection and a saved login.
 * Without a login it starts LoginHelper, and a successful login refreshes the star field from the
 * server. A vote runs on a background thread guarded by the voting flag, and its message comes
 * back through messageHandler as a toast. The window finishes on back, in onStop, on the close
 * button, after opening the star library page, and when a close-system-dialogs broadcast gives
 * reason homekey or recentapps.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melvenia.control.bean.Star;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;

public class DongManStarDialog extends Activity {
    
    /**
     * Set from the extras in onCreate. It is replaced by loadStarDetail after a successful login,
     * and its isVote becomes "1" after a successful vote.
     */
    Star star = null;
    CloseDialogReceiver receiver;
    /**
     * True while a vote request is in flight. The click handler sets it before starting the thread
     * and the worker clears it, so a second tap meanwhile shows the user_vote toast instead of
     * voting again.
     */
    boolean voting = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS from here until onDestroy
        // unregisters it, so Home and Recents presses close the window.
        receiver = new CloseDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);
        Bundle bundle = getIntent().getExtras();
        
        star = (Star) bundle.getSerializable("star");
        setContentView(R.layout.star_window);
        
        this.findViewById(R.id.window_close).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                DongManStarDialog.this.finish();
                
            }
        });
        
        this.findViewById(R.id.star_vote).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The click is recorded before any check, so every tap counts even when offline or
                // logged out.
                BaseStaticstics.getInstance().resLocationAccessClickEvent(DongManStarDialog.this, 15, "0", "70");

                // Checks run in this order: network, then login, then an in-flight vote. Each
                // failing branch shows its own toast or starts the login flow.
                if (AppSettings.isNetworkConnected()) {
                    if (AppSettings.isSaveLogin()) {
                        if (!voting) {
                            voting = true;
                            voteForStar(star.starId);
                            
                        } else {
                            ToastUtil.showToast(DongManStarDialog.this, R.string.user_vote);
                        }
                    } else {
                        // A successful login only reloads the star detail and does not cast the
                        // vote, so the user has to tap vote again. A failed login does nothing.
                        LoginHelper.loginWithCallback(DongManStarDialog.this, false, new LoginHelper.LoginCallback() {     
                            @Override
                            public void onSuccess() {
                                loadStarDetail(star.starId);                 
                            }
                            
                            @Override
                            public void onFailure() {   
                            }
                        });

                    }
                } else {
                    ToastUtil.showToast(DongManStarDialog.this, R.string.dialog_no_network_tip);
                }
            }
        });
        
        this.findViewById(R.id.star_setting).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Like the vote button, this records its click statistic before acting.
                BaseStaticstics.getInstance().resLocationAccessClickEvent(DongManStarDialog.this, 15, "0", "69");

                // Opens CaiyinLibraryImageMoreActivity with an empty id, the star_zone title, flag
                // "7" and mType 4, then finishes this window.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", "");
                bundle.putString("title", DongManStarDialog.this.getString(R.string.star_zone));
                bundle.putString("flag", "7");
                bundle.putInt("mType", 4);
                intent.putExtras(bundle);
                intent.setClass(DongManStarDialog.this, CaiyinLibraryImageMoreActivity.class);
                DongManStarDialog.this.startActivity(intent);
                DongManStarDialog.this.finish();
            }
        });
        
        CheckBox windowCheck = (CheckBox) this.findViewById(R.id.window_check);
        windowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is the inverse of the checkbox: checking it saves false and
                // unchecking it saves true.
                PresetSettings.setHasShowDialog(DongManStarDialog.this, !isChecked);
            }
        });
    }
    
    /**
     * Posts nothing to the UI. Only a successful result whose detail carries a non-null star
     * replaces the star field; any other outcome keeps the current star.
     */
    void loadStarDetail(final String starId) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinMarketBiz caiYinBiz = new CaiYinMarketBiz(DongManStarDialog.this);
                ResultUtil<StarDetailResult> result = caiYinBiz.getStarDetailList(starId);
                if (result != null && result.isSuccessed()) { 
                    StarDetailResult starDetailResult = result.getAttachObj();
                    if(starDetailResult != null){
                        if(starDetailResult.star != null){
                            DongManStarDialog.this.star = starDetailResult.star;
                        }
                    }                    
                }
            }
        }).start();
    }
    
    /**
     * The server's resMsg is used when it is not blank; otherwise the text falls back to
     * vote_suc_tip or vote_fail_tip. On success the star is also marked voted with isVote = "1".
     */
    void voteForStar(final String starId) {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                CaiYinDetailInfoBiz caiXiangDetailInfo = new CaiYinDetailInfoBiz(DongManStarDialog.this);
                ResultEntity resultEntity = caiXiangDetailInfo.voteForStar(starId);
                
                String message = null;
                if (resultEntity.isSuccessed()) {
                    if (!StringUtil2.isBlank(resultEntity.getResMsg())) {
                        message = resultEntity.getResMsg();
                    } else {
                        message = getString(R.string.vote_suc_tip);
                    }
                    DongManStarDialog.this.star.isVote = "1";
                } else {
                    if (!StringUtil2.isBlank(resultEntity.getResMsg())) {
                        message = resultEntity.getResMsg();
                    } else {
                        message = getString(R.string.vote_fail_tip);
                    }
                }
                // Cleared on both outcomes before the toast is queued, so the vote button works
                // again as soon as the request returns.
                voting = false;
                
                // The message goes through messageHandler so the toast is shown on the thread that
                // built the activity, not on this worker.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = message;
                messageHandler.sendMessage(msg);
            }
        }).start();
    }
    
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. Every
     * message is treated as a toast whose obj is a String, and what is never checked. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
        
            ToastUtil.showToast(DongManStarDialog.this, (String) msg.obj);
            return false;
        }
    });
    
    @Override
    protected void onStop() {
        DongManStarDialog.this.finish();
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first BACK down event closes the window. Repeats from a held key and all other
        // keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            DongManStarDialog.this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    /**
     * Closes the window on Home or Recents presses; any other reason, or a missing one, is
     * ignored.
     */
    class CloseDialogReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                
                // reason = homekey | recentapps
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        DongManStarDialog.this.finish();
                    } else if (reason.equals("recentapps")) {
                        DongManStarDialog.this.finish();
                    }
                }
            }
        }
    }
    
}
