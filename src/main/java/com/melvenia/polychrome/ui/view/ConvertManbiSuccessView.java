/*
 * Shows the balance after a completed conversion. The host answers request 4098 through onResult
 * with a PointsBalance. On success the balance is shown; on failure the refresh view appears, and
 * its listener shows loading and sends 4098 again with no payload. The continue button reopens the
 * conversion screen and closes this one.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * 蛮币兑换完成View
 */
public class ConvertManbiSuccessView extends ActivityView {
    private TextView manbiCountText;
    private Button continueButton;
    /**
     * This value is kept across results. A successful result without a PointsBalance shows the
     * previous value, and before any value arrives String.valueOf prints "null".
     */
    private String manbiBalance;
    
    public ConvertManbiSuccessView(Context context, ResultCallback callback) {
        super(context, callback);
    }
    
    /**
     * 创建标题
     */
    @Override
    protected View createTitleView() {
    	return createBackPressTitle(R.string.convert_manbi_title);
    }
    
    @Override
    protected void onResult(int requestCode, ResultUtil<?> resultUtil) {
    	switch (requestCode) {
		case 4098:
			// hideLoading runs before the branch, so the loading view is cleared on both outcomes.
			hideLoading();

			if (resultUtil != null && resultUtil.isSuccessed()) {
				PointsBalance pointsBalance = (PointsBalance)resultUtil.getAttachObj();
				if (pointsBalance != null) {
					manbiBalance = pointsBalance.pointsBalance;
				}
				manbiCountText.setText(String.valueOf(manbiBalance));
			} else {
				showRefreshView();
			}
			break;
		}
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        manbiCountText = (TextView)findViewById(R.id.manbi_count_tv);
        continueButton = (Button)findViewById(R.id.continue_convert_btn);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        // This listener is only attached to continueButton.
        continueButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.continue_convert_btn:
                    reopenConvertScreen();
                    break;

                default:
                    break;
                }
            }
        });
    }
    
    /**
     * 重新进入兑换界面
     */
    private void reopenConvertScreen() {
        // The conversion screen is started first and this one finished after, so Back does not
        // return to the success screen.
        Intent intent = new Intent(activity, ConvertToManbiActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.convert_to_manbi_success_layout;
    }
    
    @Override
    public View.OnClickListener getRefreshListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// The loading view is shown before the request, and the next 4098 result hides it
				// again.
				ConvertManbiSuccessView.this
						.showLoading(R.string.loading_tip);
				callback.onResult(
						4098, null);
			}
		};
	}
}
