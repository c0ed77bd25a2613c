/*
 * Shows the message list by creating a MessageListView as the screen; onResult ignores every code
 * it gets.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.MessageListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MessageActivity extends BaseActivity {

  @Override
  public ActivityView createView() {
    return new MessageListView(this, this);
  }

  @Override
  public void onResult(int what, Object resData) {

  }
}
