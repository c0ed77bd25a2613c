/*
 * Binds a list of AnswerModeActivity.ModeItem entries to rows that show a title, an icon and a use
 * button, and reports taps back through OnItemActionListener. The list and the inflater are both
 * set in setAnswerModes, so that call must come before the adapter is attached to a list view,
 * because getCount and getView read them. Tapping the row body reports the fixed code 100 with the
 * item's normal icon. Tapping the use button reports the row position with 0, so the listener
 * tells the two actions apart by these arguments.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.ui.AnswerModeActivity;
import com.melvenia.polychrome.ui.R;

import java.util.List;

public class AnswerModeAdapter extends BaseAdapter {

	private List<AnswerModeActivity.ModeItem> answerModes;
	private LayoutInflater inflater;
	private Context context;
	int type = 0;
	OnItemActionListener listener;
	public AnswerModeAdapter(Context context,OnItemActionListener listener,int type){
		this.context = context;
		this.listener = listener;
		this.type = type;
	}
	
	public List<AnswerModeActivity.ModeItem> getAnswerModes() {
		return answerModes;
	}
	
	@Override
	public int getCount() {
		return answerModes.size();
	}

	/**
	 * Sets the data and also fetches the inflater from the context given to the constructor;
	 * calling it again swaps the list but does not call notifyDataSetChanged.
	 */
	public void setAnswerModes(List<AnswerModeActivity.ModeItem> answerModes) {
		this.answerModes = answerModes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return answerModes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		AnswerModeViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (AnswerModeViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.answer_mode_item_view, null);
			holder = new AnswerModeViewHolder();
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.a_m_id);
			holder.imageView = (ImageView) view.findViewById(R.id.answer_mode_img);
			holder.nameView = (TextView) view.findViewById(R.id.answer_m_name);
			holder.useButton = (Button) view.findViewById(R.id.use_btm);
			holder.usingIcon = (ImageView) view.findViewById(R.id.useing_id);
			view.setTag(holder);
		}
		final AnswerModeActivity.ModeItem item = answerModes.get(position);
		if (item != null) {
			// Any exception while binding is printed and swallowed, so getView still returns the
			// row view.
			try {
				holder.nameView.setText(item.getTitle());
				holder.imageView.setBackgroundResource(item.getSelectedIcon());
				holder.itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemAction(100, item.getNormalIcon());
					}
				});
				holder.useButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemAction(position, 0);
					}
				});
				// The selected item shows the using icon and the java_is_use label, and every
				// other item hides the icon with GONE and shows java_use; setting both states each
				// time also resets recycled rows.
				if(item.isSelected()){
					holder.usingIcon.setVisibility(View.VISIBLE);
					holder.useButton.setText(context.getString(R.string.java_is_use));
				} else{
					holder.usingIcon.setVisibility(View.GONE);
					holder.useButton.setText(context.getString(R.string.java_use));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	private class AnswerModeViewHolder {
		RelativeLayout itemLayout;
		ImageView imageView;
		TextView nameView;
		Button useButton;
		ImageView usingIcon;
	}
	
	public interface OnItemActionListener {
		void onItemAction(int pos,int resourceId);
	}

}
