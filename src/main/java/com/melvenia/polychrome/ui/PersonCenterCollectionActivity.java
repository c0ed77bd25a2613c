/*
 * Shows the user's favorite profiles as a list that can switch into a multi-select delete page.
 * loadData fetches on a worker thread, and the delete button removes the selection on another;
 * both post their UI changes back through handler, which is bound to the main thread. showState
 * keeps exactly one of five page layouts visible, and a separate overlay covers the delete
 * request. Selection is held in each CRSProfile's check flag. updateSelection derives
 * selectedProfiles from those flags and syncs the select-all box, the delete button and the
 * counter. A successful load swaps in the fetched list and a fresh adapter.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.service.impl.SettingsService;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;

import java.util.ArrayList;

public class PersonCenterCollectionActivity extends BaseActivity {
	/**
	 * accountTextView:读取收藏中链接文本显示
	 */
	TextView accountTextView;
	/**
	 * collectListView:收藏列表(获取的所有数据)
	 */
	ScollLoadListView collectListView;
	/**
	 * Replaced wholesale by each successful load; the check flags that mark the selection live on
	 * these objects.
	 */
	ArrayList<CRSProfile> collectProfiles = new ArrayList<CRSProfile>();
	/**
	 * Derived from the flags by updateSelection, filled by select-all and emptied by cancel. The
	 * delete thread passes it as it stands.
	 */
	ArrayList<CRSProfile> selectedProfiles = new ArrayList<CRSProfile>();
	/**
	 * deleteListView:收藏列表(删除)
	 */
	ScollLoadListView deleteListView;
	/**
	 * 删除页中CheckBox
	 */
	CheckBox deleteCheckBox;
	/**
	 * deleteAccountTextView:删除页中的已收藏链接的提示
	 */
	TextView deleteAccountTextView;
	/**
	 * readCollectLayout:整个收藏中的页面 /refreshLayout:刷新的页面/ deleteLayout:正在删除页面
	 */
	private LinearLayout readCollectLayout, refreshLayout, emptyLayout, collectDeleteLayout;
	LinearLayout deleteLayout;
	/**
	 * editButton:基本收藏页中编辑按钮/deleteButton:删除页中删除按钮/deleteCancelButton:删除页中取消按钮/refreshButton:刷新页中刷新按钮
	 */
	private Button editButton, deleteButton, deleteCancelButton, refreshButton;
	/**
	 * 删除页中 选择几条挑选链接选择 提示
	 */
	private TextView selectAccountTextView;
	/**
	 * collectAdapter:显示收藏加载所有数据/deleteCollectAdapter:显示删除列表加载所有数据
	 */
	GalleryListAdapter collectAdapter, deleteCollectAdapter;
	/**
	 * repository:setting Service
	 */
	SettingsService repository = null;
	/**
	 * These fields hold values that are not read by any method in this class.
	 */
	int pageSize = 10000;
	int currentPage = 0;
	String keyword = "";

	private LinearLayout progressBarLayout;
	private ImageView loadingImageView;
	AnimationDrawable loadingAnimation;
	private LinearLayout settingProgressLayout;
	private ImageView settingLoadingImageView;
	AnimationDrawable settingLoadingAnimation;
	private TextView settingLoadingTextView;
	/**
	 * Set when the progress page is shown by onResume or loadWhenOnline, and cleared only by a
	 * successful load. After a failed or null load, later resumes skip the progress page and load
	 * straight away.
	 */
	private Boolean progressShown = false;
	/**
	 * Assigned at the end of onCreate and not cleared here, so getInstance returns null before the
	 * first onCreate.
	 */
	private static PersonCenterCollectionActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center_collection);
		repository = new SettingsService();

		emptyLayout = (LinearLayout) findViewById(R.id.collect_empty_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		readCollectLayout = (LinearLayout) findViewById(R.id.read_collect_layout);
		accountTextView = (TextView) findViewById(R.id.collect_account_textview);
		editButton = (Button) findViewById(R.id.collect_edit_btn);
		collectListView = (ScollLoadListView) findViewById(R.id.person_collect_listview);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_collect_layout);
		collectDeleteLayout = (LinearLayout) findViewById(R.id.collect_delete_layout);
		deleteAccountTextView = (TextView) findViewById(R.id.delete_account_textview);
		deleteCheckBox = (CheckBox) findViewById(R.id.collect_del_checkbox);
		deleteListView = (ScollLoadListView) findViewById(R.id.delete_collect_listview);
		selectAccountTextView = (TextView) findViewById(R.id.select_account_textview);
		deleteCancelButton = (Button) findViewById(R.id.delete_collect_cancel);
		deleteButton = (Button) findViewById(R.id.delete_collect_delete);

		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);
		// The cast requires the layout to give this ImageView an AnimationDrawable background;
		// anything else throws ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();

		settingProgressLayout = (LinearLayout) findViewById(R.id.setting_progress_layout);
		settingLoadingImageView = (ImageView) findViewById(R.id.set_loading_imageview);
		settingLoadingTextView = (TextView) findViewById(R.id.set_loading_textview);
		settingLoadingAnimation = (AnimationDrawable) settingLoadingImageView.getBackground();// 进度动画
		// Set once, because here the overlay is only shown for removing favorites.
		settingLoadingTextView.setText(getString(R.string.person_center_collect_del));

		refreshButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		collectListView.setOnItemClickListener(itemClickListener);
		deleteListView.setOnItemClickListener(deleteItemClickListener);
		// Tapping the whole row around the select-all box is handled by clickListener as a
		// select-all toggle.
		collectDeleteLayout.setOnClickListener(clickListener);
		instance = this;
	}

	public static PersonCenterCollectionActivity getInstance() {
		return instance;
	}

	/** 在线状态下加载 */
	public void loadWhenOnline() {
		// Offline, nothing changes here; onResume instead shows the empty page.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			loadData();
		}
	}

	/**
	 * The network check runs on this thread, and loadData starts a second thread for the fetch; an
	 * offline result is posted to the main thread.
	 */
	public void fetchInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.isNetworkAvailable()) {
					loadData();
				} else {
					if (handler != null)
						handler.post(new Runnable() {
							@Override
							public void run() {
								showState(R.id.refresh_layout);
							}
						});
				}
			}
		}).start();
	}

	public void updateSelection() {
		// After edit mode starts, collectAdapter is the adapter bound to deleteListView, so this
		// redraws the delete rows.
		if (collectAdapter != null)
			collectAdapter.notifyDataSetChanged();
		selectedProfiles.clear();
		// The selection is rebuilt from scratch in list order. An exception during the scan is
		// printed and ends the scan early: if reading the third profile throws, only matches among
		// the first two remain, and the checks below use that partial count.
		try {
			for (int i = 0; i < collectProfiles.size(); i++) {
				if (collectProfiles.get(i).isCheck()) {
					selectedProfiles.add(collectProfiles.get(i));
				} else {
					selectedProfiles.remove(collectProfiles.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both sizes are 0 for an empty list, so the box is then checked. Example: 6 favorites
		// with 6 selected checks it, and 5 selected leaves it clear.
		if (collectProfiles.size() == selectedProfiles.size())
			deleteCheckBox.setChecked(true);
		else
			deleteCheckBox.setChecked(false);

		if (selectedProfiles.size() > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
		// The counter shows the same number that enables the delete button.
		selectAccountTextView.setText(String.format(getString(R.string.person_center_collect_delete_account), selectedProfiles.size()));
	}

	/** 在线状态下刷新 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, including right after onCreate, so favorites are fetched again
		// each time the page becomes visible.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			loadData();
		} else {
			// Offline on resume shows the empty page, while a failed load shows the refresh page.
			showState(R.id.collect_empty_layout);
		}

	}

	public void loadData() {
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking fetch, done on this worker thread; a null result posts nothing and
					// leaves the progress page showing.
					final ArrayList<CRSProfile> _collectProfiles = repository.fetchMyFavoriteProfiles();
					if (_collectProfiles != null) {
						if (handler != null)
							handler.post(new Runnable() {
								@Override
								public void run() {
									// All field and view updates happen inside this main-thread
									// runnable, so click handlers never see a half-swapped list.
									progressShown = false;
									showState(R.id.read_collect_layout);
									// The fetched list replaces the field rather than being
									// merged. Example: 7 favorites make the title show 7 and give
									// the new adapter 7 rows.
									collectProfiles = _collectProfiles;
									accountTextView.setText(String.format(getString(R.string.person_center_collect_title), collectProfiles.size()));
									collectAdapter = new GalleryListAdapter(PersonCenterCollectionActivity.this, collectProfiles);
									collectListView.setAdapter(collectAdapter);
								}
							});
					}
				} catch (Exception e) {
					// Any exception switches to the refresh page, whose button calls loadData
					// again.
					e.printStackTrace();
					if (handler != null)
						handler.post(new Runnable() {
							@Override
							public void run() {
								showState(R.id.refresh_layout);
							}
						});
				}
			}
		});
		loader.start();
	}

	public void showState(int StateLabel) {

		// Exactly one page layout is made visible per case, and unknown IDs change nothing. The
		// delete overlay is handled separately by showSettingProgress and hideSettingProgress.
		switch (StateLabel) {
		// Only the progress case schedules progressTask; the others schedule the stop task, so the
		// animation runs only while this page is up.
		case R.id.polychrome_progress_bar_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readCollectLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.VISIBLE);
			if (handler != null)
				handler.postDelayed(progressTask, 100);
		}
			break;
		case R.id.refresh_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			readCollectLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.collect_empty_layout: {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			readCollectLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.read_collect_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readCollectLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.delete_collect_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readCollectLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		}
	}

	/** 延时停止加载动画 */
	private void stopAnimationsDelayed() {
		// Schedules stopAnimationsTask 100 ms out, which stops both animations if they run.
		if (handler != null)
			handler.postDelayed(stopAnimationsTask, 100);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refresh_btn:
				// Retries the fetch when online, without touching progressShown; offline it keeps
				// the refresh page.
				if (AppUtil.isNetworkAvailable()) {
					showState(R.id.polychrome_progress_bar_layout);

					// 更新数据
					loadData();

				} else {// 没网络
					// 显示刷新界面
					showState(R.id.refresh_layout);
				}
				break;
			case R.id.collect_edit_btn:
				// No favorites means no edit mode: the button text is reset and the empty page
				// shows.
				if (collectProfiles != null && collectProfiles.size() <= 0) {
					((Button) v).setText(R.string.person_center_collect_edit);
					showState(R.id.collect_empty_layout);
				} else {
					/** 选中CheckBox为false */
					for (int i = 0; i < collectProfiles.size(); i++) {
						collectProfiles.get(i).setCheck(false);
					}
					// A new adapter over the same list is bound to deleteListView and kept in
					// collectAdapter, which from now on is the adapter that updateSelection
					// refreshes.
					collectAdapter = new GalleryListAdapter(PersonCenterCollectionActivity.this, collectProfiles);
					deleteListView.setAdapter(collectAdapter);
					deleteCheckBox.setChecked(false);
					showState(R.id.delete_collect_layout);
					deleteButton.setEnabled(false);
					// The header shows the total; the selected counter starts at 0 to match the
					// disabled delete button.
					deleteAccountTextView.setText(String.format(getString(R.string.person_center_collect_delete_account), collectProfiles.size()));
					selectAccountTextView.setText(String.format(getString(R.string.person_center_collect_delete_account), 0));
				}
				break;
			case R.id.delete_collect_cancel:
				// Switches pages directly rather than through showState. Flags stay set on the
				// profiles until the next edit resets them.
				readCollectLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
				selectedProfiles.clear();
				if (handler != null) {
					handler.postDelayed(stopAnimationsTask, 100);
				}
				break;
			case R.id.delete_collect_delete:
				// Does nothing with an empty selection, which updateSelection also reflects by
				// disabling the button.
				if (selectedProfiles.size() > 0) {
					showSettingProgress();
					Thread deleteThread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Passes false as the second argument, where the purchases page
								// passes true to the same method.
								repository.deleteProfiles(selectedProfiles, false);
								if (handler != null)
									handler.post(new Runnable() {
										@Override
										public void run() {
											// After a successful delete the page reloads through
											// the progress state, so removed favorites vanish when
											// the new fetch is shown. The overlay is hidden after
											// the reload thread starts.
											showState(R.id.polychrome_progress_bar_layout);
											progressShown = true;
											loadData();
											hideSettingProgress();
										}
									});
							} catch (Exception e) {
								e.printStackTrace();
								if (handler != null)
									handler.post(new Runnable() {
										@Override
										public void run() {
											// A failed delete only hides the overlay and leaves
											// the delete page, flags and selection unchanged for
											// another try.
											hideSettingProgress();
										}
									});
							}
						}
					});
					deleteThread.start();

				}
				break;
			case R.id.collect_delete_layout:
				// A tap inverts the box's current state. Clearing turns every flag off and empties
				// the selection, and updateSelection then confirms 0 selected with delete
				// disabled.
				if (deleteCheckBox.isChecked() == true) {
					deleteCheckBox.setChecked(false);
					for (int i = 0; i < collectProfiles.size(); i++) {
						collectProfiles.get(i).setCheck(false);
					}
					deleteButton.setEnabled(false);
					selectedProfiles.clear();
					selectAccountTextView.setText(String.format(getString(R.string.person_center_collect_delete_account), selectedProfiles.size()));
					updateSelection();
					if (handler != null) {
						handler.postDelayed(stopAnimationsTask, 100);
					}

				} else {
					// Selecting checks every flag, copies all profiles into the selection and
					// rebinds a new adapter. updateSelection recounts: 3 favorites show 3 and
					// enable delete.
					deleteCheckBox.setChecked(true);
					for (int i = 0; i < collectProfiles.size(); i++) {
						collectProfiles.get(i).setCheck(true);
					}
					selectedProfiles.clear();
					selectedProfiles.addAll(collectProfiles);
					collectAdapter = new GalleryListAdapter(PersonCenterCollectionActivity.this, collectProfiles);
					deleteListView.setAdapter(collectAdapter);
					selectAccountTextView.setText(String.format(getString(R.string.person_center_collect_delete_account), selectedProfiles.size()));
					updateSelection();

					if (handler != null) {
						handler.postDelayed(stopAnimationsTask, 100);
					}

				}
				break;
			}
		}
	};

	/**
	 * 点击项目查看 项目详情
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Starts the main screen in "collect" mode with the tapped position and the current
			// favorites count; the list itself is not sent.
			Intent intentMain = new Intent(PersonCenterCollectionActivity.this, MainActivity.class);
			intentMain.putExtra("type", "collect");
			intentMain.putExtra("collectIndex", position);
			intentMain.putExtra("collectTitle", String.format(getString(R.string.person_center_collect_title), collectProfiles.size()));
			intentMain.putExtra("collectCount", collectProfiles.size());
			startActivity(intentMain);
		}

	};

	AdapterView.OnItemClickListener deleteItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes collectProfiles directly, which holds because deleteListView's
			// adapter is built over that same list.
			if (collectProfiles.get(position).isCheck()) {
				collectProfiles.get(position).setCheck(false);
			} else {
				collectProfiles.get(position).setCheck(true);
			}
			updateSelection();
			if (handler != null)
				handler.postDelayed(stopAnimationsTask, 100);
		}
	};

	/**
	 * 在线状态下刷新进度框显示
	 */
	Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// Posted by showState 100 ms after the progress layout becomes visible, and runs on
			// the main thread.
			loadingAnimation.start();
		}
	};

	/**
	 * 停止加载动画
	 */
	Runnable stopAnimationsTask = new Runnable() {
		@Override
		public void run() {
			// Serves both the page animation and the overlay animation, stopping each only if it
			// exists and is running.
			if (loadingAnimation != null && loadingAnimation.isRunning())
				loadingAnimation.stop();
			if (settingLoadingAnimation != null && settingLoadingAnimation.isRunning()) {
				settingLoadingAnimation.stop();
			}
		}
	};

	/**
	 * 显示修改设置的加载动画
	 */
	Runnable settingShowTask = new Runnable() {
		@Override
		public void run() {
			settingLoadingAnimation.start();
		}
	};

	/**
	 * 隐藏修改设置的加载动画
	 */
	Runnable settingHideTask = new Runnable() {
		@Override
		public void run() {
			// The layout is already gone by the time this runs. Because show and hide both wait
			// 100 ms, a hide called shortly after a show still runs after the start and stops it.
			if (settingLoadingAnimation.isRunning()) {
				settingLoadingAnimation.stop();
				settingProgressLayout.setVisibility(View.GONE);
			}
		}
	};

	public void showSettingProgress() {
		// Visible immediately; settingShowTask starts the animation 100 ms later.
		settingProgressLayout.setVisibility(View.VISIBLE);
		if (handler != null)
			handler.postDelayed(settingShowTask, 100);
	}

	public void hideSettingProgress() {
		settingProgressLayout.setVisibility(View.GONE);
		if (handler != null)
			handler.postDelayed(settingHideTask, 100);
	}

	/**
	 * A no-argument Handler attaches to the creating thread's Looper, here the main thread. Posted
	 * runnables from the worker threads therefore run there, and handleMessage stays empty because
	 * no messages are sent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling the superclass, so none is reported handled and
		// the inherited onKeyDown does not run.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request code 4097 with RESULT_OK reloads, and it does not set progressShown.
		case 4097:
			if (resultCode == RESULT_OK) {
				showState(R.id.polychrome_progress_bar_layout);
				loadData();
			}
			break;
		default:
			break;
		}
	}
}
