/*
 * Shows a list of Content items, one per row, with category, text and a flower count button. Rows
 * are inflated once and their views kept in a holder stored in the view tag. Tapping the button
 * posts a flower on a background thread, raises the item's local count on success and sends a
 * message to handler, which refreshes the list and shows a success or failure message.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	/**
	 * The constructor stores the caller's list itself, so appendContents adds to that same list.
	 */
	ArrayList<Content> contents;

	public TextListAdapter(ArrayList<Content> contents,Activity activity) {
		this.contents = contents;
		this.context=activity;
		this.activity = activity;
	}
	
	/**
	 * Null or empty batches are ignored; otherwise the items are added and the rows redrawn.
	 */
	public void appendContents(ArrayList<Content> contents){
		if(contents!=null && contents.size()>0){
			this.contents.addAll(contents);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextViewHolder holder=null;
		
		if(convertView==null){
			holder =new TextViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.event_text_list_item,null);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_list_title_textview);
            holder.categoryView = (TextView) convertView.findViewById(R.id.text_list_category_textview);
            holder.supportButton = (Button) convertView.findViewById(R.id.text_list_support_num_textview);
			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder) convertView.getTag();
		}
		final Content content=contents.get(position);
		if(content!=null){
			// Each text is set even when blank, so a recycled row does not keep an earlier item's
			// values.
			if(content.getContentType()!=null && !this.contents.get(position).getContentType().toString().equals("")){
				holder.categoryView.setText(this.contents.get(position).getContentType());
			}else{
				holder.categoryView.setText("");
			}
	       
	        if(content.getContentText()!=null && !this.contents.get(position).getContentText().toString().equals("")){
	        	holder.titleView.setText(this.contents.get(position).getContentText());
	        }else{
	        	holder.titleView.setText("");
	        }
	        
	        // The flower string is shown as stored; null or empty shows 0.
	        if(content!=null && this.contents.get(position).getFlowers()!=null && !this.contents.get(position).getFlowers().equals("")){
	        	holder.supportButton.setText(this.contents.get(position).getFlowers());
	       }else{
	    	   holder.supportButton.setText("0");
	       }
	        
	        // The listener captures this row's Content, so the count is updated on that item
	        // itself rather than looked up by position later.
	        holder.supportButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Boolean isLogin = true;
					if(isLogin){
						//主线程子线程进行切换
						 new Thread(
			                        new Runnable(){
			                        	
										@Override
										public void run() {
											//添加统计
											StatisticsManager.getInstance().logResLocationAccessClick(context, 10, "0", "48");
											ResultEntity result;
												result = new CaiYinDetailInfoBiz(activity)
														.postContentFlowers(content.getContentId());
												if (result != null && result.isSuccessed()) {
													// No earlier count gives 1; otherwise the stored
													// string is parsed and raised by one, e.g. "4"
													// becomes "5".
													int flower=1;
													if(content.flowers!=null && !content.flowers.equals("")){
														flower=Integer.valueOf(content.flowers);
														flower=flower+1;
													}
													content.setFlowers(flower+"");
													//文字添加花朵成功
													handler.sendEmptyMessage(4097);
												} else {
													//画眉失败的提示
													handler.sendEmptyMessage(4098);
												}
										}
				                        }
			                    ).start();
					}
				}
			});
		}
		return convertView;
	}
	
	//主线程进行处理 即修改UI
	Handler handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Runs on the looper of the thread that built the adapter; 4097 redraws the rows
				// to show the new count, while 4098 only shows the failure message.
				switch (msg.what) {
				case 4097: // 画眉
						
						notifyDataSetChanged();
						AppSettings.showError(context.getString(R.string.gallery_detail_add_flower_suc));
						break;
				case 4098:
						AppSettings.showError(context.getResources().getString(
									R.string.gallery_detail_add_flower_fail));
						break;
				}

				return false;
			}
	});

	/**
	 * Holds one row's three views so recycled rows skip findViewById.
	 */
	private class TextViewHolder{
		TextView titleView;
		TextView categoryView;
		Button supportButton;
	}
}
