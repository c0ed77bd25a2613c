/*
 * Fragment counterpart of BaseActivity, usable as a dialog. In onCreateView it builds its
 * BaseStateView and optional BasePresenter, inflates the view's default layout into the container,
 * and returns the view's content view. Task responses are dispatched by task id to callbacks
 * registered in a per-instance map. Key events reach the fragment through dispatchKeyToView: the
 * view gets the first chance, and the fragment's own KeyEvent.Callback methods get the rest. Of
 * those methods, only back key down can return true, through handleBackKey.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenia.loginsdk.bean.ResponseBean;

import java.util.HashMap;

public abstract class BaseFragement extends DialogFragment implements
		KeyEvent.Callback, ResponseListener {
	private boolean initialized = false;

	public BaseStateView baseView = null;
	/**
	 * 视图控制器，负责事件的接受，如果只做展示，controller可以空着
	 */
	protected BasePresenter presenter = null;

	private HashMap<Integer, TaskCallback> callbacks;

	public BaseFragement() {
		callbacks = new HashMap<Integer, TaskCallback>();
	}

	protected abstract BaseStateView createView();

	protected Context getHostContext() {
		return this.getActivity();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitData(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		createComponents();
		onInitViews();
		setupContentView(inflater, container);
		// Unlike BaseActivity, onInitArgs runs after the view has been set up.
		onInitArgs(savedInstanceState);
		return baseView.getContentView();
	}

	protected void onInitData(Bundle savedInstanceState) {

	}

	protected void onInitArgs(Bundle savedInstanceState) {

	}


	@Override
	public void onDestroy() {
		// Repeats the onDestroyView teardown. If that teardown already ran, baseView is null, so
		// only the map clear and presenter reset repeat. Exceptions from super.onDestroy are
		// printed and swallowed.
		callbacks.clear();
		if (baseView != null) {
			baseView.onDestroyView();
			baseView = null;
		}
		presenter = null;
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	private void setupContentView(LayoutInflater inflater, ViewGroup container) {
		if (baseView == null) {
			throw new NullPointerException("出错了，baseview不能为null");
		}
		// attachToRoot is false because the fragment framework attaches the view returned from
		// onCreateView itself.
		View contentView = inflater.inflate(baseView.getDefaultLayout(),
				container, false);
		baseView.setContentView(contentView);
		baseView.initialize();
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

	protected final void registerCallback(TaskCallback callback) {
		callbacks.put(callback.getTaskId(), callback);
	}

	@Override
	public void onResume() {
		super.onResume();
		baseView.onShow();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public boolean dispatchKeyToView(KeyEvent event) {
		boolean handled = false;
		if (baseView != null) {
			handled = baseView.dispatchKeyEvent(event);
		}

		if (handled) {
		} else {
			// When the view did not consume the event, it is dispatched to this fragment's
			// onKeyDown/onKeyUp family using the host window's key dispatcher state, which key
			// tracking and long presses rely on.
			Activity mActivity = getActivity();
			View v = mActivity.getWindow().getDecorView();
			KeyEvent.DispatcherState state = v != null ? v
					.getKeyDispatcherState() : null;
			handled = event.dispatch(this, state, this);
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// handleBackKey returns false by default, so the back key still reaches the host
			// unless a subclass overrides it.
			return handleBackKey();
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	public boolean handleBackKey() {
		return false;
	}

	@Override
	public void onDestroyView() {
		// Callbacks are dropped together with the view, so responses that arrive after the view is
		// gone are ignored.
		callbacks.clear();
		if (baseView != null) {
			baseView.onDestroyView();
			baseView = null;
		}
		presenter = null;
		super.onDestroyView();
	}

	protected class FragmentRequestTask extends
			CallbackWithId<String[], Object> {

		public FragmentRequestTask(int taskId) {
			super(taskId);
		}

		@Override
		public void onInput(String[] input) {
			presenter.handleRequest(getTaskId(), input);
		}

		@Override
		public void onResponse(ResponseBean<Object> response) {
			baseView.onDataLoaded(getTaskId(), response);
		}
	}
}
