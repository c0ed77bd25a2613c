/*
 * Shows a list of UserTask records. Each row gives a time and, when the task carries an
 * FzTopicTxt, that topic's text, its active period and the task's total price. setTasks replaces
 * the list and asks for a redraw, and getView reuses rows through a TaskHolder kept in the row's
 * tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.bean.UserTask;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class TaskHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	
	private List<UserTask> tasks;
	
	public TaskHistoryAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setTasks(List<UserTask> tasks){
		this.tasks = tasks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. With no data, getItem returns the boxed Integer 0 and
		// getItemId returns 0.
		return tasks != null && tasks.size() > 0 ? tasks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tasks != null && tasks.size() > 0 ? tasks.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return tasks != null && tasks.size() > 0 ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskHolder holder = null;
		if (convertView == null) {
			holder = new TaskHolder();
			convertView = inflater.inflate(R.layout.focus_list_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.focus_list_item_time_tv);
			holder.contentText = (TextView) convertView.findViewById(R.id.focus_list_item_content_tv);
			
			holder.dateText = (TextView) convertView.findViewById(R.id.focus_list_item_date_tv);
			holder.moneyText = (TextView) convertView.findViewById(R.id.focus_list_item_money_tv);
			convertView.setTag(holder);
		} else {
			holder = (TaskHolder) convertView.getTag();
		}
		UserTask task = tasks.get(position);
		// operTime is shown when present, otherwise taskStartTime. Both are read as 24-hour
		// fourteen-digit stamps and printed down to the minute.
		if(!StringUtil2.isBlank(task.operTime)){
			holder.timeText.setText(DateUtil.formatDate(DateUtil.parseDate("yyyyMMddHHmmss", task.operTime), "yyyy年MM月dd日 HH:mm"));
		} else {
			holder.timeText.setText(DateUtil.formatDate(DateUtil.parseDate("yyyyMMddHHmmss", task.taskStartTime), "yyyy年MM月dd日 HH:mm"));
		}
		
		FzTopicTxt fzTopicTxt = task.fzTopicTxt;
		// The three topic fields are cleared first because rows are recycled. Without this, a task
		// with no topic would still show the previous task's text, period and price.
		holder.contentText.setText("");
		holder.dateText.setText("");
		holder.moneyText.setText("");
		if(fzTopicTxt != null){
			holder.contentText.setText(fzTopicTxt.txtContent);
			// The period is shown only when both start and end are non-blank, and each is printed
			// as a date without a time.
			if(!StringUtil2.isBlank(fzTopicTxt.startTime) && !StringUtil2.isBlank(fzTopicTxt.endTime)){
				holder.dateText.setText(String.format(context.getResources().getString(R.string.focusmanager_active_date),
						DateUtil.formatDate(DateUtil.parseDate("yyyyMMddHHmmss", fzTopicTxt.startTime), "yyyy年MM月dd日"), 
						DateUtil.formatDate(DateUtil.parseDate("yyyyMMddHHmmss", fzTopicTxt.endTime), "yyyy年MM月dd日")));
			}
			// The price is shown whenever a topic is present, even when the period is not.
			holder.moneyText.setText(String.format(context.getResources().getString(R.string.rebate_money), task.totalPrice));
		}
		return convertView;
	}
	
	class TaskHolder{
		TextView timeText;
		TextView contentText;
		
		TextView dateText;
		TextView moneyText;
	}

}
