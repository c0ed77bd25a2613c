/*
 * Hosts the tab screen that lists the user's prizes; it opens only for a logged-in user and
 * creates no presenter.
 */
package com.melvenia.prize.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.prize.view.ActivityStackHelper;
import com.melvenia.prize.view.BaseTabFragmentActivity;
import com.melvenia.prize.view.BasePresenter;
import com.melvenia.prize.view.BaseStateView;
import com.melvenia.prize.view.MyAwardsTabView;

public class MyAwardsTabActivity  extends BaseTabFragmentActivity {

    private MyAwardsTabView awardsView = null;
    @Override
    protected BaseTabFragmentView createTabView() {
        // 创建界面视图对象
        awardsView = new MyAwardsTabView(this,this);
        return awardsView;
    }
    
    /**
     * Shows a toast and starts nothing when there is no user info or the user is not logged in.
     */
    public static void launch(Context ctx) {
        if(UserInfoDP.getUserInfo() == null || !UserInfoDP.getUserInfo().isUserLogin()){
            ToastUtil.displayToast(ctx, "进入我的奖品需要先进行登录");
            return;
        }
        Intent intent = new Intent(ctx, MyAwardsTabActivity.class);
        ctx.startActivity(intent);
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    
    @Override
    protected BaseStateView createView() {
        // Goes through createTabView, so the view is also kept in awardsView.
        return createTabView();
    }
    @Override
    public void finish() {
        super.finish();
        // Every way of closing this screen removes it from ActivityStackHelper and plays the
        // slide-out animation.
        ActivityStackHelper.removeActivity(this);
        overridePendingTransition(0, R.anim.prize_slide_out_left_to_right);
    }
    @Override
    protected void onInitViews() {
        super.onInitViews();
    }
    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, not its auto-repeats, sets result code 101 and closes the
        // screen; other keys and repeats get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(101);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
}
