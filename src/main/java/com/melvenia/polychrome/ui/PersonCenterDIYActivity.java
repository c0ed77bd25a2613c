/*
 * Shows the user's DIY items, with a multi-select delete page. Unlike the other two pages,
 * loadData fetches two lists: diyProfiles (CRSProfile) decides between the list and the empty page
 * and gives the title and launch counts, while myDiyList (MyDIYCRS) feeds the adapters, selection
 * and deletion. Work runs on worker threads, and UI changes are posted through handler to the main
 * thread. showState keeps one of five page layouts visible, and an overlay covers deletion.
 * Selection is held in each entry's wrapped CRSProfile check flag, which updateSelection turns
 * into selectedDiyList.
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
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.polychrome.service.impl.SettingsService;
import com.melvenia.polychrome.ui.adapter.DiyListAdapter;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;

import java.util.ArrayList;

public class PersonCenterDIYActivity extends BaseActivity {
	/**
	 * accountTextView:DIY 文本显示
	 */
	TextView accountTextView;
	/**
	 * diyListView:DIY列表(获取的所有数据)
	 */
	ScollLoadListView diyListView;
	/**
	 * DIY列表的数据
	 */
	ArrayList<CRSProfile> diyProfiles = new ArrayList<CRSProfile>();
	/**
	 * myDiyList:diy列表(删除需要的数据 单独抽离出来)
	 */
	ArrayList<MyDIYCRS> myDiyList = new ArrayList<MyDIYCRS>();
	/**
	 * Built by updateSelection from the flags on each entry's wrapped profile, filled by
	 * select-all and cleared by cancel. This is the list handed to deleteDiyList.
	 */
	ArrayList<MyDIYCRS> selectedDiyList = new ArrayList<MyDIYCRS>();
	/**
	 * deleteListView:DIY列表(删除)
	 */
	ScollLoadListView deleteListView;
	/**
	 * 删除页中CheckBox
	 */
	CheckBox deleteCheckBox;
	/**
	 * readDiyLayout:整个DIY中的页面 /refreshLayout:刷新的页面/ deleteLayout:正在删除页面
	 */
	private LinearLayout readDiyLayout, refreshLayout, emptyLayout, diyDeleteLayout;
	LinearLayout deleteLayout;
	/**
	 * deleteAccountTextView:删除页中的DIY链接的提示
	 */
	TextView deleteAccountTextView;
	/**
	 * editButton:基本DIY页中编辑按钮/deleteButton:删除页中删除按钮/deleteCancelButton:删除页中取消按钮/refreshButton:刷新页中刷新按钮
	 */
	private Button editButton, deleteButton, deleteCancelButton, refreshButton;
	/**
	 * 删除页中 选择几条挑选链接选择 提示
	 */
	private TextView selectAccountTextView;
	/**
	 * diyAdapter:显示DIY加载所有数据/deleteDiyAdapter:显示删除列表加载所有数据
	 */
	DiyListAdapter diyAdapter, deleteDiyAdapter;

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

	/**
	 * 进度框布局
	 */
	private LinearLayout progressBarLayout;
	/**
	 * 进度框图片
	 */
	private ImageView loadingImageView;
	/**
	 * 进度框动画
	 */
	AnimationDrawable loadingAnimation;
	/**
	 * 按钮触发进度显示
	 */
	private LinearLayout settingProgressLayout;
	private ImageView settingLoadingImageView;
	AnimationDrawable settingLoadingAnimation;
	private TextView settingLoadingTextView;
	/**
	 * Set to true by onResume, loadWhenOnline and a successful delete, and never set back to false
	 * in this class. After the first time, resumes load without showing the progress page.
	 */
	private Boolean progressShown = false;
	/**
	 * Assigned at the end of onCreate and not cleared here; getInstance returns null before then.
	 */
	private static PersonCenterDIYActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center_diy);
		repository = new SettingsService();
		emptyLayout = (LinearLayout) findViewById(R.id.diy_empty_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		readDiyLayout = (LinearLayout) findViewById(R.id.read_diy_layout);
		accountTextView = (TextView) findViewById(R.id.diy_account_textview);
		editButton = (Button) findViewById(R.id.diy_edit_btn);
		diyListView = (ScollLoadListView) findViewById(R.id.person_diy_listview);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_diy_layout);
		diyDeleteLayout = (LinearLayout) findViewById(R.id.diy_delete_layout);
		deleteAccountTextView = (TextView) findViewById(R.id.delete_account_textview);
		deleteCheckBox = (CheckBox) findViewById(R.id.diy_del_checkbox);
		deleteListView = (ScollLoadListView) findViewById(R.id.delete_diy_listview);
		selectAccountTextView = (TextView) findViewById(R.id.select_account_textview);
		deleteCancelButton = (Button) findViewById(R.id.delete_diy_cancel);
		deleteButton = (Button) findViewById(R.id.delete_diy_delete);

		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);
		// The layout must give this ImageView an AnimationDrawable background, or the cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();

		settingProgressLayout = (LinearLayout) findViewById(R.id.setting_progress_layout);
		settingLoadingImageView = (ImageView) findViewById(R.id.set_loading_imageview);
		settingLoadingTextView = (TextView) findViewById(R.id.set_loading_textview);
		settingLoadingAnimation = (AnimationDrawable) settingLoadingImageView.getBackground();// 进度动画

		settingLoadingTextView.setText(getString(R.string.person_center_diy_del));

		refreshButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		diyListView.setOnItemClickListener(itemClickListener);
		deleteListView.setOnItemClickListener(deleteItemClickListener);
		// Tapping the row around the select-all box goes to clickListener as a toggle of every
		// item.
		diyDeleteLayout.setOnClickListener(clickListener);
		instance = this;
	}

	public static PersonCenterDIYActivity getInstance() {
		return instance;
	}

	/** 在线状态下加载 */
	public void loadWhenOnline() {

		// Offline leaves the page unchanged; onResume would show the empty page instead.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			loadData();
		}
	}

	/**
	 * The network check runs on this thread, and loadData spawns another thread for the fetch;
	 * offline, the refresh page is posted to the main thread.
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
		// After edit mode starts, diyAdapter is the adapter bound to deleteListView, so this
		// redraws the delete rows.
		if (diyAdapter != null)
			diyAdapter.notifyDataSetChanged();
		selectedDiyList.clear();
		try {
			for (int i = 0; i < myDiyList.size(); i++) {
				// The flag lives on the wrapped CRSProfile, not on the MyDIYCRS entry. The
				// selection is rebuilt in list order, and an exception during the scan is printed
				// and leaves only the entries already added.
				if (myDiyList.get(i).getCrsProfile().isCheck()) {
					selectedDiyList.add(myDiyList.get(i));
				} else {
					selectedDiyList.remove(myDiyList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both sizes are 0 for an empty list, so the box is checked then. Example: 4 entries with
		// 1 selected leave it clear and enable delete.
		if (myDiyList.size() == selectedDiyList.size())
			deleteCheckBox.setChecked(true);
		else
			deleteCheckBox.setChecked(false);

		if (selectedDiyList.size() > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
		selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedDiyList.size()));
	}

	/** 在线状态下刷新 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, including right after onCreate, so both lists are fetched again
		// whenever the page becomes visible.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			loadData();
		} else {
			// Offline on resume shows the empty page rather than the refresh page.
			showState(R.id.diy_empty_layout);
		}

	}

	public void loadData() {
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ArrayList<CRSProfile> _diyProfiles = repository.fetchMyDiyList();
					// A null result keeps the previous contents; otherwise diyProfiles is cleared
					// and refilled in place on this worker thread instead of being replaced on the
					// main thread.
					if (_diyProfiles != null && _diyProfiles.size() >= 0) {
						diyProfiles.clear();
						diyProfiles.addAll(_diyProfiles);
					}
					// The second list is fetched even when the first is empty; it is the list the
					// views, edit mode and deletion use.
					final ArrayList<MyDIYCRS> myDiyListData = repository.fetchMyDiyCrsList();
					// Whether the list or the empty page shows depends on diyProfiles alone.
					// Example: 3 profiles show the read page titled with 3, whatever the size of
					// the second list.
					if (diyProfiles.size() > 0 && diyProfiles != null) {
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									showState(R.id.read_diy_layout);
									// The second list replaces myDiyList here, on the main thread,
									// together with a new adapter over it.
									myDiyList = myDiyListData;
									accountTextView.setText(String.format(getString(R.string.person_center_diy_title), diyProfiles.size()));
									diyAdapter = new DiyListAdapter(PersonCenterDIYActivity.this, myDiyList);
									diyListView.setAdapter(diyAdapter);
								}
							});
						}
					} else {
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									// An empty first list ends loading on the empty page, which
									// also stops the animation.
									showState(R.id.diy_empty_layout);
								}
							});
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null)
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Any exception from either fetch shows the refresh page, whose
								// button calls loadData again.
								showState(R.id.refresh_layout);
							}
						});
				}
			}
		});
		loader.start();
	}

	/** 点击获取数据时显示 */
	public void showState(int StateLabel) {
		// Exactly one page layout is visible per case, and unknown IDs change nothing. Only the
		// progress case starts the animation, 100 ms later; the rest schedule the stop.
		switch (StateLabel) {
		case R.id.polychrome_progress_bar_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readDiyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.VISIBLE);
			if (handler != null)
				handler.postDelayed(progressTask, 100);
		}
			break;
		case R.id.refresh_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			readDiyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.diy_empty_layout: {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			readDiyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.read_diy_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readDiyLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.delete_diy_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readDiyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		}
	}

	/** 延时停止加载动画 */
	private void stopAnimationsDelayed() {
		// The stop waits the same 100 ms as the start, so a stop requested right after a start
		// runs after it.
		if (handler != null)
			handler.postDelayed(stopAnimationsTask, 100);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refresh_btn:
				// Retries both fetches when online, or keeps the refresh page when offline.
				if (AppUtil.isNetworkAvailable()) {
					showState(R.id.polychrome_progress_bar_layout);
					// 更新数据
					loadData();
				} else {// 没网络
					// 显示刷新界面
					showState(R.id.refresh_layout);
				}
				break;
			case R.id.diy_edit_btn:
				// Edit mode is gated on myDiyList, the adapter's list, not on diyProfiles: an
				// empty list resets the button text and shows the empty page.
				if (myDiyList != null && myDiyList.size() <= 0) {
					((Button) v).setText(R.string.person_center_diy_edit);
					showState(R.id.diy_empty_layout);
				} else {
					/** 选中CheckBox为false */
					for (int i = 0; i < myDiyList.size(); i++) {
						myDiyList.get(i).getCrsProfile().setCheck(false);
					}
					// The new adapter is bound to deleteListView and kept in diyAdapter, which
					// updateSelection refreshes from now on.
					diyAdapter = new DiyListAdapter(PersonCenterDIYActivity.this, myDiyList);
					deleteListView.setAdapter(diyAdapter);
					deleteCheckBox.setChecked(false);
					showState(R.id.delete_diy_layout);
					deleteButton.setEnabled(false);
					// The header shows the total number of entries, and the selected counter
					// starts at 0 with delete disabled.
					deleteAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), myDiyList.size()));
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), 0));
				}
				break;
			case R.id.delete_diy_cancel:
				// Switches pages directly instead of through showState; the flags stay set until
				// the next edit clears them.
				readDiyLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
				selectedDiyList.clear();
				if (handler != null) {
					handler.postDelayed(stopAnimationsTask, 100);
				}
				break;
			case R.id.delete_diy_delete:
				// An empty selection does nothing, matching the button that updateSelection
				// disables.
				if (selectedDiyList.size() > 0) {
					showSettingProgress();
					Thread deleteThread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Receives the MyDIYCRS entries themselves rather than their
								// profiles.
								repository.deleteDiyList(selectedDiyList);
								if (handler != null)
									handler.post(new Runnable() {
										@Override
										public void run() {
											// On success the page goes back to the progress state
											// and reloads both lists; the overlay is hidden after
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
											// On failure only the overlay is hidden, and the
											// delete page and selection stay as they were.
											hideSettingProgress();
										}
									});
							}
						}
					});
					deleteThread.start();

				}
				break;
			case R.id.diy_delete_layout:
				// A tap inverts the box state. Clearing resets every wrapped flag and empties the
				// selection, and updateSelection then confirms 0 with delete disabled.
				if (deleteCheckBox.isChecked() == true) {
					deleteCheckBox.setChecked(false);
					for (int i = 0; i < myDiyList.size(); i++) {
						myDiyList.get(i).getCrsProfile().setCheck(false);
					}
					deleteButton.setEnabled(false);
					selectedDiyList.clear();
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedDiyList.size()));
					updateSelection();
					if (handler != null) {
						handler.postDelayed(stopAnimationsTask, 100);
					}
				} else {
					// Selecting sets every wrapped flag, copies every entry into the selection and
					// rebinds an adapter. updateSelection recounts: 5 entries give 5 with delete
					// enabled.
					deleteCheckBox.setChecked(true);
					for (int i = 0; i < myDiyList.size(); i++) {
						myDiyList.get(i).getCrsProfile().setCheck(true);
					}
					selectedDiyList.clear();
					selectedDiyList.addAll(myDiyList);
					diyAdapter = new DiyListAdapter(PersonCenterDIYActivity.this, myDiyList);
					deleteListView.setAdapter(diyAdapter);
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedDiyList.size()));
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
			// Opens the main screen in "diy" mode. The index is the tapped row of myDiyList's
			// adapter, while the title and count use diyProfiles.size().
			Intent intentMain = new Intent(PersonCenterDIYActivity.this, MainActivity.class);
			intentMain.putExtra("type", "diy");
			intentMain.putExtra("diyIndex", position);
			intentMain.putExtra("diyTitle", String.format(getString(R.string.person_center_diy_title), diyProfiles.size()));
			intentMain.putExtra("diyCount", diyProfiles.size());
			startActivity(intentMain);
		}

	};

	AdapterView.OnItemClickListener deleteItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes myDiyList, the list that deleteListView's adapter was built over.
			if (myDiyList.get(position).getCrsProfile().isCheck()) {
				myDiyList.get(position).getCrsProfile().setCheck(false);
			} else {
				myDiyList.get(position).getCrsProfile().setCheck(true);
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
			// Runs on the main thread 100 ms after showState reveals the progress layout.
			loadingAnimation.start();
		}
	};

	/**
	 * 停止加载动画
	 */
	Runnable stopAnimationsTask = new Runnable() {
		@Override
		public void run() {
			// Serves both the page animation and the overlay animation, stopping each only if
			// present and running.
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
			// The layout is already hidden by hideSettingProgress. Equal 100 ms delays keep this
			// stop after a start that was scheduled earlier.
			if (settingLoadingAnimation.isRunning()) {
				settingLoadingAnimation.stop();
				settingProgressLayout.setVisibility(View.GONE);
			}
		}
	};

	public void showSettingProgress() {
		// Shown at once; the animation begins 100 ms later through settingShowTask.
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
	 * A no-argument Handler binds to the creating thread's Looper, here the main thread, so
	 * worker-thread posts run there. handleMessage is empty because only post and postDelayed are
	 * used.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for each key without calling the superclass, so no key is reported handled
		// and the inherited onKeyDown does not run.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 4097 with RESULT_OK shows the progress page and reloads both lists; other
		// codes and results are ignored.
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
