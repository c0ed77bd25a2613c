/*
 * Screen logic behind a BaseActivity. It inflates a subclass's content layout into a stub in the
 * shared base layout, adds a subclass-built title, and wires up the loading and refresh views. The
 * host must call setRootView before attach, because every view lookup goes through rootView;
 * attach then runs initLayout, initData and initEvents in that order. The title helpers remember
 * the title's text view so setTitle can change it later. Asynchronous work hands its results to
 * postResult, which moves to the UI thread and calls the subclass's onResult.
 */
package com.norretia.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.ScrollForeverTextView;

abstract public class ActivityView {
    protected Context context;
    protected Activity activity;
    protected View rootView;
    protected View contentView;
    protected RelativeLayout titleBar;
    protected LayoutInflater inflater;
    protected Button titleRightButton;
    protected ResultCallback callback;
    private ResultUtil<?> pendingResult;
    /**
     * Each message delivered here forwards its what code to onResult, together with whatever
     * pendingResult holds at that moment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onResult(msg.what, pendingResult);
            return false;
        }
    });
    protected CommonRefreshView refreshView;
    private boolean hasLoaded = false;
    private CommonLoadingView loadingView;
    private ScrollForeverTextView titleText;

    /**
     * Only stores the context and callback and prepares the inflater; no views exist until
     * setRootView and attach have run.
     */
    public ActivityView(Context context, ResultCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    public void attach(Activity activity) {
        this.activity = activity;
        initLayout();

        initData();
        initEvents();


    }

    /**
     * The content stub is found and inflated before the title is added. A ViewStub removes itself
     * once inflated, so running this twice on the same rootView finds no stub and fails.
     */
    private void initLayout() {
        titleBar = (RelativeLayout) findViewById(R.id.rlTitle);
        int layoutId = getContentLayoutId();
        ViewStub viewStub = (ViewStub) findViewById(R.id.content_stub);
        viewStub.setLayoutResource(layoutId);
        contentView = viewStub.inflate();

        View title = createTitleView();
        if (title != null) {
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the title fills the bar's
            // width and wraps its own height.
            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(-1, -2);
            titleBar.addView(title, params);
        }

        loadingView = (CommonLoadingView) findViewById(R.id.common_loading_view);
        refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);

        View.OnClickListener listener = getRefreshListener();
        // With the default null listener, no click handler is installed on the refresh view.
        if (listener != null) {
            refreshView.setRefreshOnClickListener(getRefreshListener());
        }
    }

    /**
     * Hook for subclasses that want the refresh view to react to clicks.
     */
    public View.OnClickListener getRefreshListener() {
        return null;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void showLoading(int resid) {
        // The overlay is anchored below the title bar, so the title stays visible while loading is
        // shown.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTitle);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setLoadingText(resid);
        loadingView.show();
    }

    /**
     * 显示灰色的等待框
     */
    public void showGreyLoading(int resid) {
        // Same placement as showLoading, but with the grey styling and the text taken from a
        // string resource.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTitle);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setGreyLoadingText(resid);
        loadingView.show();
    }

    public void showGreyLoading(String text) {
        // Same as the resource version, with literal text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTitle);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setGreyLoadingText(text);
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    /**
     * All lookups go through rootView, so any call before setRootView throws a
     * NullPointerException. findViewById2 and findView simply delegate here.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected View findViewById2(int id) {
        return findViewById(id);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    public final int getBaseLayoutId() {
        return R.layout.base_view;
    }

    protected View createBackTitle(int titleId, View.OnClickListener callback) {
        Resources res = context.getResources();
        // Resolves the string resource, then builds the same title as the String overload.
        String title = res.getString(titleId);
        return createBackTitle(title, callback);
    }

    protected View createBackTitle(String title, View.OnClickListener callback) {
        // Inflated with no parent, so the root layout params from the XML are dropped; initLayout
        // supplies width and height when it adds the view. The back area gets a listener only when
        // callback is non-null.
        View view = inflater.inflate(R.layout.title_with_back, null);
        View backButton = view.findViewById(R.id.back_layout);
        if (callback != null) {
            backButton.setOnClickListener(callback);
        }
        // Every title helper stores its text view here, which is what lets setTitle work later.
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        titleText.setText(title);
        return view;
    }

    protected View createBackPressTitle(int titleId) {
        Resources res = context.getResources();
        String title = res.getString(titleId);
        return createBackPressTitle(title);
    }

    protected View createBackPressTitle(String title) {
        View view = inflater.inflate(R.layout.title_with_back, null);
        View backButton = view.findViewById(R.id.back_layout);
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // activity is null until attach runs, so a click before then does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
        titleText.setText(title);
        return view;
    }

    /**
     * Back-press title plus a right button that is made visible and given the caller's text and
     * listener.
     */
    protected View createBackTitleWithRightButton(String title, String rightText, View.OnClickListener listener) {
        View view = inflater.inflate(R.layout.title_with_back, null);
        View backButton = view.findViewById(R.id.back_layout);
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
        titleText.setText(title);
        titleRightButton = (Button) view.findViewById(R.id.titleRightBtn);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(rightText);
        titleRightButton.setOnClickListener(listener);
        return view;
    }

    /**
     * Null-safe, because only the right-button title helpers set titleRightButton.
     */
    protected void setRightButtonEnabled(boolean enabled) {
        if (titleRightButton != null) {
            titleRightButton.setEnabled(enabled);
        }

    }

    protected View createNoBackTitle(int titleId) {
        // Uses the title_no_back layout, so no back handler is wired.
        View view = inflater.inflate(R.layout.title_no_back, null);
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        titleText.setText(titleId);
        return view;
    }

    protected View createNoBackTitle(String title) {
        View view = inflater.inflate(R.layout.title_no_back, null);
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        titleText.setText(title);
        return view;
    }

    protected View createNoBackTitleWithRightButton(int titleId, int rightTextId, android.view.View.OnClickListener listener) {
        // No-back title with a visible right button, with the title and button text taken from
        // resources.
        View view = inflater.inflate(R.layout.title_no_back, null);
        titleText = (ScrollForeverTextView) view.findViewById(R.id.title_tv);
        titleText.setText(titleId);
        titleRightButton = (Button) view.findViewById(R.id.titleRightBtn);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(rightTextId);
        titleRightButton.setOnClickListener(listener);
        return view;
    }

    /**
     * Works only after createTitleView has used one of the title helpers; otherwise titleText is
     * null.
     */
    public final void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 需要异步获取数据的，获取到数据后调用此函数回调数据
     */
    public final void postResult(final int resultCode, final ResultUtil<?> result) {
        // Needs attach to have run first, since activity is null before then. runOnUiThread runs
        // the callback at once when already on the UI thread and posts it otherwise.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onResult(resultCode, result);

            }
        });

    }

    /**
     * Returning null leaves the title bar with no title view.
     */
    protected abstract View createTitleView();

    protected abstract void onResult(int key, ResultUtil<?> resultUtil);

    protected abstract void initData();

    public abstract int getContentLayoutId();

    public final void setTitle(int titleId) {
        Resources res = context.getResources();
        String title = res.getString(titleId);
        setTitle(title);

    }

    /**
     * Hides the refresh view and removes it from layout.
     */
    public void hideRefreshView() {
        refreshView.setVisibility(View.GONE);
    }

    public void showRefreshView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below the title bar, the same way as the loading overlay.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTitle);
        refreshView.setLayoutParams(layoutParams);
        refreshView.setVisibility(View.VISIBLE);
    }

    protected abstract void initEvents();


    public void refresh() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Return true to consume the back press; BaseActivity performs the default back handling only
     * when this returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

}
