/*
 * Hosts NewUserPackageView as the whole screen; the activity itself handles no result codes, since
 * onResult has an empty body.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.NewUserPackageView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class NewUserExpePackageActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new NewUserPackageView(this, this);
  }
}
