/*
 * Shows the user's purchased profiles as a list that can switch into a multi-select delete page.
 * Fetching (loadData) and deletion run on short-lived worker threads. Every UI change they cause
 * is posted back through handler, which is created on the main thread together with the activity.
 * showState switches which of five full-page layouts is visible, and a separate overlay
 * (showSettingProgress/hideSettingProgress) covers the delete request. Selection is held in each
 * CRSProfile's check flag; updateSelection rebuilds selectedProfiles from those flags and syncs
 * the select-all box, the delete button and the counter.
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

public class PersonCenterBuyActivity extends BaseActivity {
	/**
	 * accountTextView:读取购买中链接文本显示
	 */
	TextView accountTextView;
	/**
	 * buyListView:购买列表(获取的所有数据)
	 */
	ScollLoadListView buyListView;
	/**
	 * 购买列表的数据
	 */
	ArrayList<CRSProfile> buyProfiles = new ArrayList<CRSProfile>();
	/**
	 * 删除列表的数据
	 */
	ArrayList<CRSProfile> selectedProfiles = new ArrayList<CRSProfile>();
	/**
	 * deleteListView:购买列表(删除)
	 */
	ScollLoadListView deleteListView;
	/**
	 * 删除页中CheckBox
	 */
	CheckBox deleteCheckBox;
	/**
	 * deleteAccountTextView:删除页中的已购买链接的提示
	 */
	TextView deleteAccountTextView;
	/**
	 * readBuyLayout:整个购买中的页面 /refreshLayout:刷新的页面/ deleteLayout:正在删除页面
	 */
	private LinearLayout readBuyLayout, refreshLayout, emptyLayout, buyDeleteLayout;
	LinearLayout deleteLayout;
	/**
	 * editButton:基本购买页中编辑按钮/deleteButton:删除页中删除按钮/deleteCancelButton:删除页中取消按钮/refreshButton:刷新页中刷新按钮
	 */
	private Button editButton, deleteButton, deleteCancelButton, refreshButton;
	/**
	 * 删除页中 选择几条挑选链接选择 提示
	 */
	private TextView selectAccountTextView;
	/**
	 * buyAdapter:显示购买加载所有数据/deleteBuyAdapter:显示删除列表加载所有数据
	 */
	GalleryListAdapter buyAdapter, deleteBuyAdapter;
	/**
	 * repository:setting Service
	 */
	SettingsService repository = null;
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
	 * Set when onResume or loadWhenOnline shows the progress page, so repeated calls do not show
	 * it again. Only a successful load clears it, so after a failed or null load later resumes
	 * skip the progress page and go straight to loading.
	 */
	private Boolean progressShown = false;
	/**
	 * Holds the most recently created activity, assigned at the end of onCreate and not cleared
	 * here. getInstance returns null until the first onCreate.
	 */
	private static PersonCenterBuyActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center_buy);
		// Created once here; onResume, which runs after onCreate, calls loadData, which uses it.
		repository = new SettingsService();

		emptyLayout = (LinearLayout) findViewById(R.id.buy_empty_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		readBuyLayout = (LinearLayout) findViewById(R.id.read_buy_layout);
		accountTextView = (TextView) findViewById(R.id.buy_account_textview);
		editButton = (Button) findViewById(R.id.buy_edit_btn);
		buyListView = (ScollLoadListView) findViewById(R.id.person_buy_listview);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_buy_layout);
		buyDeleteLayout = (LinearLayout) findViewById(R.id.buy_delete_layout);
		deleteAccountTextView = (TextView) findViewById(R.id.delete_account_textview);
		deleteCheckBox = (CheckBox) findViewById(R.id.buy_del_checkbox);
		deleteListView = (ScollLoadListView) findViewById(R.id.delete_buy_listview);
		selectAccountTextView = (TextView) findViewById(R.id.select_account_textview);
		deleteCancelButton = (Button) findViewById(R.id.delete_buy_cancel);
		deleteButton = (Button) findViewById(R.id.delete_buy_delete);

		progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);// 加载进度框的布局
		loadingImageView = (ImageView) findViewById(R.id.loading_imageview);// 加载的图标
		// The animation is the ImageView's background, so the layout must give that view an
		// AnimationDrawable background or this cast throws ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();// 进度动画

		settingProgressLayout = (LinearLayout) findViewById(R.id.setting_progress_layout);
		settingLoadingImageView = (ImageView) findViewById(R.id.set_loading_imageview);
		settingLoadingTextView = (TextView) findViewById(R.id.set_loading_textview);
		settingLoadingAnimation = (AnimationDrawable) settingLoadingImageView.getBackground();// 进度动画

		// Set once, because on this page the overlay is only shown for deletion.
		settingLoadingTextView.setText(getString(R.string.person_center_buy_del));

		refreshButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		deleteCancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		buyListView.setOnItemClickListener(itemClickListener);
		deleteListView.setOnItemClickListener(deleteItemClickListener);
		// A tap anywhere on the row that holds the select-all box goes through clickListener,
		// which toggles every item at once.
		buyDeleteLayout.setOnClickListener(clickListener);
		instance = this;
	}

	public static PersonCenterBuyActivity getInstance() {
		return instance;
	}

	/** 在线状态下加载 */
	public void loadWhenOnline() {

		// When offline this does nothing and the current page stays; onResume instead switches to
		// the empty page.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			// loadData starts a worker thread and returns at once, so this method does not block.
			loadData();
		}
	}

	public void fetchInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network check runs on this extra thread, and loadData then starts a second
				// thread for the fetch itself.
				if (AppUtil.isNetworkAvailable()) {
					loadData();
				} else {
					// The view change has to happen on the main thread, so it is posted through
					// handler instead of being called here.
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

	/** 删除或添加链接操作后对UI的针对处理 */
	public void updateSelection() {
		// buyAdapter is whichever adapter was built last by loadData, edit or select-all. Once the
		// delete page has been entered it is the adapter bound to deleteListView, so this call
		// redraws the rows there.
		if (buyAdapter != null)
			buyAdapter.notifyDataSetChanged();
		// The selection is rebuilt from scratch out of each profile's check flag, so it always
		// ends in list order. Example: five profiles with the second and fourth checked give a
		// two-item selection.
		selectedProfiles.clear();
		for (int i = 0; i < buyProfiles.size(); i++) {
			if (buyProfiles.get(i).isCheck()) {
				selectedProfiles.add(buyProfiles.get(i));
			} else {
				selectedProfiles.remove(buyProfiles.get(i));
			}
		}
		// The box is checked only when every profile is selected. With an empty list both sizes
		// are 0, so it ends up checked. Example: 5 profiles with 2 selected leaves it unchecked.
		if (buyProfiles.size() == selectedProfiles.size())
			deleteCheckBox.setChecked(true);
		else
			deleteCheckBox.setChecked(false);

		// At least one selection enables delete; the counter below uses the same count in its
		// format string.
		if (selectedProfiles.size() > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
		selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedProfiles.size()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the activity, including the first start after onCreate, so the
		// list is fetched again each time it becomes visible.
		if (AppUtil.isNetworkAvailable()) {
			if (!progressShown) {
				showState(R.id.polychrome_progress_bar_layout);
				progressShown = true;
			}
			loadData();
		} else {
			// Offline on resume shows the empty page, not the refresh page that a failed load
			// shows.
			showState(R.id.buy_empty_layout);
		}

	}

	public void loadData() {
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking call, made here on the worker thread instead of the main thread.
					final ArrayList<CRSProfile> _buyProfiles = repository.fetchMyCrsProfiles();
					// A null result posts nothing, so the progress page and progressShown stay as
					// they are.
					if (_buyProfiles != null) {
						if (handler != null)
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The fields and views are replaced only inside this posted
									// runnable on the main thread, so the click handlers never see
									// a half-updated list.
									progressShown = false;
									showState(R.id.read_buy_layout);
									// The fetched list replaces the field, so check flags set
									// later live on these new objects. Example: a fetch of 3 items
									// formats the title with 3.
									buyProfiles = _buyProfiles;
									accountTextView.setText(String.format(getString(R.string.person_center_buy_title), _buyProfiles.size()));
									buyAdapter = new GalleryListAdapter(PersonCenterBuyActivity.this, buyProfiles);
									buyListView.setAdapter(buyAdapter);
								}
							});
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the fetch ends here and switches to the refresh page with
					// its retry button.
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

	/**
	 * 点击获取数据时显示
	 */
	public void showState(int StateLabel) {

		// Each case shows exactly one of the five page layouts and hides the other four. An ID
		// outside these five changes nothing, and no case touches the delete overlay.
		switch (StateLabel) {
		// Only this case starts the loading animation, 100 ms after its layout becomes visible;
		// every other case schedules stopAnimationsTask instead.
		case R.id.polychrome_progress_bar_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readBuyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.VISIBLE);
			if (handler != null)
				handler.postDelayed(progressTask, 100);
		}
			break;
		case R.id.refresh_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			readBuyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.buy_empty_layout: {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			readBuyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.read_buy_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readBuyLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		case R.id.delete_buy_layout: {
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			readBuyLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			progressBarLayout.setVisibility(View.GONE);
			stopAnimationsDelayed();
		}
			break;
		}
	}

	/** 延时停止加载动画 */
	private void stopAnimationsDelayed() {
		// Defers stopAnimationsTask by the same 100 ms that progressTask uses, so a stop requested
		// right after a start runs after it.
		if (handler != null)
			handler.postDelayed(stopAnimationsTask, 100);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Retries the load. Unlike onResume, this path does not set progressShown; offline it
			// stays on the refresh page.
			case R.id.refresh_btn:
				if (AppUtil.isNetworkAvailable()) {
					showState(R.id.polychrome_progress_bar_layout);

					// 更新数据
					loadData();

				} else {// 没网络
					// 显示刷新界面
					showState(R.id.refresh_layout);
				}
				break;
			case R.id.buy_edit_btn:
				// An empty list never enters edit mode: the button text is reset and the empty
				// page is shown instead.
				if (buyProfiles != null && buyProfiles.size() <= 0) {
					((Button) v).setText(R.string.person_center_buy_edit);
					showState(R.id.buy_empty_layout);
				} else {
					/** 选中CheckBox为false */
					for (int i = 0; i < buyProfiles.size(); i++) {
						buyProfiles.get(i).setCheck(false);
					}
					// A new adapter over the same buyProfiles is bound to deleteListView and
					// stored in buyAdapter. From now on updateSelection refreshes the delete list,
					// while buyListView keeps its earlier adapter object.
					buyAdapter = new GalleryListAdapter(PersonCenterBuyActivity.this, buyProfiles);
					deleteListView.setAdapter(buyAdapter);
					deleteCheckBox.setChecked(false);
					showState(R.id.delete_buy_layout);
					deleteButton.setEnabled(false);
					// The header shows the total count; the second counter starts at 0 to match
					// the cleared flags and the disabled delete button.
					deleteAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), buyProfiles.size()));
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), 0));
				}

				break;
			case R.id.delete_buy_cancel:
				// Switches pages directly instead of through showState. The profiles keep their
				// check flags until the next edit clears them.
				readBuyLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
				selectedProfiles.clear();

				if (handler != null) {
					handler.postDelayed(stopAnimationsTask, 100);
				}

				break;
			case R.id.delete_buy_delete:
				// With nothing selected the tap is ignored; updateSelection also keeps the button
				// disabled in that state.
				if (selectedProfiles.size() > 0) {
					showSettingProgress();
					Thread deleteThread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The second argument is true here, while the favorites page
								// passes false to the same method.
								repository.deleteProfiles(selectedProfiles, true);
								if (handler != null)
									handler.post(new Runnable() {
										@Override
										public void run() {
											// On success the page returns to the progress state
											// and reloads, so deleted items vanish only when the
											// new fetch arrives. The overlay is hidden just after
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
											// On failure only the overlay is hidden. The delete
											// page, flags and selection stay, so the user can try
											// again.
											hideSettingProgress();
										}
									});
							}
						}
					});
					deleteThread.start();
				}
				break;
			case R.id.buy_delete_layout:
				// A tap inverts the box's current state. When clearing, every flag goes off and
				// the selection is emptied; updateSelection then recomputes the same values (0
				// selected, delete disabled).
				if (deleteCheckBox.isChecked() == true) {
					deleteCheckBox.setChecked(false);
					for (int i = 0; i < buyProfiles.size(); i++) {
						buyProfiles.get(i).setCheck(false);
					}
					deleteButton.setEnabled(false);
					selectedProfiles.clear();
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedProfiles.size()));
					updateSelection();
					if (handler != null) {
						handler.postDelayed(stopAnimationsTask, 100);
					}
				} else {
					// When selecting, every flag goes on, the selection is filled with all
					// profiles and a new adapter is bound. updateSelection recounts: 4 profiles
					// give a counter of 4 and an enabled delete button.
					deleteCheckBox.setChecked(true);
					for (int i = 0; i < buyProfiles.size(); i++) {
						buyProfiles.get(i).setCheck(true);
					}
					selectedProfiles.clear();
					selectedProfiles.addAll(buyProfiles);
					buyAdapter = new GalleryListAdapter(PersonCenterBuyActivity.this, buyProfiles);
					deleteListView.setAdapter(buyAdapter);
					selectAccountTextView.setText(String.format(getString(R.string.person_center_buy_delete_account), selectedProfiles.size()));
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
			// Opens the main screen in "buy" mode with the tapped position and the current list
			// size, using the same title format as accountTextView. The list itself is not put in
			// the intent.
			Intent intentMainActivity = new Intent(PersonCenterBuyActivity.this, MainActivity.class);
			intentMainActivity.putExtra("type", "buy");
			intentMainActivity.putExtra("buyIndex", position);
			intentMainActivity.putExtra("buyTitle", String.format(getString(R.string.person_center_buy_title), buyProfiles.size()));
			intentMainActivity.putExtra("buyCount", buyProfiles.size());
			startActivity(intentMainActivity);

		}

	};
	/**
	 * 删除页中点击一项
	 */
	AdapterView.OnItemClickListener deleteItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes buyProfiles directly, which works because deleteListView's adapter
			// is built over that same list.
			if (buyProfiles.get(position).isCheck()) {
				buyProfiles.get(position).setCheck(false);
			} else {
				buyProfiles.get(position).setCheck(true);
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
			// Runs on the main thread through handler, 100 ms after showState made the progress
			// layout visible.
			loadingAnimation.start();
		}
	};

	/**
	 * 停止加载动画
	 */
	Runnable stopAnimationsTask = new Runnable() {
		@Override
		public void run() {
			// This task serves both the page animation and the overlay animation, and stops each
			// one only if it exists and is running.
			if (loadingAnimation != null && loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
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
			// The layout was already hidden by hideSettingProgress. Show and hide both wait 100
			// ms, so a hide called 50 ms after a show runs at 150 ms, after the start at 100 ms,
			// and stops it.
			if (settingLoadingAnimation.isRunning()) {
				settingLoadingAnimation.stop();
				settingProgressLayout.setVisibility(View.GONE);
			}
		}
	};

	public void showSettingProgress() {
		// The overlay becomes visible at once, and its animation starts 100 ms later through
		// settingShowTask.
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
	 * A no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * runnables posted from the worker threads run on the main thread. handleMessage is empty
	 * because only post and postDelayed are used.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so each key press is
		// reported as unhandled and the inherited onKeyDown does not run.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 4097 with RESULT_OK shows the progress page and reloads without setting
		// progressShown; other codes and results are ignored.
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
