/*
 * Fills message list rows from a list of MessageInfo. Each row shows a date, the message text, and
 * a tip icon only when the message is unread. Rows are reused through a view holder stored in the
 * row's tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
	/**
	 * The caller's list is used as given, so getCount reflects its current size.
	 */
	private ArrayList<MessageInfo> messages;
	
	public MessageAdapter(Context context, ArrayList<MessageInfo> messages) {
	    inflater = LayoutInflater.from(context);
        this.messages = messages;
    }
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * The row is inflated and its views are cached on first use; reused rows fetch the holder from
     * the tag and are then rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            viewHolder = new MessageViewHolder();
            viewHolder.tipIcon = (ImageView) convertView.findViewById(R.id.message_tip_id);
            viewHolder.date = (TextView) convertView.findViewById(R.id.message_date);
            viewHolder.info = (TextView) convertView.findViewById(R.id.message_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        
        // Positions beyond the list's current size leave the reused row's old content in place.
        if(messages.size() > position) {
            MessageInfo messageInfo = messages.get(position);
            // Logs the read flag for every bound row.
            PrintLog.i("cb.isRead()", "cb.isRead()" + messageInfo.isRead());
        	// INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether
        	// or not the message is read.
        	if(messageInfo.isRead()) {
        	    viewHolder.tipIcon.setVisibility(View.INVISIBLE);
        	} else {
        	    viewHolder.tipIcon.setVisibility(View.VISIBLE);
        	}
        	viewHolder.date.setText(messageInfo.date);
        	viewHolder.info.setText(messageInfo.message);
        }
        
        return convertView;
    }
    
    private static class MessageViewHolder {
        ImageView tipIcon;
        TextView date;
        TextView info;
    }
}
