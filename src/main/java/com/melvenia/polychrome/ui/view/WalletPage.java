/*
 * Presents four wallet entries as clickable views, all routed through one shared click listener. A
 * click first logs a statistics event with a location code. It then checks the saved login flag;
 * when that is not set, LoginHelper runs the default login and the target page opens only from the
 * success callback. A failed login does nothing, and with a saved login the page opens at once.
 * The my_fzb_view entry has one more gate: it opens FocusActivity only when a stored preference
 * flag is set, and otherwise shows a toast.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.FocusActivity;
import com.melvenia.polychrome.ui.JiFenActivity;
import com.melvenia.polychrome.ui.ManbiActivity;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class WalletPage extends ActivityView {

	View taocangView;
	View jifenView;
	View manbiView;
	RelativeLayout fzbView;

	/**
	 * Dispatches on the clicked view's id; any id not listed falls to default and is ignored.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_taocang_id: {
				// The click is logged before the login check, so it is recorded even if the login
				// that follows is abandoned.
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "36");
				if (!AppSettings.isSaveLogin()) {
					// 去登录
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							openMyPackagePage();
						}

						@Override
						public void onFailure() {
						}
					});
				} else {
					openMyPackagePage();
				}
			}
				break;
			case R.id.jifen_view: {
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "35");
				if (!AppSettings.isSaveLogin()) {
					// 去登录
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							openJifenPage();
						}

						@Override
						public void onFailure() {
						}
					});
				} else {
					openJifenPage();
				}
			}
				break;
			case R.id.manbi_view: {
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "36");
				if (!AppSettings.isSaveLogin()) {
					// 去登录
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							openManbiPage();
						}

						@Override
						public void onFailure() {
						}
					});
				} else {
					openManbiPage();
				}
			}
				break;
			case R.id.my_fzb_view: {
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 6, "0", "45");
				if (!AppSettings.isSaveLogin()) {
					// 去登录
					LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
						@Override
						public void onSuccess() {
							openFzbPage();
						}

						@Override
						public void onFailure() {
						}
					});
				} else {
					openFzbPage();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	public WalletPage(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	public void refresh() {
		super.refresh();

	}

	@Override
	protected void initData() {
		taocangView = findView(R.id.my_taocang_id);
		jifenView = findView(R.id.jifen_view);
		manbiView = findView(R.id.manbi_view);
		// Only my_fzb_view is cast, to RelativeLayout, so the layout must declare it as one or the
		// cast fails.
		fzbView = (RelativeLayout) findView(R.id.my_fzb_view);
	}

	@Override
	protected void initEvents() {
		taocangView.setOnClickListener(clickListener);
		jifenView.setOnClickListener(clickListener);
		manbiView.setOnClickListener(clickListener);
		fzbView.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.mywallet_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
	}

	private void openFzbPage() {
		// The stored flag read through SharedPreferencesSDKUtil decides whether FocusActivity
		// opens or the no_fz_tip toast appears instead.
		if (SharedPreferencesSDKUtil.loadHasFZSF(activity)) {
			Intent intent = new Intent(activity, FocusActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.no_fz_tip));
		}

	}

	private void openJifenPage() {
		Intent intent = new Intent(activity, JiFenActivity.class);
		activity.startActivity(intent);
	}

	private void openManbiPage() {
		Intent intent = new Intent(activity, ManbiActivity.class);
		activity.startActivity(intent);
	}

	private void openMyPackagePage() {
		Intent intent = new Intent(activity, MyPackageActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected View createTitleView() {
		// The title uses a literal string rather than a resource and has no back button.
		return createNoBackTitle("钱包");
	}

}
