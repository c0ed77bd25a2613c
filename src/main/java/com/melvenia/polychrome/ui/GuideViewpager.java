/*
 * Three-page swipeable guide shown full screen with no title bar. onCreate inflates the three page
 * layouts into a GuidePagerAdapter with empty titles, attaches GuidePageChangeListener and starts
 * GuideCleanupTask on a background thread. startbutton leaves the guide either by just finishing,
 * when the fromset extra was true, or by opening MainActivity first.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * First boot guide page.
 * </p>
 * 
 */
public class GuideViewpager extends BaseActivity {

	ImageView pageImage0, pageImage1, pageImage2, modeButton;
	int currentPage = 0;
	private ImageView currentPageImage;
	private PagerTitleStrip titleStrip;
	private ViewPager viewPager;
	String mode = "0";
	String modeName = "水果经典";
	/**
	 * Stays false when the intent has no extras, which leads startbutton to open MainActivity.
	 */
	private boolean fromSettings = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		// Set before setContentView, along with the no-title feature above, so the first layout is
		// already full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.guide_viewpager_layout);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromSettings = extras.getBoolean("fromset");
		}
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		titleStrip = (PagerTitleStrip) this.findViewById(R.id.pagertitle);
		currentPageImage = (ImageView) this.findViewById(R.id.page_now);
		pageImage0 = (ImageView) this.findViewById(R.id.page0);
		pageImage1 = (ImageView) this.findViewById(R.id.page1);
		pageImage2 = (ImageView) this.findViewById(R.id.page2);
		// 引入页面加载布局
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.view1, null);
		View view2 = inflater.inflate(R.layout.view2, null);
		View view3 = inflater.inflate(R.layout.view3, null);
		modeButton = (ImageView) this.findViewById(R.id.mode_button);
		
		modeButton.setOnClickListener(new ModeButtonClickListener(this));

		ArrayList<View> listViews = new ArrayList<View>(); // 声明数据集
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);

		// One title per page: the adapter receives two lists of the same length, three entries
		// each.
		ArrayList<String> listTitle = new ArrayList<String>(); // 声明数据集
		listTitle.add("");
		listTitle.add("");
		listTitle.add("");

		GuidePagerAdapter viewPageAdapter = new GuidePagerAdapter(
				this, listViews, listTitle);
		// 为该页卡设置Adapter
		viewPager.setAdapter(viewPageAdapter);
		viewPager.setCurrentItem(0); // 指定当前页
		
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
		try {
			// The cleanup runs on its own thread so onCreate does not wait for it.
			Thread th = new Thread(new GuideCleanupTask(this));
			th.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth first: files inside a directory go first, then subdirectories through
	 * recursion, then the directory itself. Called on a plain file, listFiles returns null and the
	 * exception is swallowed, so nothing is deleted; any other failure also stops the walk
	 * silently.
	 */
	public final void deleteRecursively(File file) {// 遍历删除文件和目录
		try {
			for (File child : file.listFiles()) {
				if (child.isDirectory()) {
					deleteRecursively(child);
				} else {
					child.delete();
				}
			}
			file.delete();
		} catch (Exception e) {
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false for every key without calling super, so the default back handling never runs
	 * on this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		return false;
	}

	/**
	 * Opened from settings, it only closes; otherwise MainActivity is started first and the guide
	 * then finishes, leaving it off the back stack.
	 */
	public void startbutton(View v) {
		if (fromSettings) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
			finish();
		}
	}
}
