/*
 * Hosts MarkStrangePhoneView and passes RESULT_OK activity results to its handleActivityResult;
 * onResult ignores all codes.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.polychrome.ui.view.MarkStrangePhoneView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MarkStrangePhoneActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new MarkStrangePhoneView(this, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results go on, first to the view and then to super.onActivityResult; all
    // others are ignored.
    if(resultCode == Activity.RESULT_OK){
      ((MarkStrangePhoneView)view).handleActivityResult(requestCode, resultCode, data);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
