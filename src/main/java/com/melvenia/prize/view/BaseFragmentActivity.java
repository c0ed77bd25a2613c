/*
 * Fragment-group activity with the same view/presenter/callback structure as BaseActivity.
 * onCreate initialises display density, creates the BaseStateView and optional presenter, inflates
 * the view's layout, and runs onInitData before component creation and onInitArgs last. Key events
 * are offered in turn to the visible BaseFragement, to the current embedded activity when its
 * window is visible, to the view, and finally to the default handling. Back presses use the same
 * scheme as BaseActivity: the press is tracked on key down and acted on at release. Task responses
 * are routed by id through the callbacks map.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melvenia.loginlib.utlis.DeviceHelp;
import com.melvenia.loginsdk.bean.ResponseBean;

import java.util.HashMap;

public abstract class BaseFragmentActivity extends FragmentGroupActivity
		implements ResponseListener {
	public BaseFragmentActivity() {
		super();
	}

	/**
	 * supportCheckGesture is passed straight to the FragmentGroupActivity constructor.
	 */
	public BaseFragmentActivity(boolean supportCheckGesture) {
		super(supportCheckGesture);
	}

	/** 当前view */
	protected BaseStateView baseView = null;

	/**
	 * presenter是这个activity的控制器，负责事件的接收
	 */
	protected BasePresenter presenter = null;

	/**
	 * Maps a task id to its callback; cleared in onDestroy.
	 */
	private HashMap<Integer, TaskCallback<?, ?>> callbacks = new HashMap<Integer, TaskCallback<?, ?>>();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// If a visible BaseFragement consumes the event, dispatch ends there and the activity's
		// own default handling is skipped.
		Fragment currentFragmnet = this.getVisibleFragment();
		if (currentFragmnet != null
				&& currentFragmnet instanceof BaseFragement
				&& ((BaseFragement) currentFragmnet).dispatchKeyToView(event)) {
			handled = true;
		} else {
			Activity currentActivity = getCurrentActivity();
			View view = null;
			// The inherited current activity must have a decor view that is visible before the
			// event is forwarded, so hidden embedded pages never receive keys.
			if (currentActivity != null && currentActivity.getWindow() != null) {
				view = currentActivity.getWindow().getDecorView();
			}
			if (currentActivity != null && view != null
					&& view.getVisibility() == View.VISIBLE) {
				handled = currentActivity.dispatchKeyEvent(event);
			}
			if (!handled) {
				if (baseView != null) {
					handled = baseView.dispatchKeyEvent(event);
				}
			}
			// Default handling runs only when nothing earlier consumed the event.
			handled = handled || super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For Eclair and later targets, back is tracked on key down and handled on an
			// uncanceled release in onKeyUp; older targets handle it immediately.
			final boolean isEclairOrAfter = getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR;
			if (isEclairOrAfter) {
				// From the Eclair SDK and Later
				event.startTracking();
				handled = true;
			} else {
				handled = handleBackKey();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		final boolean isEclairOrAfter = getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR;
		boolean handled = false;

		if (isEclairOrAfter && keyCode == KeyEvent.KEYCODE_BACK
				&& event.isTracking() && !event.isCanceled()) {
			handled = handleBackKey();
		}
		return handled;
	}

	public boolean handleBackKey() {
		// The return value reports only whether onBackPressedIntercept consumed the press;
		// onBackPressed runs only for a top-level activity.
		boolean handled = onBackPressedIntercept();
		if (!handled && getParent() == null) {
			onBackPressed();
		}
		return handled;
	}

	/**
	 * true:禁用回退 false:可用
	 */
	protected boolean onBackPressedIntercept() {
		return false;
	}

	/** 返回当前activity所使用的view */
	protected abstract BaseStateView createView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Density is initialised before super.onCreate and before any layout is inflated.
		DeviceHelp.initDensity(this);
		super.onCreate(savedInstanceState);
		// onInitData runs before createComponents here, so subclasses can prepare fields that
		// createView or createPresenter use.
		onInitData(savedInstanceState);
		createComponents();
		onInitViews();
		setupContentView();
		onInitArgs(savedInstanceState);
	}

	protected void onInitData(Bundle savedInstanceState) {

	}

	protected void onInitArgs(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		baseView.onShow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		baseView.onHide();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Callbacks are cleared and the view torn down before super.onDestroy, so late responses
		// are ignored.
		callbacks.clear();
		if (baseView != null) {
			baseView.onDestroyView();
			baseView = null;
		}
		presenter = null;
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 创建presenter，在{@link Activity#onCreate(Bundle)}中执行。
	 * 
	 * @return presenter。如果只做展示，controller可以直接返回null
	 * @see #createComponents()
	 */
	protected BasePresenter createPresenter() {
		return null;
	}

	/**
	 * 初始化activity中的各个View，如findViewById等。该方法在{@link #createComponents}之后执行。
	 * 
	 * @see {@link #createComponents()}.
	 */
	protected void onInitViews() {
	}

	private void createComponents() {
		baseView = createView();
		presenter = createPresenter();
	}

	protected void setupContentView() {
		if (baseView == null) {
			throw new NullPointerException("出错了，baseview不能为null");
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// The decor view serves only as the layout-params parent; attachToRoot is false and
		// setContentView places the view.
		View contentView = inflater.inflate(baseView.getDefaultLayout(),
				decorView, false);
		super.setContentView(contentView);
		// As in BaseActivity, the view is bound to the window content frame rather than the
		// inflated root; no focus is requested here.
		baseView.contentView = getContentView();
		baseView.initialize();
	}

	public View getContentView() {
		return this.getWindow().findViewById(android.R.id.content);
	}

	@Override
	public final void onObjectResponse(int taskId, Object result) {
		TaskCallback callback = callbacks.get(taskId);
		if (callback != null) {
			callback.onInput(result);
		}
	}

	@Override
	public final void onBeanResponse(int taskId, ResponseBean response) {
		TaskCallback callback = callbacks.get(taskId);
		if (callback != null) {
			callback.onResponse(response);
		}
	}

}
