/*
 * Shows a single-column list whose rows are either Box or Content beans, each with a collapsible
 * settings panel and an action button that passes the row's id and text to CaiXiangSender. Tapping
 * a row's arrow area flips that row's isShowSetting flag and clears it on every other Box or
 * Content, and notifyDataSetChanged then makes getView redraw each panel from those flags. Send
 * results come back through the listener: setTip stores a message in the shared tip field and
 * sendHanlde posts a code to the handler, which shows the success or failure text. setItems must
 * supply the list before any row is drawn.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Box;
import com.melvenia.control.bean.Content;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;

import java.util.ArrayList;

public class CaiXiangListAdapter3 extends SelectableAdapter {
	DownLoadImage imageLoader = null;
	private Activity activity;
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Failure text handed over by the listener's setTip; the failure branch shows it once and
	 * resets it to empty, so a later failure with no tip falls back to the resource string.
	 */
	String tip = "";
	/**
	 * The Handler is bound to the Looper of the thread that constructs the adapter, so codes
	 * posted through sendHanlde are shown there; codes other than the two handled are ignored but
	 * still reported as consumed by returning true.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4102: // setting succeeded
				AppSettings.showError(activity.getResources().getString(
						R.string.text_setting_suc));
				break;
			case 4103: // setting failed; prefer the tip passed by the listener
				if (!TextUtils.isEmpty(tip)) {
					
					AppSettings.showError(tip);
					tip = "";
				} else{
					AppSettings.showError(activity.getResources().getString(
							R.string.gallery_detail_setting_to_other_fail));
				}
				break;

			}
			return true;
		}

	});
	/**
	 * Given to every CaiXiangSender.send call from the action button; it turns the sender's
	 * callbacks into handler messages and a stored tip.
	 */
	private PolychromeShowListener listener = new PolychromeShowListener() {

		public void startAinm() {
		}

		public void setTip(String tip) {
			CaiXiangListAdapter3.this.tip = tip;
			
		}

		public void sendHanlde(int what) {
			
			handler.sendEmptyMessage(what);
		}
	};

	public CaiXiangListAdapter3(Activity activity, int style) {
		this.activity = activity;
		// Views are inflated with the application context, while the activity is kept for
		// resources, statistics and access checks.
		context = activity.getApplicationContext();
		inflater = LayoutInflater.from(context);

		Drawable defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_avatar1);
		imageLoader = new DownLoadImage(context, this, defaultDrawable, true);
	}

	@Override
	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list view never asks for a row before
		// setItems supplies data.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise it indexes the list directly, so an
		// out-of-range position throws.
		return (items != null && items.size() > 0) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id.
		return (items != null && items.size() > 0) ? position : 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CaiXiangViewHolder viewHolder;
		final Object item;

		/* 更新一个Item View */
		if (convertView == null) {
			viewHolder = new CaiXiangViewHolder();
			convertView = inflater.inflate(R.layout.caixiang_list_item, null);

			viewHolder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_image_relative);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.list_title_textview);
			viewHolder.indexText = (TextView) convertView
					.findViewById(R.id.list_item_xuhao_textview);
			viewHolder.categoryText = (TextView) convertView
					.findViewById(R.id.list_category_textview);
			viewHolder.supportNumText = (TextView) convertView
					.findViewById(R.id.list_support_num_textview);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.list_item_checkbox);
			viewHolder.settingLayout = (LinearLayout) convertView
					.findViewById(R.id.setting_layout);
			viewHolder.sinceShowButton = (Button) convertView
					.findViewById(R.id.list_since_show_btn);
			viewHolder.settingShowText = (TextView) convertView
					.findViewById(R.id.list_setting_show_tv);
			viewHolder.settingToOtherButton = (Button) convertView
					.findViewById(R.id.list_setting_to_other);
			viewHolder.arrowImage = (ImageView)convertView
					.findViewById(R.id.list_show_layout);
			viewHolder.lineView = convertView
					.findViewById(R.id.list_line_view);
			viewHolder.checkboxLayout = (FrameLayout) convertView
					.findViewById(R.id.list_checkbox_layout);
			
			viewHolder.arrowLayout = (FrameLayout) convertView
					.findViewById(R.id.arrowLayout);
			// selectable comes from SelectableAdapter and is read only at inflation, so a recycled
			// row keeps the checkbox container state it was built with.
			if (selectable) {
				viewHolder.checkboxLayout.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CaiXiangViewHolder) convertView.getTag();
		}
		// Reads the list directly, which requires setItems to have been called.
		item = items.get(position);
		if (item instanceof Box) {

			Box box = (Box) item;

			// Box rows get their own button label and hide the popularity count, because a
			// recycled row may last have shown a Content.
			viewHolder.settingToOtherButton.setText("使用");
			viewHolder.supportNumText.setVisibility(View.GONE);
			viewHolder.sinceShowButton.setVisibility(View.GONE);
			viewHolder.settingShowText.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.arrowImage.setVisibility(View.VISIBLE);
			viewHolder.imageLayout.setVisibility(View.GONE);
			viewHolder.indexText.setVisibility(View.GONE);
			// Blank text is written as an empty string rather than skipped, so a recycled row
			// never keeps the previous row's text.
			if (!StringUtil2.isBlank(box.getBoxdes())) {
				viewHolder.categoryText.setText(box.getBoxdes());
			} else {
				viewHolder.categoryText.setText("");
			}
			if (!StringUtil2.isBlank(box.getBoxName())) {
				viewHolder.titleText.setText(box.getBoxName());
			} else {
				viewHolder.titleText.setText("");
			}
			// When expanded, the settings panel replaces the divider line and the arrow shows the
			// collapse icon. When collapsed, the reverse applies.
			if(box.getIsShowSetting()){
				viewHolder.settingLayout.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
				viewHolder.arrowImage.setImageResource(R.drawable.ico_packup_drawable);
			} else {
				viewHolder.arrowImage.setImageResource(R.drawable.ico_develop_drawable);
				viewHolder.settingLayout.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		} else if (item instanceof Content) {

			final Content content = (Content) item;

			viewHolder.settingToOtherButton.setText("设为文本彩印");
			viewHolder.supportNumText.setVisibility(View.VISIBLE);
			viewHolder.sinceShowButton.setVisibility(View.GONE);
			viewHolder.settingShowText.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.arrowImage.setVisibility(View.VISIBLE);
			viewHolder.imageLayout.setVisibility(View.GONE);
			viewHolder.indexText.setVisibility(View.GONE);
			if (!StringUtil2.isBlank(content.getContentType())) {
				viewHolder.categoryText.setText(content.getContentType());
			} else {
				viewHolder.categoryText.setText("");
			}
			if (!StringUtil2.isBlank(content.getContentText())) {
				viewHolder.titleText.setText(content.getContentText());
			} else {
				viewHolder.titleText.setText("");
			}
			// The count is shown with a suffix, so "12" becomes "12人气"; a blank value clears the
			// text.
			if (!StringUtil2.isBlank(content.getFlowers())) {
				viewHolder.supportNumText.setText(content.getFlowers() + "人气");
			} else {
				viewHolder.supportNumText.setText("");
			}
			if(content.getIsShowSetting()){
				viewHolder.arrowImage.setImageResource(R.drawable.ico_packup_drawable);
				viewHolder.settingLayout.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
			} else {
				viewHolder.arrowImage.setImageResource(R.drawable.ico_develop_drawable);
				viewHolder.settingLayout.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		}
		// A new listener is attached on every bind so that it captures this row's position.
		viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int size = items.size();
				
				// Example: row 0 is expanded and row 2 is tapped. The loop sets j=0 to false and
				// flips j=2 to true. Tapping row 2 again flips it back to false, so no row stays
				// expanded. Items that are neither Box nor Content are left unchanged.
				for(int j = 0;j<size;j++) {
					Object object = items.get(j);
					if( object instanceof Content) {
						Content content = (Content) object;
						if(j == position){
							content.setIsShowSetting(!content.getIsShowSetting());
						} else{
							content.setIsShowSetting(false);
						}
					}else if (object instanceof Box) {
						Box box = (Box) object;
						if(j == position){
							box.setIsShowSetting(!box.getIsShowSetting());
						} else{
							box.setIsShowSetting(false);
						}
					}
				}
				notifyDataSetChanged();
			}
		});
		// The item is captured as final, so the button acts on the bean bound at this bind.
		viewHolder.settingToOtherButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (item instanceof Content) {
					Content content = (Content) item;
					// The click is logged before the access check, so it is counted even when no
					// send follows.
					StatisticsManager.getInstance().logResLocationAccessClick(activity, 3, "0", "8");
					
					ArrayList<String> settingObjectList = new ArrayList<String>();
					settingObjectList = CaiXiangSettingLogic.getInstance().getSettingObjectList();
					 // The send happens only when PackageAccessChecker allows it; otherwise the
					 // click does nothing more.
					 if (PackageAccessChecker.getInstance().checkAccess(activity)) {
						
					// The Content send passes false as the last argument; the Box branch below
					// passes true, and that is the only difference between the two calls.
					CaiXiangSender.send(false,context, content.getContentId(),content.getContentText(),settingObjectList,listener,false);}
				} else if (item instanceof Box) {
					StatisticsManager.getInstance().logResLocationAccessClick(activity, 11, "0", "8");
					Box box = (Box) item;
					String boxId = box.getBoxId();
					// The box description, not getBoxName, is what gets passed as the text to
					// send.
					String boxName = box.getBoxdes();
					ArrayList<String> settingObjectList = new ArrayList<String>();
					settingObjectList = CaiXiangSettingLogic.getInstance().getSettingObjectList();
					  if (PackageAccessChecker.getInstance().checkAccess(activity)) {
					CaiXiangSender.send(false,context,boxId,boxName,settingObjectList,listener,true);
					  }
				}

			}

		});
		return convertView;
	}

	/**
	 * Holds the views of one inflated row so that recycled rows skip findViewById.
	 */
	private class CaiXiangViewHolder {

		RelativeLayout imageLayout;
		TextView titleText;
		TextView indexText;
		TextView categoryText;
		TextView supportNumText;
		CheckBox checkBox;
		LinearLayout settingLayout;
		Button sinceShowButton;
		TextView settingShowText;
		Button settingToOtherButton;
		ImageView arrowImage ;
		View lineView;
		FrameLayout checkboxLayout;
		FrameLayout arrowLayout;
	}

}
