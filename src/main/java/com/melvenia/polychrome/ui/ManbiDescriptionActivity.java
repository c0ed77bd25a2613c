/*
 * Reuses the description screen of JiFenDescriptionActivity but builds a ManbiDiffuseView as its
 * view instead.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.ManbiDiffuseView;
import com.norretia.common.base.ActivityView;

public class ManbiDescriptionActivity extends JiFenDescriptionActivity {
  @Override
  public ActivityView createView() {
    return new ManbiDiffuseView(this, this);
  }
}
