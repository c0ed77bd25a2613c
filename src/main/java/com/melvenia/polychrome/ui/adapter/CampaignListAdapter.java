/*
 * Backs a paged list of campaigns, where each row shows a thumbnail, a title and an HTML summary.
 * addCampaigns appends later batches to the same list and asks the list view to redraw. Rows are
 * recycled through a view holder kept in each view's tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.CampaignInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class CampaignListAdapter extends BaseAdapter {

	ArrayList<CampaignInfo> campaigns = new ArrayList<CampaignInfo>();

	DownLoadImage imageDownloader = null;

	Context context;

	public CampaignListAdapter(ArrayList<CampaignInfo> campaigns, Context context) {

		// The list is kept by reference, so addCampaigns also grows the caller's list. The caller
		// must pass a non-null list that supports addAll.
		this.campaigns = campaigns;
		this.context = context;

		Drawable defaultDrawable = this.context.getResources().getDrawable(R.drawable.default_avatar1);

		imageDownloader = new DownLoadImage(this.context, this, defaultDrawable);
	}

	/**
	 * A null or empty batch is ignored and triggers no refresh. Any other batch is appended at the
	 * end, and notifyDataSetChanged redraws the rows.
	 */
	public void addCampaigns(ArrayList<CampaignInfo> campaigns) {
		if(campaigns != null && campaigns.size() > 0){
			this.campaigns.addAll(campaigns);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return campaigns.size();
	}

	@Override
	public Object getItem(int position) {
		return campaigns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventViewHolder mHolder;
		if(convertView == null){
			mHolder = new EventViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.event_item_layout, null);
			mHolder.iconView = (ImageView) convertView.findViewById(R.id.event_icon);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.event_title);
			mHolder.contentView = (TextView) convertView.findViewById(R.id.event_content);

			convertView.setTag(mHolder);
		}else{
			
			mHolder = (EventViewHolder) convertView.getTag();
		}
		
		CampaignInfo campaignInfo = campaigns.get(position);
		
		// A null entry skips all binding for that row.
		if(campaignInfo != null){
			if(campaignInfo.getCampaignThumbnailUrl() != null && !campaignInfo.getCampaignThumbnailUrl().equals("")){
				// Only a non-empty thumbnail URL is passed to the downloader, together with the
				// row position.
				imageDownloader.setImgBackgroundDrawable(mHolder.iconView, campaignInfo.getCampaignThumbnailUrl(), position);
			}
			
			if(campaignInfo.getCampaignName() != null && !campaignInfo.getCampaignName().equals("")){
				mHolder.titleView.setText(campaignInfo.getCampaignName());
			}
			
			if(campaignInfo.getCampaignSummary() != null && !campaignInfo.getCampaignSummary().equals("")){
				// The summary is parsed as HTML, so its markup becomes styled text.
				mHolder.contentView.setText(Html.fromHtml(campaignInfo.getCampaignSummary()));
			} else {
				
				// A missing or empty summary clears the field, so a recycled row does not keep the
				// previous row's summary.
				mHolder.contentView.setText("");
			}
		}

		return convertView;
	}

	public class EventViewHolder{
		
		ImageView iconView;
		TextView titleView;
		TextView contentView;
	}
}
