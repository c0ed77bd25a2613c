/*
 * Shows the wallet through WalletPage and is opened from MyPersonActivity; onResult ignores every
 * code, leaving behaviour to the page and BaseActivity.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.WalletPage;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MyWalletActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new WalletPage(this, this);
  }
}
