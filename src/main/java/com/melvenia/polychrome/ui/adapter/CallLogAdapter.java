package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvenia.polychrome.contact.model.CallRecord;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends BaseAdapter{
  /**
   * The adapter keeps its own list and copies the given records into it, so later changes to the
   * caller's list do not show here.
   */
  private List<CallRecord> items=new ArrayList<CallRecord>();
  private LayoutInflater inflater;
  public CallLogAdapter(Context context,List<CallRecord> items){
	this.inflater=LayoutInflater.from(context);
	this.items.addAll(items); 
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
	
	/**
	 * Replaces the contents in place without notifyDataSetChanged, so the caller must notify the
	 * list for it to redraw.
	 */
	public void setItems(List<CallRecord> items){
		this.items.clear();
		this.items.addAll(items); 
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changes to it change what the rows show.
	 */
	public List getItems(){
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogHolder holder=null;
		if(convertView==null){
			holder=new CallLogHolder();
			convertView=inflater.inflate(R.layout.calllog_item, null);
			holder.numberView=(TextView) convertView.findViewById(R.id.numberTv);
			holder.nameView=(TextView) convertView.findViewById(R.id.nameTv);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.calllog_checkbox);
			convertView.setTag(holder);
		}else{
			holder=(CallLogHolder) convertView.getTag();
		}
		CallRecord item=items.get(position);
		if(item!=null){
			// With no cached name, the number goes in the name field and getBelong in the second
			// line; otherwise the name and the number are shown.
			if(StringUtil2.isBlank(item.getCachedName())){
				holder.nameView.setText(item.getNumber());
				holder.numberView.setText(item.getBelong());
			}else{
				holder.nameView.setText(item.getCachedName());
				holder.numberView.setText(item.getNumber());
			}
			LogUtil.log(item.getNumber()+","+item.isCheck());
			// Set on every bind so a recycled row does not keep the previous record's check state.
			holder.checkBox.setChecked(item.isCheck());
		}
		return convertView;
	}
	
	private static class CallLogHolder{
		TextView nameView;
		TextView numberView;
		CheckBox checkBox;
	}

}
