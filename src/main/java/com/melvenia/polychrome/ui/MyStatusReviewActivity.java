/*
 * Hosts PicReviewView as its screen; onResult is empty, so any result code posted to the activity
 * has no effect here.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.PicReviewView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MyStatusReviewActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {}

  @Override
  public ActivityView createView() {
    return new PicReviewView(this, this);
  }
}
