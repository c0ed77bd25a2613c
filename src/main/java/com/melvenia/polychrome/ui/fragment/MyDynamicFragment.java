package com.melvenia.polychrome.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DynamicListAdapter;
import com.melvenia.polychrome.ui.adapter.FriendDynamicAdapter;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的动态: the user's own settings, 12 a page. History mode (全部动态) lists every setting, not only
 * the current ones. Message 1 shows the list, 2 a failure; the list adapter reports a delete tap
 * as 4103 with the row.
 */
public class MyDynamicFragment extends BaseFragment implements LoadMoreListener {

	protected ArrayList<CaiyinSettingResource> settingResources = new ArrayList<CaiyinSettingResource>();

	/**
	 * settingDate of the last item loaded: the cursor of the next page.
	 */
	protected String lastSettingDate = "";

	protected int lastLoadCount = 0;

	private boolean historyMode = false;

	private ScollLoadListView listView;
	private TextView emptyText;
	private CommonLoadingView loadingView;
	private CommonRefreshView refreshView;
	private BaseAdapter adapter;

	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				loadingView.hide();
				refreshView.hide();
				setDataLoaded(true);
				if (adapter == null) {
					adapter = (MyDynamicFragment.this instanceof FriendDynamicFragment)
							? new FriendDynamicAdapter(settingResources, getActivity(), uiHandler)
							: new DynamicListAdapter(settingResources, getActivity(), uiHandler);
					listView.updateTotals(settingResources.size(), lastLoadCount);
					listView.setAdapter(adapter);
					listView.setOnLoadListener(MyDynamicFragment.this, R.id.dynamic_listview, 12);
				} else {
					listView.onLoadComplete(settingResources.size(), lastLoadCount);
				}
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(settingResources.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case 2:
				loadingView.hide();
				if (adapter == null) {
					refreshView.show();
				} else {
					listView.onLoadFailed();
				}
				break;
			case 4103:
				deleteSetting(msg.arg1);
				break;
			case 4104:
				loadingView.hide();
				settingResources.remove(msg.arg1);
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(settingResources.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case 4105:
				loadingView.hide();
				ToastUtil.showToast(getActivity(), R.string.my_caozuoshibai);
				break;
			default:
				break;
			}
		}
	};

	public void setHistoryMode(boolean historyMode) {
		this.historyMode = historyMode;
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_dynamic_layout;
	}

	@Override
	public void initViews(View view) {
		listView = (ScollLoadListView) view.findViewById(R.id.dynamic_listview);
		emptyText = (TextView) view.findViewById(R.id.dynamic_empty_tv);
		loadingView = (CommonLoadingView) view.findViewById(R.id.common_loading_view);
		refreshView = (CommonRefreshView) view.findViewById(R.id.common_refresh_view);
		setViewInited(true);
	}

	@Override
	public void initListeners() {
		refreshView.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshView.hide();
				loadingView.setLoadingText(R.string.loading_tip);
				loadingView.show();
				loadSettings();
			}
		});
	}

	/**
	 * Loads the first page once the view is there; a page already loaded is kept.
	 */
	@Override
	public void initData() {
		if (!isViewInited() || isDataLoaded()) {
			return;
		}
		loadingView.setLoadingText(R.string.loading_tip);
		loadingView.show();
		loadSettings();
	}

	@Override
	public void onAfterViewCreated() {
		// Added outside a tab pager (FriendDynamicActivity), no one else starts the first load; one
		// declared in a layout (AllDynamicActivity) is loaded by its activity once it set the mode.
		if (!isInLayout()) {
			initData();
		}
	}

	@Override
	public void loadData() {
	}

	public void loadSettings() {
		loadPage("", true);
	}

	@Override
	public void onLoadMore(int page, int pageSize, int tag) {
		loadPage(lastSettingDate, false);
	}

	@Override
	public void onScrolledToTop(int tag) {
	}

	@Override
	public void onScrolledAwayFromTop(int tag) {
	}

	/**
	 * One page of 12 after the cursor date; the first page replaces the list, later pages are
	 * appended.
	 */
	private void loadPage(final String cursor, final boolean firstPage) {
		final CaiYinCommonBiz biz = new CaiYinCommonBiz(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<CaiyinSettingResult> result = historyMode
						? biz.getSettingAllSelect("0", String.valueOf(12), cursor, "")
						: biz.getSettingMomentSelect("0", String.valueOf(12), cursor, "");
				if (result != null && result.isSuccessed()) {
					CaiyinSettingResult settingResult = result.getAttachObj();
					ArrayList<CaiyinSettingResource> list = null;
					if (settingResult != null && settingResult.getmCaiyinSettingResourceList() != null) {
						list = settingResult.getmCaiyinSettingResourceList().caiyinSettingResourceList;
					}
					final ArrayList<CaiyinSettingResource> page = list;
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (firstPage) {
								settingResources.clear();
							}
							lastLoadCount = page == null ? 0 : page.size();
							if (lastLoadCount > 0) {
								settingResources.addAll(page);
								lastSettingDate = page.get(lastLoadCount - 1).settingDate;
							}
							uiHandler.dispatchMessage(uiHandler.obtainMessage(1));
						}
					});
				} else {
					uiHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	private void deleteSetting(final int position) {
		loadingView.setGreyLoadingText(R.string.my_dynamic_fragment_deleting);
		loadingView.show();
		final CaiYinCommonBiz biz = new CaiYinCommonBiz(getActivity());
		final String settingId = settingResources.get(position).settingId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> ids = new ArrayList<String>();
				ids.add(settingId);
				ResultEntity result = biz.putContentSettingMomentDelete(ids);
				Message msg = uiHandler.obtainMessage(result != null && result.isSuccessed() ? 4104 : 4105);
				msg.arg1 = position;
				uiHandler.sendMessage(msg);
			}
		}).start();
	}
}
