/*
 * Base activity that builds its screen from a BaseStateView and an optional BasePresenter, then
 * routes lifecycle, key and task-response events between them. onCreate runs the subclass hooks in
 * a fixed order: arguments, component creation, view initialisation, content inflation, then data.
 * This means baseView and presenter already exist when onInitViews runs. Responses arrive through
 * the ResponseListener methods and are dispatched by task id to callbacks registered earlier in a
 * per-instance map. ActivityRequestTask joins the two sides: its input goes to the presenter and
 * its response goes to the view.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melvenia.loginsdk.bean.ResponseBean;

import java.util.HashMap;

public abstract class BaseActivity extends Activity implements ResponseListener {

	private static boolean initialized = false;

	/** 当前view */
	protected BaseStateView baseView = null;

	/**
	 * presenter是这个activity的控制器，负责事件的接收
	 */
	protected BasePresenter presenter = null;

	/**
	 * Maps a task id to its callback. A second registration with the same id replaces the first.
	 * The map is cleared in onDestroy, after which responses find no callback and are dropped.
	 */
	private HashMap<Integer, TaskCallback> callbacks;

	private Handler handler = new Handler();

	public BaseActivity() {
		callbacks = new HashMap<Integer, TaskCallback>();
	}

	/** 返回当前activity的title */
	protected abstract String getPageName();

	/** 返回当前activity所使用的view */
	protected abstract BaseStateView createView();

	protected Context getContext() {
		return this;
	}

	protected Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, which happens later
		// in this method in setupContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		onInitArgs(savedInstanceState);
		// createComponents must run before setupContentView, which throws if createView returned
		// null.
		createComponents();
		onInitViews();
		setupContentView();
		onInitData(savedInstanceState);
	}

	protected void onInitArgs(Bundle savedInstanceState) {

	}

	protected void onInitData(Bundle savedInstanceState) {
	}

	@Override
	public String toString() {
		return getPageName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (baseView != null) {
			baseView.onShow();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (baseView != null) {
			baseView.onHide();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (baseView != null) {
			handled = baseView.dispatchKeyEvent(event);
		}
		// The view gets the first chance at every key event; the activity's default handling runs
		// only when the view did not consume it.
		return handled || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For targets at or above Eclair, the back press is only tracked on key down and acted
			// on in onKeyUp, so a canceled press does nothing; older targets act on key down.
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

		// Only a tracked, uncanceled back release triggers handleBackKey; every other key-up is
		// reported as unhandled here.
		if (isEclairOrAfter && keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			handled = handleBackKey();
		}
		return handled;
	}

	public boolean handleBackKey() {
		// When the intercept hook returns false and this activity has no parent, the default back
		// action runs. The return value reports only whether the intercept consumed the press, so
		// false is returned even after onBackPressed.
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

	@Override
	public void finish() {
		// Removes itself from ActivityStackHelper before the framework finishes it.
		ActivityStackHelper.remove(this);
		super.finish();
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

	private void createComponents() {
		baseView = createView();
		presenter = createPresenter();
	}

	protected BasePresenter createPresenter() {
		return null;
	}

	protected void onInitViews() {
	}

	protected void setupContentView() {
		if (baseView == null) {
			throw new NullPointerException("出错了，baseview不能为null");
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		int resLayoutId = baseView.getDefaultLayout();
		// The decor view is passed as parent with attachToRoot false, so layout params resolve
		// against it without attaching; setContentView places the view.
		View contentView = inflater.inflate(resLayoutId, decorView, false);
		super.setContentView(contentView);
		// The view is given the window's content frame (android.R.id.content), not the inflated
		// layout root itself.
		baseView.contentView = getContentView();
		baseView.initialize();
		View root = baseView.getContentView();
		if (root != null) {
			// Makes the root focusable, including in touch mode, and requests focus for it.
			root.setFocusableInTouchMode(true);
			root.setFocusable(true);
			root.requestFocus();
		}
	}

	public View getContentView() {
		return this.getWindow().findViewById(android.R.id.content);
	}

	@Override
	public final void onObjectResponse(int taskId, Object result) {
		// Responses for task ids with no registered callback are ignored silently.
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

	/**
	 * Keyed by the callback's own task id.
	 */
	protected final void registerCallback(TaskCallback callback) {
		callbacks.put(callback.getTaskId(), callback);
	}

	/**
	 * 把请求转发给presenter、把响应交给当前view的TaskCallback。
	 */
	public class ActivityRequestTask extends CallbackWithId<String[], Object> {

		public ActivityRequestTask(int taskID) {
			super(taskID);
		}

		@Override
		public void onInput(String[] input) {
			if (presenter != null) {
				presenter.handleRequest(getTaskId(), input);
			}
		}

		@Override
		public void onResponse(ResponseBean<Object> object) {
			if (baseView != null) {
				baseView.onDataLoaded(getTaskId(), object);
			}
		}

	}
}
