/*
 * Shows a single message through MessageDetailView, which createView builds; onResult leaves every
 * result code unhandled.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.MessageDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MessageInfoActivity extends BaseActivity {

  @Override
  public ActivityView createView() {
    return new MessageDetailView(this, this);
  }

  @Override
  public void onResult(int what, Object resData) {

  }
}
