/*
 * Tabbed screen built on BaseFragmentActivity. Its view is a BaseTabFragmentView, which finds a
 * TabHost and a ViewPager in its layout and joins them through a TabsAdapter. Each tab records a
 * tag, a class and optional arguments. The adapter turns a Fragment subclass into a fragment
 * instance and an Activity subclass into an Intent, which its base class starts in a local
 * activity manager. Tab clicks move the pager and pager swipes move the tab host. Page events are
 * forwarded to an optional listener, which the view sets to itself.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.melvenia.loginlib.R;

import java.util.ArrayList;

public abstract class BaseTabFragmentActivity extends BaseFragmentActivity {

	@Override
	protected BaseStateView createView() {
		// Fixes the view type, so every subclass supplies a tab view through createTabView.
		return createTabView();
	}

	protected abstract BaseTabFragmentActivity.BaseTabFragmentView createTabView();

	public static class TabsAdapter extends FragmentAndActivityPagerAdapter
			implements ViewPager.OnPageChangeListener,
			TabHost.OnTabChangeListener {
		private final Context context;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		/**
		 * An index in tabInfos matches both the tab host's tab index and the pager position,
		 * because addTab appends to both together.
		 */
		private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		private ViewPager.OnPageChangeListener pageChangeListener;

		public TabsAdapter(final FragmentActivity activity,
				LocalActivityManager mLocalActivityManager, final TabHost tabHost,
				final ViewPager viewPager) {
			super(activity.getSupportFragmentManager(), mLocalActivityManager);
			context = activity;
			this.tabHost = tabHost;
			this.viewPager = viewPager;
			// Registering both listeners at construction keeps the tab host and pager in step from
			// the start.
			this.tabHost.setOnTabChangedListener(this);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
		}

		public void setPageChangeListener(
				ViewPager.OnPageChangeListener pageChangeListener) {
			this.pageChangeListener = pageChangeListener;
		}

		public void addTab(final TabHost.TabSpec tabSpec,
				final Class<?> fragmentClass, final Bundle args) {
			// TabHost needs content for each tab; an empty placeholder fills it because the real
			// page is shown by the pager.
			tabSpec.setContent(new PlaceholderTabFactory(context));
			String tag = tabSpec.getTag();
			final TabInfo tabInfo = new TabInfo(tag, fragmentClass, args);
			tabInfos.add(tabInfo);
			tabHost.addTab(tabSpec);
			// Tells the pager that getCount has grown by the new tab.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		@Override
		public int getItemType(int position) {
			// Type 0 means fragment and type 1 means activity for the base adapter; a class that
			// matches neither falls back to 0.
			TabInfo tabInfo = tabInfos.get(position);
			if (isSubclassOf(tabInfo.clazz, Fragment.class)) {
				return 0;
			}
			if (isSubclassOf(tabInfo.clazz, Activity.class)) {
				return 1;
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			TabInfo tabInfo = tabInfos.get(position);
			Object result = null;
			// A fragment receives args as its arguments and an activity receives them as intent
			// extras; any other class yields null.
			if (isSubclassOf(tabInfo.clazz, Fragment.class)) {
				result = Fragment.instantiate(context, tabInfo.clazz.getName(),
						tabInfo.args);
			} else if (isSubclassOf(tabInfo.clazz, Activity.class)) {
				Intent intent = new Intent(context, tabInfo.clazz);
				if (tabInfo.args != null)
					intent.putExtras(tabInfo.args);
				result = intent;
			}
			return result;
		}

		@Override
		public void onTabChanged(String tabId) {
			// Maps a tab click to the pager page at the same index.
			int position = tabHost.getCurrentTab();
			viewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			// Descendant focus is blocked while the tab changes so the tab widget does not take
			// focus, then the previous setting is restored.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		/**
		 * Walks the superclass chain, starting from base's parent, until superClass is reached
		 * (true) or the root is passed (false). A class extending Fragment directly matches
		 * Fragment.class; Fragment.class itself does not match, because the walk begins one level
		 * up.
		 */
		private static boolean isSubclassOf(Class<?> base, Class<?> superClass) {
			do {
				base = base.getSuperclass();
				if (base == null)
					return false;
			} while (base != superClass);
			return true;
		}

		static class PlaceholderTabFactory implements TabHost.TabContentFactory {
			private final Context context;

			public PlaceholderTabFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				// A zero-size view that takes no space in the tab content area.
				View view = new View(context);
				view.setMinimumWidth(0);
				view.setMinimumHeight(0);
				return view;
			}
		}

		static final class TabInfo {
			private final String tag;
			private final Class<?> clazz;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clazz = _class;
				args = _args;
			}
		}
	}

	public static abstract class BaseTabFragmentView extends BaseStateView
			implements ViewPager.OnPageChangeListener {
		private  BaseTabFragmentActivity activity;
		protected TabHost tabHost;
		protected ViewPager viewPager;
		protected TabsAdapter tabsAdapter;

		public BaseTabFragmentView(BaseTabFragmentActivity activity,
				ResponseListener listener) {
			super(activity, listener);
			this.activity = activity;
		}

		@Override
		protected View.OnClickListener createReloadListener() {
			return null;
		}

		@Override
		protected void loadData() {

			// The layout must contain android.R.id.tabhost and R.id.pager, and setup must run
			// before any tab is added.
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			tabHost.setup();
			viewPager = findViewPager();
			// Keeps up to two pages on each side of the current page alive.
			viewPager.setOffscreenPageLimit(2);

			// The adapter receives the activity's getActivityManager result so activity tabs can
			// be hosted. initViews runs last, when tabHost, viewPager and tabsAdapter are all set,
			// so subclasses add their tabs there.
			tabsAdapter = new TabsAdapter(activity, activity.getActivityManager(),
					tabHost, viewPager);
			tabsAdapter.setPageChangeListener(this);
			initViews();
		}

		@Override
		protected void bindListeners() {

		}

		@Override
		protected int getContentLayoutId() {
			return R.layout.prize_main_tab_simple;
		}

		protected abstract void initViews();

		protected ViewPager findViewPager() {
			return (ViewPager) this.findViewById( R.id.pager);
		}

		public void setCurrentTab(String tag) {
			// Selecting by tag triggers onTabChanged, which moves the pager as well.
			tabHost.setCurrentTabByTag(tag);
		}

		protected void addTab(String tag, View indicator, Class<?> clazz,
				Bundle args) {
			this.tabsAdapter.addTab(
					tabHost.newTabSpec(tag).setIndicator(indicator), clazz, args);
		}

		protected void addTab(String tag, String lable, Class<?> clazz,
				Bundle args) {
			// Inflates R.layout.tab_text_view with the tab widget as layout parent, not attached,
			// and uses it as the indicator.
			TextView indicator = (TextView) activity.getLayoutInflater()
					.inflate(R.layout.tab_text_view, tabHost.getTabWidget(), false);
			indicator.setText(lable);
			addTab(tag, indicator, clazz, args);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
		}

	}
}
