/*
 * Feeds a list of award beans into list rows, reusing inflated rows through a holder kept in the
 * row's tag. Each row shows the award's name, dates and way of getting it, its info and
 * description (each hidden when empty), and a button. The button's enabled state depends on the
 * adapter mode and the award's receive status. Clicks read the award back from the button's tag
 * and pass it to the registered action listener according to that status.
 */
package com.melvenia.prize.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.MyAwardsBean;
import com.melvenia.loginsdk.util.PrintLog;

import java.util.ArrayList;

/**
 * 奖品列表适配器
 *
 */

public class PrizeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyAwardsBean> awards;
	/**
	 * Selects button and validity rendering; 1, 2 and 3 are the handled values, and 3 shows every
	 * award as expired.
	 */
	private int mode = 0;
	
	@Override
	public Object getItem(int position) {
		return getAward(position);
	}

	public PrizeAdapter(Context context, ArrayList<MyAwardsBean> awards, int mode) {
		this.context = context;
		this.awards = awards;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return awards.size();
	}

	public MyAwardsBean getAward(int position) {
		return awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// The first use of a row inflates the layout, caches its child views in a holder stored as
		// the tag and attaches the one shared click listener; recycled rows skip all lookups.
		if (null == convertView) { 
			convertView = LinearLayout.inflate(this.context, R.layout.prize_item_my_awards, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.award_name); 
			holder.infoView = (TextView) convertView.findViewById(R.id.award_info); 
			holder.dateView = (TextView) convertView.findViewById(R.id.award_date);
			holder.descView = (TextView) convertView.findViewById(R.id.award_desc);
			holder.getDateView = (TextView) convertView.findViewById(R.id.award_get_date);
			holder.getWayView = (TextView) convertView.findViewById(R.id.tv_prize_get_way);
			
			holder.getButton = (Button) convertView.findViewById(R.id.award_get); 
			
			holder.getButton.setOnClickListener(clickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindView(holder, position);
		
		return convertView;
	}

	private void bindView(ViewHolder holder, int position) {
		MyAwardsBean award = getAward(position);
		holder.getDateView.setText(award.createTime);
		holder.getWayView.setText(award.prizeGetWay);
		holder.nameView.setText(award.prizeName);
		bindValidity(holder.dateView, award);
		
		bindInfo(holder.infoView, holder.descView, award);
		
		bindButton(holder.getButton, award);
	}
	
	private void bindButton(Button button, MyAwardsBean award) {
		// The tag carries the award so the shared click listener knows which row was pressed; each
		// rebind on reuse replaces it.
		button.setTag(award);
		button.setText(award.buttonTxt);
		
		// Enabled state is only set in the listed cases; any other mode and status combination
		// keeps whatever state the recycled button already had.
		if (mode == 1) {
			if (award.receiveStatus == 1) {	// 领取
				button.setEnabled(true);
			} 
		} 
		else if (mode == 2) {
			if (award.receiveStatus == 2) {	// 已领取 
				button.setEnabled(false);
			}  else if (award.receiveStatus == 3) { // 使用 
				button.setEnabled(true);
			} else if (award.receiveStatus == 4) { // 已使用
				button.setEnabled(true);
			}
		}
		else if (mode == 3) {
			// 过期
			button.setEnabled(false);
		}
	}
	
	private void bindInfo(TextView infoView, TextView descView, MyAwardsBean award) {
		infoView.setText(award.prizeInfo);
		infoView.setVisibility(TextUtils.isEmpty(award.prizeInfo) ? View.GONE : View.VISIBLE) ;
		
		descView.setText(award.prizeDesc);
		descView.setVisibility(TextUtils.isEmpty(award.prizeDesc) ? View.GONE : View.VISIBLE) ;
	}
	
	private void bindValidity(TextView dateView, MyAwardsBean award) {
		// 过期模式显示 已过期
        if (mode == 3) {
          // Expired mode replaces the validity text with a fixed colored label rendered from HTML.
          dateView.setText(Html.fromHtml("<font color=\"#ff5000\">已过期</font>"));
        } else {
            dateView.setText(award.validity);
        }
	}


	private OnAwardActionListener listener;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MyAwardsBean award = (MyAwardsBean) v.getTag();
			PrintLog.i("lodz", "prizeName: " + award.prizeName);
			// Statuses other than 1, 3 and 4 do nothing, and without a listener a click only logs.
			if (listener != null) {
				if (award.receiveStatus == 1) {	// 领取奖品
					listener.onGetAward(v, award);
				} else if (award.receiveStatus == 3) {	// 使用奖品 ：提交奖品
					listener.onUseAward(v, award);
				} else if (award.receiveStatus == 4) { // 查看奖品：查看已使用的奖品 
					listener.onViewAward(v, award);
				}
			}
		}
	};
	
	public void setOnAwardActionListener(OnAwardActionListener l) {
		this.listener = l;
	}
	
	public interface OnAwardActionListener {
		void onGetAward(View v, MyAwardsBean award);
		void onViewAward(View v, MyAwardsBean award);
		void onUseAward(View v, MyAwardsBean award);
	}
	
	private static class ViewHolder {
		TextView nameView;
		TextView infoView;
		TextView dateView;
		TextView descView;
		TextView getDateView;
		TextView getWayView;
		Button getButton;
	}

}
