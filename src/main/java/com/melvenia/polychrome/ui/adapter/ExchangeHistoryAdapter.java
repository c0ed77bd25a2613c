/*
 * Shows a list of exchange records, one row per Exchange. Each row has a line with the date and
 * mobile number, and a line describing the cost and kind of exchange. The owner passes in a list
 * through setExchanges, which replaces the reference and asks the list to redraw. getCount then
 * reports the list's size, and getView builds or reuses a row and fills its two text views through
 * an ExchangeHolder kept in the row's tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.Exchange;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DateUtil;

import java.util.List;

public class ExchangeHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	
	private List<Exchange> exchanges;
	
	public ExchangeHistoryAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setExchanges(List<Exchange> exchanges){
		this.exchanges = exchanges;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list does not ask getView for a row before
		// setExchanges supplies data.
		return exchanges != null && exchanges.size() > 0 ? exchanges.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no data this returns the boxed Integer 0 instead of an Exchange.
		return exchanges != null && exchanges.size() > 0 ? exchanges.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return exchanges != null && exchanges.size() > 0 ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeHolder holder = null;
		if (convertView == null) {
			holder = new ExchangeHolder();
			convertView = inflater.inflate(R.layout.exchangehistory_list_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.focus_list_item_time_tv);
			holder.contentText = (TextView) convertView.findViewById(R.id.focus_list_item_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ExchangeHolder) convertView.getTag();
		}
		
		Exchange exchange = exchanges.get(position);
		// operTime is parsed as a fourteen-digit stamp and only its year, month and day are kept,
		// in yyyy/MM/dd form. That date and userMobile fill the two placeholders of
		// exchange_history_date.
		holder.timeText.setText(String.format(context.getResources().getString(R.string.exchange_history_date),
				DateUtil.formatDate(DateUtil.parseDate("yyyyMMddhhmmss", exchange.operTime), "yyyy/MM/dd"), 
				exchange.userMobile));
		String text = null;
		try {
			// A non-empty amount is wrapped between the cost prefix and the coin suffix. A null or
			// empty amount, or any exception while building the text, falls back to
			// exchange_history_adapter_text_one.
			if(exchange.amount != null && !exchange.amount.equals("")){
				text = context.getString(R.string.java_cost) + exchange.amount + context.getString(R.string.java_fenzong_coin);
			}else{
				text = context.getString(R.string.exchange_history_adapter_text_one);
			}
		} catch (Exception e) {
			text = context.getString(R.string.exchange_history_adapter_text_one);
		}
		// Type codes 1 to 4 each append their own suffix. Any other code, or none, leaves the text
		// as built above.
		if(exchange.type != null && !exchange.type.equals("") && exchange.type.equals("1")){
			text += context.getString(R.string.exchange_history_adapter_text_two);
			
		}else if(exchange.type != null && !exchange.type.equals("") && exchange.type.equals("2")){
			text += context.getString(R.string.exchange_history_adapter_text_three);
			
		}else if(exchange.type != null && !exchange.type.equals("") && exchange.type.equals("3")){
			text += context.getString(R.string.exchange_history_adapter_text_four);
			
		}else if(exchange.type != null && !exchange.type.equals("") && exchange.type.equals("4")){
			text += context.getString(R.string.exchange_history_adapter_text_five);
			
		}
		holder.contentText.setText(text);
		return convertView;
	}
	
	class ExchangeHolder{
		TextView timeText;
		TextView contentText;
	}

}
