/*
 * Shows each label as a checkbox and writes check changes straight into the label's isCheck field.
 * The constructor copies the list's references, so the caller's Lable objects are the ones updated
 * and can be read back afterwards.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.melvenia.control.bean.Lable;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class TagListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Lable> labels = new ArrayList<Lable>();
	public TagListAdapter(Context context,ArrayList<Lable> arrayList){
		inflater = LayoutInflater.from(context);
		labels.addAll(arrayList);
	}
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		TagViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (TagViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.use_tag_list_item_layout, null);
			holder = new TagViewHolder();
			holder.checkBox = (CheckBox) view.findViewById(R.id.use_tag_id);
			view.setTag(holder);
		}
		final Lable label = labels.get(position);
		if(label!=null){
			holder.checkBox.setText(label.lableName);
			// Clearing the old listener first matters for recycled rows: otherwise setChecked
			// would fire the previous row's listener and overwrite that earlier label's isCheck
			// with this label's value.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(label.isCheck);
			holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Changes are not reported anywhere; the only effect is on the label object.
					label.isCheck = isChecked;
				}
			});
		}
		return view;
	}

	private static class TagViewHolder {
		CheckBox checkBox;
	}

}
