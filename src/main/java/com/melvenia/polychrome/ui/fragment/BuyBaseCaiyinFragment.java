/*
 * Base class for the purchased-items tabs: it manages loading, empty, retry and edit-mode views,
 * and subclasses supply the data requests and list handling. A subclass's requestData,
 * loadNextPage or onDeleteConfirmed reports back by sending codes 1 to 8 to handler, which updates
 * the views on its looper. The viewInited and dataLoaded flags control initData: a tab reloads
 * when shown unless data is already loaded, and finishLoading clears viewInited after every
 * initial load. Edit mode switches canRefresh, pull-to-refresh, the delete bar and the tab's check
 * layout together, and the refresh*Selection helpers keep the selection count, select-all box and
 * delete button in step.
 */
package com.melvenia.polychrome.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.bean.MyDiyVideo;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.widget.BuyEmptyView;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.listview.PullDownListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;

import java.util.List;

/**
 * 
 * 其子Fragment的作用就是
 * 
 * 
 * 1. 当切换到对应的Tab时，进行一次刷新
 * 2. 切换Tab时，保存切换前那个tab的 编辑状态
 * 3. 在对应的Tab下刷新Edit模式的选择数量
 */
public abstract class BuyBaseCaiyinFragment extends BaseFragment implements
		LoadMoreListener {

	/**
	 * 编辑模式
	 */
	protected boolean editMode;

	protected abstract void onEditModeChanged(boolean editableMode);
	
	protected abstract void onEditStateChanged();

	/**
	 * 当选择列表时
	 */
	protected abstract void onSelectionChanged();

	/**
	 * 按消息类型更新界面
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 1: page loaded; 2: pull refresh failed; 3: load-more failed; 4: first load failed,
			// so show the retry view; 5: first load gave data; 6: first load gave nothing; 7:
			// delete done; 8: shows deleteTip without touching the list or edit mode.
			switch (msg.what) {
			case 1:
				onDataLoaded();
				onRefreshDone();
				break;
			case 2:
				ToastUtil.showToast(getAppContext(), R.string.onpulldown_wenku_fail);
				listView.onRefreshComplete();
				break;
			case 3:
				listView.onLoadFailed();
				break;
			case 4:
				// 获取数据失败，显示相应的界面外观
				LogUtil.log("获取文库数据失败");
				loadingView.hide();
				finishLoading(false);
				showRefreshView();
				break;
			case 5:
				loadingView.hide();
				finishLoading(true);
				setEmptyVisible(false);
				LogUtil.log("isEditMode=" + editMode);
				// The edit button appears only when rows exist and edit mode is off; restoring an
				// edit session keeps it hidden.
				if (!hasNoData() && !editMode) {
					printTabView.editButton.setVisibility(View.VISIBLE);
				} else {
					printTabView.editButton.setVisibility(View.GONE);
				}
				break;
			case 6:
				loadingView.hide();
				finishLoading(false);
				showEmpty();
				printTabView.editButton.setVisibility(View.GONE);
				break;
			case 7:
				// The deleted rows (msg.obj) leave the list here, on the main thread. Leaves edit
				// mode, which restores canRefresh and hides the bottom bar, before the subclass
				// shows the empty view.
				getDataList().removeAll((List) msg.obj);
				ToastUtil.showToast(getAppContext(), deleteTip);
				loadingView.hide();
				setEditMode(false);
				setEmptyVisible(true);
				break;
			case 8:
				ToastUtil.showToast(getAppContext(), deleteTip);
				loadingView.hide();
				break;
			default:
				break;
			}
		}
	};

	protected abstract List getDataList();
	
	protected Activity activity;

	protected MyPrintTabView printTabView;

	/**
	 * Uses the activity field when set and otherwise falls back to the fragment's own
	 * getActivity().
	 */
	public Activity getHostActivity() {
		return activity != null ? activity : getActivity();
	}

	public Context getAppContext() {
		return MyApp.getInstance().getApplicationContext();
	}

	CommonLoadingView loadingView;
	protected PullDownListView listView;
	protected String loadTag;
	protected String sortKey;
	protected Button cancelButton;
	protected Button deleteButton;

	protected TextView selectCountText;
	protected String deleteTip = "";
	protected BuyEmptyView emptyView;
	private View deleteBottomLayout;
	private CommonRefreshView refreshView;

	/**
	 * Page size given to the list's load-more listener, so each onLoadMore asks for this many
	 * rows.
	 */
	protected int pageLimit = 12;

	protected int offset = 0;
	protected boolean canRefresh = true;

	protected int prependedCount;
	protected int loadedCount;

	protected abstract void setEmptyVisible(boolean visi);

	protected void showRefreshView() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		refreshView.show();
	}

	protected abstract void onPullRefresh();

	private void finishLoading(boolean loaded) {
		// dataLoaded takes loaded and viewInited is always cleared, so the next onFragmentSelected
		// re-evaluates. Between a load started there and messages 4, 5 or 6, viewInited stays
		// true.
		setDataLoaded(loaded);
		setViewInited(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.buy_caiyin_layout;
	}

	/**
	 * onSettingStart shows the loading view with the setting text instead of the deleting text,
	 * and onSettingEnd hides it.
	 */
	protected TextLibraryAdapter.SettingCallback adapterListener = new TextLibraryAdapter.SettingCallback() {
		
		@Override
		public void onSettingStart() {
			showDeleting(false);
			
		}
		
		@Override
		public void onSettingEnd() {
			loadingView.hide();
		}
	};
	
	
	@Override
	public void initViews(View parentView) {
		emptyView = (BuyEmptyView) parentView.findViewById(R.id.buy_empty_layout);
		emptyView.setTextTipImageBackGround(R.drawable.person_center_empty_text__tip);

		selectCountText = (TextView) parentView.findViewById(R.id.select_account_textview);
		
		listView = (PullDownListView) parentView.findViewById(R.id.person_buy_listview);

		loadingView = (CommonLoadingView) parentView.findViewById(R.id.common_loading_view);

		deleteBottomLayout = parentView.findViewById(R.id.delete_check_bottom_layout);

		cancelButton = (Button) parentView.findViewById(R.id.delete_buy_cancel);
		deleteButton = (Button) parentView.findViewById(R.id.delete_buy_delete);
		
		refreshView = (CommonRefreshView) parentView.findViewById(R.id.common_refresh_view);
		refreshView.setRefreshOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry after a failed first load, reached after message 4 shows this view.
				loadData2();
			}
		});

		listView.setOnLoadListener(this, R.id.person_buy_listview, pageLimit);

	}

	@Override
	public void initListeners() {
		
		
		listView.setOnPulldownRefreshListener(new PullDownListView.OnPulldownRefreshListener() {
			@Override
			public void onRefresh() {

				onPullRefresh();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.log("onItemClick");

				// 头部
				if (listView.getHeaderViewsCount() == 1) {
					position -= 1;
				}

				if (editMode) {
					onItemChecked(position);
				} else {
					onItemClicked(position);
				}


			}
		});

		cancelButton.setOnClickListener(deleteClickListener);
		deleteButton.setOnClickListener(deleteClickListener);

	}


	private View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete_buy_cancel:
				setEditMode(false);
				break;
			case R.id.delete_buy_delete:

				// The deleting overlay stays up until something hides it, such as messages 7 or 8
				// from the subclass's delete.
				showDeleting(true);

				onDeleteConfirmed();
				
				break;

			default:
				break;
			}

		}

	};

	protected void showDeleting(boolean showDeleting) {
		if (showDeleting) {
			loadingView.setGreyLoadingText(R.string.deleting_loading);
		} else {
			loadingView.setGreyLoadingText(R.string.setting_tip);
		}

		loadingView.show();
	}

	protected abstract void onDeleteConfirmed();

	protected abstract boolean hasNoData();

	/**
	 * 切换编辑模式，显示或隐藏底部删除栏
	 */
	protected void setEditMode(boolean edit) {


		// canRefresh mirrors the inverse of edit mode, and updateButtonVisibility reads it to
		// decide both buttons.
		canRefresh = !edit;
		editMode = edit;

		// 加载动画也会被隐藏
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);

		deleteBottomLayout.setVisibility(edit ? View.VISIBLE : View.GONE);

		if (edit) {
			printTabView.checkLayout.setVisibility(View.VISIBLE);
			printTabView.editButton.setVisibility(View.GONE);

			listView.setCanRefresh(false);
		} else {
			printTabView.checkLayout.setVisibility(View.GONE);
			printTabView.editButton.setVisibility(View.VISIBLE);

			// Pull-to-refresh is switched off during edit so a reload cannot replace rows while
			// they are being selected.
			listView.setCanRefresh(true);
		}

		hideLoading();
		
		
		// Selection UI is refreshed before the subclass hook, so onEditStateChanged sees the
		// updated counts.
		updateCheckState();

		onEditStateChanged();
	}

	/**
	 * After showEmpty, canRefresh is false although edit mode is off, so the edit button stays
	 * hidden; with data and canRefresh false, the check layout is shown.
	 */
	public void updateButtonVisibility(){
		printTabView.editButton.setVisibility(canRefresh?View.VISIBLE:View.GONE);
		
		if(hasNoData()){
			printTabView.checkLayout.setVisibility(View.GONE);
		}else{
			printTabView.checkLayout.setVisibility(!canRefresh?View.VISIBLE:View.GONE);
		}
	}
	
	
	protected abstract void updateCheckState();


	private void hideLoading() {
		
		loadingView.hide();
	}

	/**
	 * Left empty; loading starts from initData through loadData2.
	 */
	@Override
	public void loadData() {

	}

	/**
	 * 当FragmentPager切换到当前Fragment时调用
	 */
	@Override
	public void initData() {

		// viewInited true means a first load is running and not yet finished by 4, 5 or 6, so
		// showing the tab again does not start a second request.
		if (!isViewInited()) {

			LogUtil.log("onFragmentSelected,isEditMode=" + editMode);

			// 已加载且有数据时，恢复之前的编辑状态
			if (isDataLoaded() && !hasNoData()) {

				// Reapplies the saved editMode, so a tab left while editing comes back with the
				// delete bar and selection as before.
				setEditMode(editMode);
			} else {
				setViewInited(true);

				// 未加载或无数据时重新加载
				loadData2();
			}
		}
	}

	/**
	 * Completes the pull-refresh animation before the subclass refreshes its adapter.
	 */
	protected final void onRefreshDone() {

		listView.onRefreshComplete();

		onListUpdated();
	}

	protected abstract void onListUpdated();

	protected abstract void onItemClicked(int position);

	protected abstract void onItemChecked(int position);

	/**
	 * 显示加载动画
	 */
	public void showLoading() {

		emptyView.setVisibility(View.GONE);
		refreshView.hide();
		
		loadingView.setLoadingText(R.string.loading_tip);
		
		loadingView.show();
	}

	@Override
	public void onScrolledToTop(int tag) {

	}

	@Override
	public void onScrolledAwayFromTop(int tag) {

	}

	@Override
	public void onLoadMore(int page, int pageSize, int listViewId) {
		// Only this fragment's list triggers paging; page goes straight to loadNextPage and
		// pageSize is not used.
		switch (listViewId) {
		case R.id.person_buy_listview:
			loadNextPage(page);
			break;
		default:
			break;
		}

	}

	/**
	 * 加载当前页请求
	 * 
	 */
	protected void loadData2() {
		// Hidden while loading; message 5 shows it again when data arrives outside edit mode.
		printTabView.editButton.setVisibility(View.GONE);
		// 显示加载中View
		showLoading();
		requestData();
	}

	protected abstract void requestData();

	protected void onDataLoaded() {
	}

	public abstract void loadNextPage(int nextPageIndex);

	protected final void showEmpty() {

		// An empty list leaves nothing to edit, so canRefresh is cleared and
		// updateButtonVisibility keeps the edit button hidden.
		canRefresh = false;

		emptyView.setVisibility(View.VISIBLE);

		printTabView.editButton.setVisibility(View.GONE);

		refreshView.hide();
		loadingView.hide();

		onShowEmpty();
	}

	protected abstract void onShowEmpty();

	/**
	 * 请求进入编辑模式
	 */
	public void onEditRequested() {

		// Editing is refused while a first load is running (viewInited true) or when the last load
		// failed or came back empty (dataLoaded false).
		if(isViewInited() || !isDataLoaded()){
			LogUtil.log("正在加载中，或者加载失败 编辑不可点");
			return;
		}

		setEditMode(true);
	}

	/**
	 * 文库 管理界面 已选个数刷新
	 */
	protected void refreshWenkuSelection() {
		int count = 0;

		// Only TextContentItem rows count; other row types add to the list size but never to
		// count, so a mixed list never ticks the select-all box.
		for (Object item : getDataList()) {
			if (item instanceof TextLibraryAdapter.TextContentItem) {
				if (((TextLibraryAdapter.TextContentItem) item).isChecked) {
					count++;
				}
			}
		}

		selectCountText.setText(String.format(MyApp.getInstance().getString(
				R.string.person_center_buy_delete_count_wenku), count));

		// An empty list gives count 0 and size 0, so the box is ticked while delete stays
		// disabled; with 3 rows and 3 checked it is ticked, with 2 checked it is not.
		if (count == getDataList().size()) {
			printTabView.delCheckBox.setChecked(true);
		}else{
			printTabView.delCheckBox.setChecked(false);
		}
		
		if (count == 0) {
			deleteButton.setEnabled(false);
		}else{
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * 图印 管理界面 已选个数刷新
	 */
	protected void refreshImageSelection() {
		int count = 0;

		// CRSProfile rows use isCheck and MyDIYCRS rows use isChecked; any other type is never
		// counted.
		for (Object item : getDataList()) {
			if (item instanceof CRSProfile) {
				if (((CRSProfile) item).isCheck()) {
					count++;
				}
			} else if (item instanceof MyDIYCRS) {
				if (((MyDIYCRS) item).isChecked()) {
					count++;
				}
			}
		}

		selectCountText.setText(String.format(MyApp.getInstance().getString(
				R.string.person_center_buy_delete_count_image), count));

		if (count == getDataList().size()) {
			printTabView.delCheckBox.setChecked(true);
		}else{
			printTabView.delCheckBox.setChecked(false);
		}
		
		if (count == 0) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * 视频 管理界面 已选个数刷新
	 */
	protected void refreshVideoSelection() {
		int count = 0;

		// Same as the image count, with MyDiyVideo in place of MyDIYCRS.
		for (Object item : getDataList()) {
			if (item instanceof CRSProfile) {
				if (((CRSProfile) item).isCheck()) {
					count++;
				}
			} else if (item instanceof MyDiyVideo) {
				if (((MyDiyVideo) item).isCheck()) {
					count++;
				}
			}
		}

		selectCountText.setText(String.format(MyApp.getInstance().getString(
				R.string.person_center_buy_delete_count_video), count));

		if (count == getDataList().size()) {
			printTabView.delCheckBox.setChecked(true);
		}else{
			printTabView.delCheckBox.setChecked(false);
		}
		
		if (count == 0) {
			deleteButton.setEnabled(false);
		}else{
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * Only runs the subclass hooks; the editMode and canRefresh fields and the delete bar stay as
	 * they are, unlike setEditMode.
	 */
	public void setEditModeAndRefresh(boolean enabled) {
		this.onEditModeChanged(enabled);
		this.onSelectionChanged();
		this.updateCheckState();
	}
}
