/*
 * Lists text content entries in one of two modes: a selection mode, with a read-only checkbox and
 * a highlight for checked entries, and a browse mode, where an arrow expands one entry to show a
 * setting button. The setting button checks network, login and package access, then posts the
 * entry on a background thread. That thread reports start, success and failure as messages to
 * SettingHandler, which calls the optional SettingCallback and shows a toast. A static
 * settingEnabled flag, shared by every instance, blocks a second request until the handler's
 * success or failure message sets it back to true.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TextLibraryAdapter extends BaseAdapter {
	private Context context = null;
	ArrayList<TextContentItem> items = new ArrayList<TextContentItem>();
	Boolean selectMode = false;
	Boolean isSelectable = false;
	String searchText = "";
	Activity activity;
	private SettingCallback settingListener;
	/**
	 * Static, so one request in flight blocks the setting button in every adapter instance. It is
	 * false while a request runs, and it is reset by the handler's success/failure cases or when
	 * the access check is refused.
	 */
	private static Boolean settingEnabled = true;
	boolean isCompact;
	SettingHandler handler;

	public TextLibraryAdapter(ArrayList<TextContentItem> items,
							  Boolean selectMode, Boolean isSelectable, Activity activity,
							  boolean isCompact) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		// The list is kept by reference and must not be null, since getCount and getView call it
		// directly.
		this.items = items;
		this.selectMode = selectMode;
		this.isSelectable = isSelectable;
		this.isCompact = isCompact;
		// The Handler is created on the constructing thread, so the constructor must run on a
		// thread with a Looper (normally the UI thread) for the handler's callbacks to arrive
		// there.
		handler = new SettingHandler(context);
	}

	/**
	 * Only stores the flag; the caller must call notifyDataSetChanged for visible rows to switch
	 * mode.
	 */
	public void setSelectMode(Boolean selectMode) {
		this.selectMode = selectMode;
	}

	public void setSettingListener(SettingCallback settingListener) {
		this.settingListener = settingListener;
	}

	public interface SettingCallback {
		void onSettingStart();

		void onSettingEnd();
	}

	/**
	 * isChecked drives the checkbox and highlight in select mode; isExpanded is toggled by the
	 * arrow and opens the setting panel in browse mode.
	 */
	public static class TextContentItem {

		public String contentId;
		public String contentType;
		public String category;
		public String title;
		public String supportCount;
		public boolean isChecked;
		public boolean isExpanded;

		@Override
		public String toString() {
			return "TextCaiyinAdapterContent [contentId=" + contentId + ", isChecked="
					+ isChecked + "]";
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class TextItemViewHolder {
		View itemRoot;
		View portraitLine;
		TextView titleText;
		TextView indexText;
		TextView categoryText;
		TextView supportText;
		CheckBox checkBox;
		Button settingButton;
		LinearLayout settingLayout;
		ImageView expandIcon;
		ImageView caiyinBox;
		View lineView;
		public View arrowLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextItemViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TextItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.text_library_list_item, null);
			viewHolder.itemRoot = convertView.findViewById(R.id.text_library_list_item);
			viewHolder.portraitLine = convertView
					.findViewById(R.id.line_portrait);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.text_list_title_textview);
			viewHolder.indexText = (TextView) convertView
					.findViewById(R.id.text_list_item_xuhao_textview);
			viewHolder.categoryText = (TextView) convertView
					.findViewById(R.id.text_list_category_textview);
			viewHolder.supportText = (TextView) convertView
					.findViewById(R.id.text_list_support_num_textview);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.text_list_item_checkbox);
			viewHolder.settingLayout = (LinearLayout) convertView
					.findViewById(R.id.text_setting_layout);
			viewHolder.settingButton = (Button) convertView
					.findViewById(R.id.text_list_setting_to_other);
			viewHolder.expandIcon = (ImageView) convertView
					.findViewById(R.id.text_list_show_layout);
			viewHolder.arrowLayout = convertView.findViewById(R.id.arrowLayout);
			viewHolder.lineView = convertView
					.findViewById(R.id.text_list_line_view);
			viewHolder.caiyinBox = (ImageView) convertView
					.findViewById(R.id.caiyin_box_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextItemViewHolder) convertView.getTag();
		}
		final TextContentItem item = items.get(position);
		// A null entry leaves the row's views as they were last bound.
		if (item != null) {
			if (selectMode) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.arrowLayout.setVisibility(View.GONE);
				viewHolder.expandIcon.setVisibility(View.GONE);
				// The checkbox is disabled, so it only mirrors item.isChecked; selection has to
				// change the item itself and then redraw.
				viewHolder.checkBox.setEnabled(false);
				viewHolder.checkBox.setChecked(item.isChecked);
				viewHolder.portraitLine.setVisibility(View.VISIBLE);
				if (item.isChecked) {
					viewHolder.itemRoot.setBackgroundColor(context
							.getResources().getColor(R.color.list_item_sel_bg));
				} else {
					viewHolder.itemRoot
							.setBackgroundResource(R.drawable.list_liebiao_drawable);
				}
			} else {
				viewHolder.portraitLine.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.expandIcon.setVisibility(View.VISIBLE);
				viewHolder.arrowLayout.setVisibility(View.VISIBLE);
				viewHolder.itemRoot
						.setBackgroundResource(R.drawable.list_liebiao_drawable);
			}
			// Content type "3" shows the box icon. The setting request also uses postSetupBox for
			// this type instead of postSetupContent.
			if ("3".equals(item.contentType)) {
				viewHolder.caiyinBox.setVisibility(View.VISIBLE);
			} else {
				viewHolder.caiyinBox.setVisibility(View.GONE);
			}
			// Rows are recycled, so empty or null fields must clear the text explicitly, or the
			// previous entry's text would stay visible.
			if (item.category == null || "".equals(item.category)) {
				viewHolder.categoryText.setText("");
			} else {
				viewHolder.categoryText.setText(item.category);
			}
			if (item.title == null || item.title.equals("")) {
				viewHolder.titleText.setText("");
			} else {
				viewHolder.titleText.setText(item.title);
			}
			if (item.supportCount == null || item.supportCount.equals("")) {
				viewHolder.supportText.setText("");
			} else {
				// For example, supportCount "120" is shown as "120" followed by the localized
				// popularity suffix.
				viewHolder.supportText.setText(item.supportCount + context.getString(R.string.java_popularity));
			}
			// isExpanded survives a switch into select mode, so the panel is only hidden there and
			// reappears when browse mode returns.
			if (item.isExpanded && !selectMode) {
				viewHolder.settingLayout.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
				viewHolder.expandIcon
						.setImageResource(R.drawable.ico_packup_drawable);
			} else {
				viewHolder.expandIcon
						.setImageResource(R.drawable.ico_develop_drawable);
				viewHolder.settingLayout.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
			// Listeners are reassigned on each bind so they capture this row's current position
			// after recycling.
			viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Accordion behaviour: if entry 2 is open and entry 5's arrow is tapped, entry
					// 2 closes and entry 5 opens; tapping 5 again closes it, leaving none open.
					for (int i = 0; i < items.size(); i++) {
						if (i == position) {
							items.get(i).isExpanded = !items.get(i).isExpanded;
						} else {
							items.get(i).isExpanded = false;
						}
					}
					notifyDataSetChanged();
				}
			});
			viewHolder.settingButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks run in order: network, then login, then the in-flight flag, then
					// package access. Only the last two affect settingEnabled.
					if (AppSettings.isNetworkConnected()) {
						if (AppSettings.isSaveLogin()) {
							if (settingEnabled) {
								// The flag is cleared before the access check so a quick second
								// tap is ignored; the else branch below restores it when access is
								// refused.
								settingEnabled = false;

								if (PackageAccessChecker.getInstance().checkAccess(activity)) {
									// The network call runs off the UI thread, and every UI effect
									// goes through the handler.
									new Thread(new Runnable() {
										@Override
										public void run() {
											// The start message is sent first so the listener can
											// show progress before the blocking request.
											handler.sendEmptyMessage(4369);
											CaiYinSettingBiz caiYinSettingBiz = new CaiYinSettingBiz(
													context);
											ResultEntity result;
											if ("3".equals(item.contentType)) {
												StatisticsManager.getInstance().logResLocationAccessClick(activity, 11, "0", "8");
												result = caiYinSettingBiz.postSetupBox(item.contentId, null, item.title, "","3");
											}else {
												StatisticsManager.getInstance().logResLocationAccessClick(activity, 3, "0", "8");
												result = caiYinSettingBiz.postSetupContent(items.get(position).contentId, null,items.get(position).title,"","3");
											}
											// A null result counts as failure. On success the
											// broadcast is sent before the handler message, so
											// receivers and the toast both fire.
											if (result != null && result.isSuccessed()) {
												Intent intent = new Intent(
														BaseActivity.SETTING_SUC_TIP_ACTION);
												context.sendBroadcast(intent);
												handler.sendEmptyMessage(4370);
											} else {
												handler.sendEmptyMessage(4371);
											}
										}
									}).start();
								}else{
									settingEnabled = true;
								}
							}
						} else {
							// Without a saved login no request starts and the flag is left alone;
							// the user is sent to the login flow instead.
							AppSettings.showError(context.getString(R.string.login_after_tip));
							LoginHelper.loginDefault(activity, false);
						}
					} else {
						AppSettings.showError(context
										.getString(R.string.no_make_network_tip));
					}
				}

			});
		}
		return convertView;
	}

	/**
	 * Inner, not static, so it can reach settingListener and the static flag; it holds the context
	 * only weakly. If that context is gone, messages are dropped without any action.
	 */
	class SettingHandler extends Handler {
		WeakReference<Context> contextRef;

		SettingHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = contextRef.get();
			if (context != null) {
				// 4369 means started, 4370 succeeded and 4371 failed; any other code is ignored.
				switch (msg.what) {
				// setting started
				case 4369:
					if (settingListener != null) {
						settingListener.onSettingStart();
					}
					break;
				// setting succeeded
				case 4370:
					// The flag is re-enabled before onSettingEnd, so a listener that reacts to the
					// end can start another request.
					settingEnabled = true;
					if (settingListener != null) {
						settingListener.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.text_setting_suc);
					break;
				// setting failed
				case 4371:
					settingEnabled = true;
					if (settingListener != null) {
						settingListener.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.text_setting_fail);
					break;
				}
			}
		}
	}
}
