/*
 * Loads the user's prize list on a background thread once events are set up and posts it to
 * PrizeListView under code 4098; result codes 1 and 32803 from a child activity trigger the same
 * reload.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.control.bean.GetPrizeListResponse;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.PrizeListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MyCouponActivity extends BaseActivity {

  @Override
  public void onResult(int what, Object resData) {

  }

  @Override
  public ActivityView createView() {
    return new PrizeListView(this, this);
  }

  @Override
  public void initEvents() {
    super.initEvents();
    loadPrizeList();
  }

  public void loadPrizeList(){
    view.showLoading(R.string.loading_tip);
    new Thread(new Runnable() {
      @Override
      public void run() {
        CaiYinFZBiz biz = new CaiYinFZBiz(MyCouponActivity.this);
        ResultUtil<GetPrizeListResponse> result = biz.getPrizeList();
        // Both branches post 4098, so the view gets null when the call returned nothing.
        if (result != null) {
          view.postResult(4098, result);
        }else{
          view.postResult(4098, null);
        }
      }
    }).start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result code leaves the list as it is.
    switch (resultCode){
      case 1:
        loadPrizeList();
        break;
      case 32803:
        loadPrizeList();
        break;
    }
  }

}
