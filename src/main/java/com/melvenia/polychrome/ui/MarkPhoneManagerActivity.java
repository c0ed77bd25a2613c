/*
 * Hosts MarkMobileManagerView and hands it each activity result that comes back as RESULT_OK;
 * onResult does nothing.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.polychrome.ui.view.MarkMobileManagerView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MarkPhoneManagerActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new MarkMobileManagerView(this, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed result reaches neither the view nor super.onActivityResult.
    if (resultCode == Activity.RESULT_OK) {
      // The cast holds because createView built a MarkMobileManagerView for this activity.
      MarkMobileManagerView markMobileManagerView = (MarkMobileManagerView) view;
      markMobileManagerView.handleActivityResult(requestCode, resultCode, data);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
