/*
 * Binds a list of send addresses to rows showing name, phone and address, and marks the default
 * address with a colored prefix and a visible select icon. getView follows the view holder
 * pattern: a new row looks up its subviews once and keeps them in an AddressHolder stored as the
 * view tag, and a recycled row reads that holder back. The list passed to the constructor is the
 * only data source, and there is no setter for it.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.polychrome.ui.R;

import java.util.List;

/**
 * @ClassName: AddressAdapter
 * @Description: 地址管理Adapter
 * 
 */
public class AddressAdapter extends BaseAdapter {
	
	/**资源描述器*/
	private LayoutInflater inflater;
	
	/**发送地址实例集合*/
	private List<SendAddrInfo> addresses;
	
	/**上下文*/
	private Context context;
	
	/**
	 * 地址管理Adapter 
	 * @param context
	 * @param addresses
	 */
	public AddressAdapter(Context context, List<SendAddrInfo> addresses){
		this.inflater 	= LayoutInflater.from(context);
		this.addresses 	= addresses;
		this.context 	= context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows as empty instead of failing.
		return (addresses != null) ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Not null-checked, so callers should only pass positions below getCount.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder = null;
		if (convertView == null) {
			holder = new AddressHolder();
			// Passing the parent with attachToRoot false lets the row use the parent's layout
			// params without being added to it yet.
			convertView = inflater.inflate(R.layout.management_receiving_address_list_item, parent,false);
			holder.addressView = (TextView) convertView.findViewById(R.id.management_address_list_item_tv_address);
			holder.nameView = (TextView) convertView.findViewById(R.id.management_address_list_item_tv_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.management_address_list_item_tv_phone);
			holder.selectView = (ImageView) convertView.findViewById(R.id.management_address_list_item_imageview_select);
			convertView.setTag(holder);
		}else {
			holder = (AddressHolder) convertView.getTag();
		}
		
		// When getCount is 0 the list never asks for rows, so this guard only matters if the list
		// changes between calls.
		if (addresses != null && addresses.size() > 0) {
			SendAddrInfo info = addresses.get(position);
			//姓名
			holder.nameView.setText(info.userName);
			//电话
			Log.v("sky", "phone:"+info.phone);
			holder.phoneView.setText(info.phone);
			//发送地址,"1"为默认地址
			if("1".equals(info.isDefault)){
				// The tag and the address go into one HTML string, and the result is kept as a
				// Spannable so the colored span survives.
				holder.addressView.setText(Html.fromHtml("<font color=\"#920683\">【默认】</font><font>"+info.address+"</font>"),TextView.BufferType.SPANNABLE);
				//显示默认地址的标识
				holder.selectView.setVisibility(View.VISIBLE);
			}else{
				holder.addressView.setText(info.address);
				// INVISIBLE keeps the icon's space so addresses stay aligned, and a recycled row
				// that showed a default entry has its icon hidden here.
				holder.selectView.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}
	
	class AddressHolder{
		TextView nameView;			//姓名
		TextView phoneView;			//电话
		TextView addressView; 		//地址
		ImageView selectView;		//标识图像
	}

}
