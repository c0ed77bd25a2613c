/*
 * Lists monthly business packages, each with its name, its status shown as a colored suffix, a
 * description and an action button whose label, look and enabled state depend on status and
 * source. It implements ListAdapter directly, so observer registration and the emptiness and
 * enabled queries are answered by the methods here. Ordering goes through one shared
 * DmbaoOrderHelper. A button click starts helper.startOrder on a new thread with the package, its
 * status and the renewFlag and orderToken held at that moment. Rendering a subscribed row from a
 * package source also pushes that package into the helper and the listener.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.BusinessPackage;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.biz.Interface.ManageDMbaoListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DmbaoOrderHelper;

import java.util.List;

public class DmbaoAdapter implements ListAdapter {
	List<BusinessPackage> businessPackages ;
	Context context;
	DmbaoOrderHelper helper;	
    /**
     * Passed to startOrder on each click; it is read when the button is clicked, not when the row
     * is drawn.
     */
    private String orderToken;//订购token
    /**
     * Read at click time like orderToken, so setRenewFlag affects any later click.
     */
    private boolean renewFlag;//是否重新订购
	final private String activeSuffix = "(使用中)";
	final private String activeUntilMonthEndSuffix = "(使用中，月底失效)";
	final private String pendingSuffix = "（已订购，下月生效）";
	boolean checked = false;
	ManageDMbaoListener listener;
	private LayoutInflater inflater;
	
	
	public DmbaoAdapter(Context context,
			List<BusinessPackage> businessPackages,ManageDMbaoListener listener) {
		super();
		this.context = context;
		this.businessPackages = businessPackages;
		this.listener=listener;
		helper = new DmbaoOrderHelper(context,listener);
		this.inflater = LayoutInflater.from(context);
		
		
	}

	
	
	public int getItemViewType(int position) {
		// Each position is its own view type, so a row view is only reused for the same position.
		return position;
	}

	public int getViewTypeCount() {
		// The type count matches the number of packages, to go with one type per position.
		return businessPackages.size();
	}
	

	

	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	public int getCount() {
		return businessPackages.size();
	}

	public Object getItem(int position) {
		return businessPackages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		DmbaoHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_dmbao_item_view, null);
			holder = new DmbaoHolder();
			holder.container = (RelativeLayout)convertView.findViewById(R.id.dmbao_rl);
			holder.nameView = (TextView) convertView.findViewById(R.id.dmbao_name);
			holder.descView = (TextView) convertView.findViewById(R.id.dmbao_shuom);
			holder.actionButton = (Button) convertView.findViewById(R.id.dmbao_button);
			holder.contextView = (TextView)convertView.findViewById(R.id.dmbao_context);
			convertView.setTag(holder);
		} else{
			holder = (DmbaoHolder) convertView.getTag();
		}
		
		// Final copy of the package so the click listener's anonymous class can use it.
		final BusinessPackage businessPackage = businessPackages.get(position);
		//包月业务实例
		BusinessPackage pack = businessPackages.get(position);
		if (pack != null) {
			final String businessName = pack.getBusinessName();
			final String userStatus = pack.getUserStatus();
			// When the name or status is null the row is returned without new bindings, so a
			// recycled view keeps its old text.
			if (businessName != null && userStatus != null) {
				holder.nameView.setText(businessName);
				//UserStatus 为0，是预受理
				if ("0".equals(userStatus)) {
					// Status "0" is pre-accepted, "1" is ordered and "3" expires at month end; any
					// other status leaves the plain name.
					setColoredSuffix(businessName, pendingSuffix, holder.nameView);
				} else if ("1".equals(userStatus)) {//UserStatus	为1，是已订购
					setColoredSuffix(businessName, activeSuffix, holder.nameView);
				} else if ("3".equals(userStatus)) {//UserStatus	为3，是月底失效
					setColoredSuffix(businessName, activeUntilMonthEndSuffix, holder.nameView);
				}
				
				holder.actionButton.setEnabled(true);
				//先判断来源是套餐还是推荐，如果来源是套餐，显示为替换按钮并可点击
				boolean comeForm = SharedPreferencesSDKUtil.loadTextTrim(context);
					if (pack.hasCanUsed() ) {
						holder.actionButton.setEnabled(true);
						if (comeForm) {//true为套餐
							// Only status "0" or "1" counts as subscribed; every other status gets
							// the replace button.
							if (!userStatus.equals("1") && !userStatus.equals("0")) {//非退订按钮
								holder.actionButton.setText(context.getString(R.string.java_replace));
								holder.actionButton.setBackgroundResource(R.drawable.common_bottom_btn_drawable);

							}else {//退订按钮
								holder.actionButton.setText(context.getString(R.string.java_unsubscribe));
								holder.actionButton.setBackgroundResource(R.drawable.common_bottom_btn_pressed);
								holder.actionButton.setTextColor(Color.parseColor("#ffffff"));

									// Runs during row binding, so each time this row is drawn the
									// listener is told about it and the helper's selected package
									// and captcha setting are set; the last row drawn here wins.
									listener.showtaocbao(businessName);
									helper.setSelectedPackage(pack);
									helper.setCaptchaRequired(true);
							}
							
							
						} else {//推荐的包月业务
							// Same status split for recommended packages, but without informing
							// the listener or helper.
							if (!userStatus.equals("1") && !userStatus.equals("0")) {//非退订按钮
									holder.actionButton.setText(context.getString(R.string.java_ordering));
									holder.actionButton.setBackgroundResource(R.drawable.common_bottom_btn_drawable);
							}else {//退订按钮
									holder.actionButton.setText(context.getString(R.string.java_unsubscribe));
									holder.actionButton.setBackgroundResource(R.drawable.common_bottom_btn_pressed);
									holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
							}
						}
						
					} else {
						//不可使用，包月无法点击
						holder.nameView.setText(businessName);
						holder.actionButton.setText(context.getString(R.string.java_ordering));
						// Unusable packages keep an ordering label but are disabled.
						holder.actionButton.setEnabled(false);
						holder.actionButton.setBackgroundResource(R.drawable.common_bottom_btn_drawable);
					}
				
				String desc = pack.getBusinessDescription();
				if (desc != null) {
					// A null description leaves any text from a recycled view in place.
					holder.descView.setText(desc);
				}
				
				// A new listener is attached on every bind, so it always captures this row's
				// package and status.
				holder.actionButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						// startOrder runs off the UI thread, so any UI update it makes has to be
						// posted back.
						new Thread(new Runnable(){

							public void run() {
								//开启订购流程
								helper.startOrder(businessPackage, userStatus, renewFlag, orderToken);
							}
						}).start();
						
					}
				});
				
			}
			
		}
		return convertView;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		// List items are never clickable as rows; only the action button handles clicks.
		return false;
	}

	public boolean isEmpty() {
		// Always false, even with zero packages, so the list never switches to an empty view.
		return false;
	}

	private static class DmbaoHolder{
		RelativeLayout container;
		TextView nameView;
		TextView descView;
		TextView contextView;
		Button actionButton;
	}

	public void setRenewFlag(boolean renewFlag) {
		this.renewFlag = renewFlag;
	}

	public void setOrderToken(String orderToken) {
		this.orderToken = orderToken;
	}
	
	/**
	 * Colors only the suffix: for name "Pack" and suffix "(使用中)" the span covers characters 4 to
	 * 9. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from picking up the color.
	 */
	private void setColoredSuffix(String name, String suffix, TextView tv) {
		String txt = name + suffix;
		SpannableStringBuilder builder = new SpannableStringBuilder(txt);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#920683"));
		int spanStart = name.length();
		int spanEnd = spanStart + suffix.length();
		builder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(builder);
	}
	
	
}
