/*
 * Abstract base for a screen section that switches between a wait layout, a reload layout and a
 * content layout, and that fills a custom title bar with navigation and menu items. The content
 * view must be set through setContentView before initialize(), because every findViewById call
 * searches it. initialize() inflates the view stubs, binds the reload listener, then calls
 * loadData and bindListeners in that order. Title items can be given as a mix of builders,
 * resource ids, text, views and click listeners. These are flattened, split at a separator and
 * turned into builders. Key events go through dispatchKeyEvent into overridable hooks, which
 * return false unless a subclass overrides them.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.prize.view.titlebar.ExistingViewBuilder;
import com.melvenia.prize.view.titlebar.ImageViewBuilder;
import com.melvenia.prize.view.titlebar.TextViewBuilder;
import com.melvenia.prize.view.titlebar.ViewBuilder;

import java.util.ArrayList;

/**
 * 带有 加载/等待/错误三种状态的视图
 * 根据数据的加载状态切换正文和等待/错误视图
 */
public abstract class BaseStateView implements KeyEvent.Callback {

    /**
     * setTitleItems compares items against this exact instance by identity to split navigation
     * items from menu items.
     */
    public static final ViewBuilder<View> SEPARATOR = ViewBuilder.EMPTY;
    public static final ViewBuilder<View> SPACER = ViewBuilder.NONE;

    protected ResponseListener presenter = null;
    protected int layoutResId = -1;
    protected Context context = null;
    private boolean initialized = false;
    private int pendingCount = 0;
    private String tag = "";
    private int flags = 0;

    /**
     * Shared by every instance: it is fetched from the application context on the first
     * construction and reused afterwards.
     */
    protected static LayoutInflater inflater = null;

    protected View contentView;

    private RelativeLayout titleBar;

    protected ViewGroup waitLayout;
    protected TextView waitImage;
    protected View reloadLayout;
    protected ImageView reloadImage;
    protected View dataLayout;

    protected ViewGroup noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private View.OnClickListener defaultClickListener = null;
    protected PopupWindow popupWindow = null;


    /**
     * 返回按钮
     */
    protected ImageButton backButton = null;
    protected boolean enabled = false;
    protected InputMethodManager inputMethodManager = null;

    /**
     * Only message code 50028 does anything: it calls onBackButtonClicked with the current
     * backButton, and all other codes are ignored. Overriding dispatchMessage means handleMessage
     * and message callbacks are never reached.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 50028:
                    onBackButtonClicked(backButton);
                    break;
            }
        }

    };


    protected boolean visible = false;
    protected MarkerInterface callback = null;
    private View.OnClickListener reloadClickListener = null;
    private ArrayList<Object> extras = null;

    private int index = 0;
    /**
     * Matches the codes of switchState: -1 reload, 1 wait, 2 content. It starts at -1 and is
     * updated by the show methods.
     */
    private int viewState = -1;

    private int buttonGravity;

    /**
     * createReloadListener is called here, inside the superclass constructor, so an override runs
     * before the subclass's own field initializers and cannot rely on them.
     */
    public BaseStateView(Context context) {

        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (inflater == null) {
            inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        reloadClickListener = createReloadListener();
    }

    public BaseStateView(Context context, ResponseListener presenter) {
        this(context);
        this.presenter = presenter;
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }


    /**
     * Requires the context to be an Activity; otherwise getActivity returns null and this throws.
     * KeyEvent.dispatch routes the event to onKeyDown, onKeyUp and related methods, using the
     * decor view's dispatcher state to track long presses.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = getActivity().getWindow().getDecorView();
        KeyEvent.DispatcherState state = decorView == null ? null : decorView.getKeyDispatcherState();
        return event.dispatch(this, state, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handle = onBackKey();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                handle = onVolumeUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handle = onVolumeDown();
                break;
            case KeyEvent.KEYCODE_HOME:
                handle = onHomeKey();
                break;
            case KeyEvent.KEYCODE_MENU:
                handle = onMenuKey();
                break;
        }
        return handle;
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

    /**
     * Returns false so the back key is not consumed; a subclass overrides it and returns true to
     * consume the key.
     */
    public boolean onBackKey() {
        return false;
    }

    public boolean onVolumeUp() {
        return false;
    }

    public boolean onVolumeDown() {
        return false;
    }

    public boolean onHomeKey() {
        return false;
    }

    public boolean onMenuKey() {
        return false;
    }


    /**
     * 填充导航栏
     */
    private void setNavs(ViewBuilder<?>... items) {
        LinearLayout linearLayout = (LinearLayout) titleBar.findViewById(R.id.title_navs);
        if (linearLayout == null) {
            titleBar.removeAllViews();
            final View titleView = inflateLayout(R.layout.prize_title_custom, titleBar);
            titleBar.addView(titleView);
            linearLayout = (LinearLayout) titleView.findViewById(R.id.title_navs);
        }

        linearLayout.removeAllViews();

        if (items != null) {
            for (ViewBuilder<?> item : items) {
                if (item != null && item.getView() != null) {
                    linearLayout.addView(item.getView());
                }
            }
        }

    }

    /**
     * Same steps as setNavs, but it fills the title_menus container instead.
     */
    private void setMenus(ViewBuilder<?>... items) {
        LinearLayout linearLayout = (LinearLayout) titleBar.findViewById(R.id.title_menus);
        if (linearLayout == null) {
            titleBar.removeAllViews();
            final View titleView = inflateLayout(R.layout.prize_title_custom, titleBar);
            titleBar.addView(titleView);
            linearLayout = (LinearLayout) titleView.findViewById(R.id.title_menus);
        }

        linearLayout.removeAllViews();

        if (items != null) {
            for (ViewBuilder<?> item : items) {
                if (item != null && item.getView() != null) {
                    linearLayout.addView(item.getView());
                }
            }
        }
    }

    /**
     * Recursively expands nested Object[] values in order, so (a, [b, [c]], d) becomes [a, b, c,
     * d]. Null elements are kept. A primitive array such as int[] is not an Object[], so it stays
     * a single element.
     */
    private ArrayList<Object> flattenArgs(Object... args) {
        ArrayList<Object> arrayList = new ArrayList<Object>(args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Object[]) {
                arrayList.addAll(flattenArgs((Object[]) args[i]));
            } else {
                arrayList.add(args[i]);
            }
        }
        return arrayList;
    }

    private Object[] toObjectArray(Object... args) {
        return flattenArgs(args).toArray();
    }

    /**
     * Each recognised argument becomes the current builder. An Integer is resolved by its resource
     * type: a string makes a text button and a drawable makes an icon button. An Integer of any
     * other type, or a null, leaves the previous builder as the current one. A click listener
     * attaches to the current builder and then clears it, so a listener must come right after the
     * item it belongs to. The contains check stops the same builder from being added twice.
     * Example: ("Home", l1, R.drawable.x) gives a "Home" text button using l1, followed by an icon
     * button.
     */
    private ViewBuilder<?>[] buildTitleItems(Object... args) {
        ArrayList<ViewBuilder<?>> items = new ArrayList<ViewBuilder<?>>(args.length);

        ViewBuilder<?> builder = null;
        for (int i = 0; i < args.length; i++) {
            Object item = args[i];
            if (item instanceof ViewBuilder<?>) {
                builder = (ViewBuilder<?>) item;
            } else if (item instanceof Integer) {
                int id = (Integer) item;
                String type = getResources().getResourceTypeName(id);
                if ("string".equals(type)) {
                    String res = getResources().getString(id);
                    builder = createTextButton().setText(res);
                } else if ("drawable".equals(type)) {
                    builder = createIconButton().setImage((Integer) item);
                }
            } else if (item instanceof CharSequence) {
                builder = createTextButton().setText(item);
            } else if (item instanceof View) {
                builder = new ExistingViewBuilder((View) item);
            } else if (item instanceof View.OnClickListener) {
                builder.setOnClickListener((View.OnClickListener) item);
                builder = null;
            }

            if (builder != null && !items.contains(builder)) {
                items.add(builder);
            }
        }

        return items.toArray(new ViewBuilder<?>[items.size()]);
    }

    protected void setMenuItems(Object... items) {
        setMenus(buildTitleItems(items));
    }

    protected void setNavItems(Object... items) {
        setNavs(buildTitleItems(items));
    }

    /**
     * The first SEPARATOR or Integer 0 ends the navigation items, and everything after it becomes
     * menu items; the separator itself is dropped. Example: [back, null, title, A, SEPARATOR, B]
     * gives end 4, nav [back, null, title, A] and menu [B]. With no separator, end equals the
     * length, and Math.max turns the -1 menu size into 0.
     */
    public void setTitleItems(Object... args) {
        Object[] objects = toObjectArray(args);
        // 分隔符之前的为导航项, 之后的为菜单项
        int end = 0;
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == SEPARATOR
                    || (objects[i] instanceof Integer && (Integer) objects[i] == 0)) {
                end = i;
                break;
            }
            end = i + 1;
        }
        Object[] navItems = new Object[end];
        Object[] menuItems = new Object[Math.max(0, objects.length - end - 1)];
        for (int j = 0; j < navItems.length; j++) {
            navItems[j] = objects[j];
        }
        for (int j = 0; j < menuItems.length; j++) {
            menuItems[j] = objects[j + end + 1];
        }

        setNavItems(navItems);
        setMenuItems(menuItems);
    }


    /**
     * Puts a back icon and a white title in front of the caller's items. The null from noItem
     * matches no branch in buildTitleItems, so the back builder stays current and is not added a
     * second time.
     */
    public void setBackTitleItems(View.OnClickListener onBackClickListener, Object s,
                                  Object... items) {
        ViewBuilder<ImageView> back = createIconButton().setImage(R.drawable.dm_ic_top_back)
                .setPadding(10, 0).setOnClickListener(onBackClickListener);
        ViewBuilder<TextView> title = createTextButton().setText(s).setTextColorRes(R.color.dm_white)
                .setMargins(10, 0, 0, 0);

        setTitleItems(back, noItem(), title, items);
    }

    /**
     * The click removes the activity from ActivityStackHelper and finishes it. It does nothing
     * when the context is not an Activity.
     */
    public void setDefaultBackItems(Object s, Object... items) {
        setBackTitleItems(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ActivityStackHelper.removeActivity(getActivity());
                    getActivity().finish();
                }
            }
        }, s, items);
    }

    /**
     * Each call returns a new builder, so every title item gets its own view.
     */
    public ImageViewBuilder createIconButton() {
        ImageViewBuilder builder = new ImageViewBuilder(context, -2, -1);
        builder
                .setBackgroundRes(buttonGravity)
                .setPadding(6, 10)
                .setMargins(3, 0);
        return builder;
    }

    public TextViewBuilder createTextButton() {
        TextViewBuilder builder = new TextViewBuilder(context, -2, -1);
        builder
                .setTextColorRes(R.color.prize_text_primary)
                .setGravity(Gravity.CENTER)
                .setTextSize(19);
        return builder;
    }

    public TextViewBuilder createStyledTextButton() {
        TextViewBuilder builder = new TextViewBuilder(context, -2, -1);
        builder
                .setTextAppearance(R.style.prize_title_btn_text)
                .setGravity(Gravity.CENTER)
                .setPadding(10, 0);
        return builder;
    }

    private ViewBuilder<?> noItem() {
        return null;
    }

    protected abstract void loadData();

    protected abstract void bindListeners();

    protected View.OnClickListener createReloadListener() {
        return null;
    }

    /**
     * Called from initViews right after the content stub is inflated, so views of the content
     * layout can be found at that point.
     */
    protected abstract void initContent();

    /**
     * Searches contentView only, and throws if setContentView has not been called yet.
     */
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }


    /**
     * 获取正文布局资源ID
     */
    protected abstract int getContentLayoutId();


    /**
     * attachToRoot is false, so the parent only supplies layout params and the caller must add the
     * view, as setNavs does.
     */
    protected View inflateLayout(int id, ViewGroup parent) {
        return inflater.inflate(id, parent, false);
    }

    protected Resources getResources() {
        return context.getResources();
    }


    /**
     * Any value other than -1, 1 or 2 is ignored, so switchState(0), for example, leaves the
     * layouts as they are.
     */
    public void switchState(int viewState) {
        switch (viewState) {

            case -1:
                showReload();
                break;
            case 1:
                showWait();
                break;
            case 2:
                showContent();
                break;
        }

    }

    /**
     * Each show method records viewState and hides the other two layouts. All three need initViews
     * to have run, and none of them touches noDataLayout.
     */
    protected void showWait() {
        viewState = 1;
        dataLayout.setVisibility(View.GONE);
        waitLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * 显示正常的View界面
     */

    protected void showContent() {
        viewState = 2;
        dataLayout.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * 显示错误的View界面
     */

    protected void showReload() {
        viewState = -1;
        dataLayout.setVisibility(View.GONE);
        waitLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 得到要定制的展示Layout布局
     *
     * @return 返回要定制的layout
     */
    protected int getDefaultLayout() {
        return R.layout.prize_view_with_wait_and_reload;
    }


    public void onLoadingChanged(boolean isLoading) {

    }


    public void onBackButtonClicked(ImageButton button) {

    }


    public abstract void onDataLoaded(int requestId, ResponseBean<?> responseBean);

    public void onShow() {

    }

    public void onHide() {

    }

    public void onDestroyView() {

    }

    /**
     * Returns null when the context is not an Activity, for example an application context.
     */
    protected Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Each stub is inflated before the views inside it are looked up, because those ids do not
     * exist until inflate. A ViewStub leaves its parent when inflated, so a second run would find
     * no stub and throw; initialize must therefore run only once. The content stub takes its
     * layout from getContentLayoutId, and its inflated root becomes dataLayout.
     */
    private void initViews() {
        onLoadingChanged(true);
        titleBar = (RelativeLayout) findViewById(R.id.rlTitle);
        ((ViewStub) findViewById(R.id.stub_progress)).inflate();
        waitLayout = (ViewGroup) findViewById(R.id.rlProgressWait);
        waitImage = (TextView) findViewById(R.id.wait_img);

        ((ViewStub) findViewById(R.id.stub_reload)).inflate();
        reloadLayout = findViewById(R.id.reload_layout);
        reloadImage = (ImageView) findViewById(R.id.img_reload);

        ((ViewStub) findViewById(R.id.stub_nodata)).inflate();
        noDataLayout = (ViewGroup) findViewById(R.id.no_data);
        noDataImage = (ImageView) findViewById(R.id.no_data_image);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        layoutResId = getContentLayoutId();
        ViewStub vs = (ViewStub) findViewById(R.id.stub_content);
        vs.setLayoutResource(layoutResId);
        dataLayout = vs.inflate();
        initContent();

    }

    /**
     * Binds nothing when createReloadListener returned null, so tapping the reload layout then has
     * no effect.
     */
    private void bindReloadListener() {
        if (reloadClickListener != null) {
            reloadLayout.setOnClickListener(reloadClickListener);
        }
    }

    private void initLayout() {
        initViews();
        bindReloadListener();
    }

    /**
     * loadData runs before bindListeners, so listeners are not yet bound while the load starts.
     */
    public void initialize() {
        initLayout();
        loadData();
        bindListeners();
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View mContentView) {
        this.contentView = mContentView;
    }


}
