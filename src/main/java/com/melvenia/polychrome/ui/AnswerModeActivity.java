/*
 * Builds the theme and colour choices for the mode screen and marks the one saved in AppSettings
 * as selected. On a background thread the saved mode code is mapped to one of eight flags. Then a
 * five-item theme list and a three-item colour list are built and posted to the view under 4105
 * and 4112. A back key press goes to the view as action 4113 instead of the default handling.
 * Destroying the activity calls ActivityStack.exitApp.
 */
package com.melvenia.polychrome.ui;

import android.view.KeyEvent;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.view.AnswerModeView;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：颜色主题选择页面
 * 
 */
public class AnswerModeActivity extends BaseActivity {

	/**
	 * Saved mode codes; each one maps to exactly one selection flag in applySelection.
	 */
	private static String CODE_FRUIT = "0";
	private static String CODE_BLUE = "4";
	private static String CODE_FRESH = "1";
	private static String CODE_INTEREST = "3";
	private static String CODE_GLASS = "5";
	private static String CODE_SAMSUNG = "2";
	private static String CODE_BLACK = "6";
	private static String CODE_DEFAULT = "7";

	/**
	 * After applySelection at most one flag is true. An unknown code leaves the flags as they
	 * were, which is all false on first use.
	 */
	private boolean fruitSelected = false;
	private boolean blueSelected = false;
	private boolean freshSelected = false;
	private boolean interestSelected = false;
	private boolean glassSelected = false;
	private boolean samsungSelected = false;
	private boolean blackSelected = false;
	private boolean defaultSelected = false;

	@Override
	public void onResult(int action, Object obj) {
		// Every action, whatever its object, is answered with action 4098.
		view.postResult(4098, null);
	}

	@Override
	public ActivityView createView() {
		return new AnswerModeView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// Loads the saved mode and builds both lists on a background thread.
		loadModeLists();
	}

	private void loadModeLists() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				applySelection(AppSettings.getMode());
				buildThemeList();
				buildColorList();
			}
		}).start();
	}

	/**
	 * mode must not be null, since equals is called on it. For example, mode "4" sets only
	 * blueSelected, so Blue is the selected item in the colour list and no theme item is selected.
	 */
	private void applySelection(String mode) {
		if (mode.equals(CODE_FRUIT)) {
			fruitSelected = true;
			blueSelected = false;
			freshSelected = false;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_BLUE)) {
			fruitSelected = false;
			blueSelected = true;
			freshSelected = false;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_FRESH)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = true;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_INTEREST)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = false;
			interestSelected = true;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_GLASS)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = false;
			interestSelected = false;
			glassSelected = true;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_SAMSUNG)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = false;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = true;
			blackSelected = false;
			defaultSelected = false;
		} else if (mode.equals(CODE_BLACK)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = false;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = true;
			defaultSelected = false;
		} else if (mode.equals(CODE_DEFAULT)) {
			fruitSelected = false;
			blueSelected = false;
			freshSelected = false;
			interestSelected = false;
			glassSelected = false;
			samsungSelected = false;
			blackSelected = false;
			defaultSelected = true;
		}
	}

	/**
	 * Items go in the fixed order default, fruit, fresh, samsung, interest, whatever their codes.
	 * In each item the first drawable is the selected icon and the second the normal one, matching
	 * ModeItem's parameter order.
	 */
	private void buildThemeList() {
		themeList = new ArrayList<ModeItem>();

		ModeItem item = new ModeItem(getString(R.string.huadong_default), R.drawable.answei_m_ho, R.drawable.answei_m_h,
				defaultSelected);

		themeList.add(item);

		item = new ModeItem(getString(R.string.huadong_fruit), R.drawable.answei_m_ao, R.drawable.answei_m_a,
				fruitSelected);

		themeList.add(item);

		item = new ModeItem(getString(R.string.huadong_fresh), R.drawable.answei_m_co, R.drawable.answei_m_c,
				freshSelected);

		themeList.add(item);

		item = new ModeItem(getString(R.string.huadong_samsung), R.drawable.answei_m_fo, R.drawable.answei_m_f,
				samsungSelected);

		themeList.add(item);

		item = new ModeItem(getString(R.string.huadong_interest), R.drawable.answei_m_do, R.drawable.answei_m_d,
				interestSelected);

		themeList.add(item);
		// The list is built on the worker thread and handed to the view through postResult,
		// wrapped with status 1 and an empty message.
		view.postResult(4105, new ResultUtil<List<ModeItem>>(1, "",
				themeList));
	}

	/**
	 * Holds blue, glass and black, the three modes that are not in the theme list, so each of the
	 * eight codes appears in exactly one list.
	 */
	private void buildColorList() {
		colorList = new ArrayList<ModeItem>();

		ModeItem item = new ModeItem(getString(R.string.answer_mode_activity_blue), R.drawable.answei_m_bo,
				R.drawable.answei_m_b, blueSelected);

		colorList.add(item);

		item = new ModeItem(getString(R.string.answer_mode_activity_glass), R.drawable.answei_m_eo,
				R.drawable.answei_m_e, glassSelected);

		colorList.add(item);

		item = new ModeItem(getString(R.string.answer_mode_activity_black), R.drawable.answei_m_go,
				R.drawable.answei_m_g, blackSelected);

		colorList.add(item);
		view.postResult(4112, new ResultUtil<List<ModeItem>>(1, "",
				colorList));
	}

	/**
	 * Both lists are replaced on every build and written on the worker thread.
	 */
	List<ModeItem> themeList;

	List<ModeItem> colorList;

	/**
	 * One selectable entry: a title, two drawable resource ids and a selected flag. Only the flag
	 * can change after construction.
	 */
	public class ModeItem {

		private int selectedIcon;
		private int normalIcon;
		private String title;
		private boolean selected;

		public ModeItem(String title, int selectedIcon, int normalIcon, boolean selected) {
			this.title = title;
			this.selectedIcon = selectedIcon;
			this.selected = selected;
			this.normalIcon = normalIcon;
		}

		public int getNormalIcon() {
			return normalIcon;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isSelected() {
			return this.selected;
		}

		public int getSelectedIcon() {
			return selectedIcon;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Back never reaches super.onKeyDown; the view gets action 4113 and the method returns false.
	 * Every other key keeps the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			view.postResult(4113, null);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().exitApp(this);
	}
}
