/*
 * Hosts MarkMobileListView and forwards successful activity results to it so the list can refresh;
 * result callbacks through onResult are ignored.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.polychrome.ui.view.MarkMobileListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MarkPhoneListActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new MarkMobileListView(this, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK are dropped here, and super.onActivityResult is then not called
    // either.
    if (resultCode == Activity.RESULT_OK) {
      // The cast relies on view being the MarkMobileListView made in createView.
      MarkMobileListView markMobileListView = (MarkMobileListView) view;
      markMobileListView.refreshMobileList(requestCode, resultCode, data);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
