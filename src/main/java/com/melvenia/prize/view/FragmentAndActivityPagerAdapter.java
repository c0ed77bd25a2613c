/*
 * Pager adapter that can show fragments, activities hosted in a LocalActivityManager, and plain
 * views on one ViewPager, choosing the kind per position from getItemType (0 fragment, 1 activity,
 * 2 view). Fragment pages are added or reattached inside one transaction that finishUpdate
 * commits. Activity pages are started by tag, and their decor views are placed in the container. A
 * page's key object is the fragment, the Intent or the view. setPrimaryItem tracks the current
 * page and switches visibility hints, or pause and resume, as pages change. No state is saved.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class FragmentAndActivityPagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	/**
	 * Opened lazily by the first add, attach or detach of an update and committed in finishUpdate.
	 */
	private FragmentTransaction currentTransaction = null;
	private LocalActivityManager activityManager;
	private Object currentPrimaryItem = null;
	/**
	 * -1 until the first setPrimaryItem; used to find the activity to pause when the page changes.
	 */
	private int currentPrimaryPosition = -1;

	public FragmentAndActivityPagerAdapter(FragmentManager fragmentManager,
			LocalActivityManager activityManager) {
		super();
		this.fragmentManager = fragmentManager;
		this.activityManager = activityManager;
	}

	public abstract int getItemType(int position);

	public abstract Object getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object result = null;
		// Any other item type leaves result null.
		switch (getItemType(position)) {
		case 0:
			result = instantiateFragment(container, position);
			break;
		case 1:
			result = instantiateActivity(container, position);
			break;
		case 2:
			result = instantiateView(container, position);
		}
		return result;
	}

	private Object instantiateFragment(ViewGroup container, int position) {
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// The tag combines container id and position; for example, container id 7 and position 2
		// give android:switcher:7:2. A fragment detached by destroyItem is therefore found and
		// reattached instead of recreated.
		final String tag = getItemTag(container.getId(), position);
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			currentTransaction.attach(fragment);
		} else {
			fragment = (Fragment) getItem(position);
			currentTransaction.add(container.getId(), fragment, tag);
		}
		// Pages other than the current one start with their menu and user-visible hint off;
		// setPrimaryItem turns them on.
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	private Object instantiateActivity(ViewGroup container, int position) {
		final String tag = makeSwitcherTag(container.getId(), position);
		Intent intent = (Intent) getItem(position);

		View oldView = null;
		// Starting by an existing tag may return the same window or a new one; the old decor view
		// is removed only when it differs and is still attached.
		Activity oldActivity = activityManager.getActivity(tag);
		if (oldActivity != null) {
			oldView = oldActivity.getWindow().getDecorView();
		}

		Window window = activityManager.startActivity(tag, intent);
		View newView = null;
		if (window != null) {
			newView = window.getDecorView();
		}
		if (oldView != null && newView != oldView) {
			if (oldView.getParent() != null) {
				container.removeView(oldView);
			}
			oldView = null;
		}
		if (newView.getParent() == null) {
			container.addView(newView);
		}
		// Undoes destroyItem's hiding. Tagging the view with the intent lets isViewFromObject
		// match it.
		newView.setVisibility(View.VISIBLE);
		newView.setFocusable(true);
		newView.setFocusableInTouchMode(true);
		((ViewGroup) newView)
				.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		newView.setTag(intent);
		return intent;
	}

	private Object instantiateView(ViewGroup container, int position) {
		View v = (View) getItem(position);
		if (v != null && v.getParent() == null) {
			container.addView(v);
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Fragments are detached, not removed, so they stay in the fragment manager under their
		// tag.
		if (object instanceof Fragment) {
			if (currentTransaction == null) {
				currentTransaction = fragmentManager.beginTransaction();
			}
			currentTransaction.detach((Fragment) object);
			return;
		}
		// Activity pages are only hidden and made unfocusable; the activity stays in the manager
		// under its tag.
		if (object instanceof Intent) {
			final String tag = makeSwitcherTag(container.getId(), position);
			View view = null;
			Activity activity = activityManager.getActivity(tag);
			if (activity != null) {
				view = activity.getWindow().getDecorView();
			}
			if (view != null) {
				view.setVisibility(View.GONE);
				view.setFocusableInTouchMode(false);
				view.setFocusable(false);
			}
			return;
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// When the primary page changes, the previous page is switched off. A fragment loses its
		// visibility hints; for an activity, ReflectUtil.invokeMethod is called with the activity
		// found by the previous position's tag and the name onPause.
		if (object != currentPrimaryItem && currentPrimaryItem != null) {
			if (currentPrimaryItem instanceof Fragment) {
				((Fragment) currentPrimaryItem).setMenuVisibility(false);
				((Fragment) currentPrimaryItem).setUserVisibleHint(false);
			} else if (currentPrimaryItem instanceof Intent) {
				String tag = makeSwitcherTag(container.getId(), currentPrimaryPosition);
				Activity onPauseActivity = activityManager.getActivity(tag);
				if (onPauseActivity != null) {
					ReflectUtil.invokeMethod(onPauseActivity, "onPause");
				}
			} else if (currentPrimaryItem instanceof View) {
			}
		}
		if (object instanceof Fragment) {
			Fragment fragment = (Fragment) object;
			if (fragment != currentPrimaryItem && fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
		} else if (object instanceof Intent) {
			// For a newly primary activity page, ReflectUtil.invokeDeclaredMethod is called with
			// android.app.Activity and onResume.
			if (object != currentPrimaryItem) {
				final String tag = makeSwitcherTag(container.getId(), position);
				Activity onResumeActivity = activityManager.getActivity(tag);
				if (onResumeActivity != null) {
					ReflectUtil.invokeDeclaredMethod(onResumeActivity,
							android.app.Activity.class, "onResume");
				}
			}
		} else if (object instanceof View) {
		}
		currentPrimaryItem = object;
		currentPrimaryPosition = position;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// The commit waits until a primary item exists; until then, operations stay in the open
		// transaction. commitAllowingStateLoss does not throw after state has been saved, and
		// executePendingTransactions applies the transaction at once so fragment views exist for
		// isViewFromObject.
		if (currentTransaction != null && currentPrimaryItem != null) {
			currentTransaction.commitAllowingStateLoss();
			currentTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		boolean result = true;
		// Fragment pages match their own view, activity pages match through the intent tag set on
		// the decor view, and any other key type never matches.
		if (object instanceof Fragment) {
			if (((Fragment) object).getView() != view) {
				result = false;
			}
		} else if (object instanceof Intent) {
			if (view.getTag() != object) {
				result = false;
			}
		} else if (object instanceof View) {
			if (object != view) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager restores nothing; pages are rebuilt from getItem or found
		// again by tag.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	protected String getItemTag(int containerViewId, int position) {
		return makeSwitcherTag(containerViewId, position);
	}

	private static String makeSwitcherTag(int containerViewId, int position) {
		return "android:switcher:" + containerViewId + ":" + position;
	}
}
