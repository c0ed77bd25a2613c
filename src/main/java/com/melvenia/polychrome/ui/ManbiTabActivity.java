/*
 * Sets up a two-tab pager screen for manbi records by overriding the fragment list and the tab
 * controller that JifenTabActivity uses.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.ManbiConsumeRecordFragment;
import com.melvenia.polychrome.ui.fragment.ManbiGetRecordFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.SimpleTabPagerController;

import java.util.ArrayList;

public class ManbiTabActivity extends JifenTabActivity {
  @Override
  protected ArrayList<BaseFragment> getFragments(Context context) {
    // List order sets tab order: the get-record fragment becomes the first tab and the
    // consume-record fragment the second.
    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    fragments.add(new ManbiGetRecordFragment());
    fragments.add(new ManbiConsumeRecordFragment());
    return fragments;
  }

  @Override
  public ActivityView createTabController() {
    return new SimpleTabPagerController(this, this, this) {
      @Override
      protected View createTitleView() {
        // Only the title is customised; it shows a back-press title built from the manbi tab title
        // string.
        return createBackPressTitle(R.string.manbi_tab_title);
      }
    };
  }
}
