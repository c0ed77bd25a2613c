/*
 * Shows one bill per row with its item, its cost in full-width brackets, the actual cost, the date
 * and a lock image loaded in the background. The constructor creates one DownLoadImage for the
 * whole adapter and gives it the adapter and a default avatar drawable. Each getView call hands
 * that loader the row's image view, thumbnail URL and position. setBills swaps the whole list and
 * asks the list to redraw.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.Bill;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.List;

/**
 * @Description: 管理详情adapter
 * 
 */
public class BillAdapter extends BaseAdapter {
	
	/**
	 * Keeps the application context, not the caller's context.
	 */
	Context appContext;
	
	List<Bill> bills;
	/**
	 * Default image handed to the image loader when it is created.
	 */
	Drawable defaultAvatar = null;
	/**
	 * One loader shared by all rows, created in the constructor.
	 */
	DownLoadImage imageLoader = null;
	/**资源描述器*/
	private LayoutInflater inflater;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 * @param bills
	 *            bills
	 */
	public BillAdapter(Context context, List<Bill> bills) {
		
		this.appContext = context.getApplicationContext();
		this.bills = bills;
		this.inflater = LayoutInflater.from(context);
		
		// Loaded once here so every row shares the same drawable instead of decoding it on each
		// getView call.
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar1);
		//异步加载业务封面图像
		imageLoader = new DownLoadImage(context, this, defaultAvatar, true);
		
	}

	@Override
	public int getCount() {
		// Relies on bills being non-null, as set by the constructor or setBills.
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list reference rather than copying it, then calls notifyDataSetChanged so
	 * visible rows are rebound from the new list.
	 */
	public void setBills(List<Bill> bills) {
		this.bills = bills;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BillHolder holder = null;
		
		// 页面的listView如果没有产生，生成新的 
		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.manage_ditail_list_item_layout, null);
			
			holder = new BillHolder();
			holder.projectView = (TextView) convertView.findViewById(R.id.project_id);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_id);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_id);
			holder.costView = (TextView) convertView.findViewById(R.id.price_txt);
			holder.lockView = (ImageView) convertView.findViewById(R.id.project_suo_img);
			
			convertView.setTag(holder);
		}else {
			holder = (BillHolder) convertView.getTag();
		}
		Bill bill = bills.get(position);
		
		holder.projectView.setText(bill.getItem());
		// Wraps the cost in full-width brackets, e.g. a cost of 5 shows as "（5）".
		holder.costView.setText("（" + bill.getCost() + "）");
		// 费用
		holder.priceView.setText(bill.trueCost);

		// 业务时间
		holder.timeView.setText(bill.getDate());
		// 异步加载图像
		imageLoader.setImgBackgroundDrawable(holder.lockView, bill.thumbUrl, position);
		
		return convertView;
	}
	
	
	/**
	 * Static holder, so it keeps no reference to the adapter.
	 */
	private static class BillHolder{
		TextView projectView;
		TextView priceView;
		TextView timeView;
		ImageView lockView;
		TextView costView;
	}
}
