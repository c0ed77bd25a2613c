/*
 * Hosts the password-change screen: the static helper starts it for a result under REQUEST_CODE,
 * its content is a ChangePasswordView built with this activity passed as both arguments, and
 * onResult ignores what it receives.
 */
package com.melvenia.polychrome.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.polychrome.ui.view.ChangePasswordView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

//change password 
public class ChangePasswordActivity extends BaseActivity {
    public static int REQUEST_CODE = 0x1001;
    
    public static void startChangePassword(Activity activity){
        activity.startActivityForResult(new Intent(activity, ChangePasswordActivity.class), REQUEST_CODE);
    }
    @Override
    public void onResult(int requestCode, Object result) {

    }

    @Override
    public ActivityView createView() {
        return new ChangePasswordView(this, this);
    }
 
}
