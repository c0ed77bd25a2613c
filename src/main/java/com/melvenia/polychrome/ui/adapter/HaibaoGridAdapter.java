/*
 * Shows a list of CRSProfile entries as rows of three posters, so row r holds profile indices 3r,
 * 3r+1 and 3r+2. getView inflates or recycles a row, keeps its views in a holder, and calls
 * bindItem once per slot; slots past the end of the list are blanked. Tapping a slot's support
 * button votes on a background thread, raises that profile's local support count and posts a
 * message to flowerHandler, which refreshes the list and shows a result message. Tapping a frame
 * opens a video or image detail screen through shareItem, chosen by listType. Poster and frame
 * sizes come from the screen width, read once in the constructor.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.ShareAppConfig;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;

public class HaibaoGridAdapter extends BaseAdapter {
	
	/**
	 * Shared with appendProfiles, which adds to this same list; every index used by getView,
	 * bindItem and the click handlers points into it.
	 */
	ArrayList<CRSProfile> profiles =null;
	Activity activity;

	/**
	 * Created with this adapter and the default avatar; bindItem hands it each poster view, URL
	 * and profile index.
	 */
	DownLoadImage imageLoader=null;
	
	/**
	 * When true, the first 15 profiles show a rank badge and number.
	 */
	private Boolean hotTipsEnabled = false;
	
	private int itemWidth = 0;
	private int itemHeight = 0;
	Drawable defaultAvatar =null;
	
	/**
	 * A value of 2 makes frame taps open a video detail; any other value opens the image detail.
	 */
	private int listType = 0;
	
	private Context context;
	private DisplayMetrics displayMetrics;
	
	public HaibaoGridAdapter(Context context,ArrayList<CRSProfile> profiles,Boolean hotTipsEnabled,Activity activity,int listType){
		this.listType = listType;
		this.context=context;
		this.activity=activity;
		this.profiles=profiles;
		defaultAvatar = this.context.getApplicationContext().getResources().getDrawable(R.drawable.default_avatar2);
		this.imageLoader=new DownLoadImage(this.context.getApplicationContext(),this,defaultAvatar);
		this.hotTipsEnabled=hotTipsEnabled;
		
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Poster width is 4/14 of the screen width and the height keeps a 3:4 ratio; with integer
        // division a 1080 px wide screen gives 308 by 410.
        itemWidth = displayMetrics.widthPixels*4/14;
        itemHeight = itemWidth*4/3;
	}
	
	/**
	 * Null or empty batches are ignored so no needless refresh happens; otherwise the items are
	 * appended and the row count is recomputed.
	 */
	public void appendProfiles(ArrayList<CRSProfile> profiles){
		if(profiles!=null && profiles.size()>0){
			this.profiles.addAll(profiles);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {		
		// Rows are the profile count divided by three, rounded up: 7 profiles give 2 full rows
		// plus one for the remainder, 3 in total. A null list gives 0 rows.
		int count=0;
		if(this.profiles!=null){
			int remainder=this.profiles.size()%3;
			count= this.profiles.size()/3;
			if(remainder!=0) count=count+1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the first profile of the row, at index 3 × position.
		return profiles.get(position*3);
	}

	@Override
	public long getItemId(int position) {
		return position*3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HaibaoViewHolder holder =null;
		
		// View lookups and size changes run only for new rows; recycled rows reuse the holder
		// stored in the tag.
		if(convertView==null){
			convertView= View.inflate(context, R.layout.event_polychrome_market_polychrome_haibao_list_item, null);
			holder =new HaibaoViewHolder();
			
			holder.posterOne=(ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			holder.posterOne.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
			holder.posterTwo=(ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			holder.posterTwo.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
			holder.posterThree=(ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			holder.posterThree.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
			
			holder.rankOne=(ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_one);
			holder.rankTwo=(ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_two);
			holder.rankThree=(ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_three);
			
			holder.rankTextOne=(TextView) convertView.findViewById(R.id.polychrome_market_xuhao_one_textview);
			holder.rankTextTwo=(TextView) convertView.findViewById(R.id.polychrome_market_xuhao_two_textview);
			holder.rankTextThree=(TextView) convertView.findViewById(R.id.polychrome_market_xuhao_three_textview);
						
			holder.cartoonOne=(ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_one);
			holder.cartoonTwo=(ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_two);
			holder.cartoonThree=(ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_three);
			
			holder.frameOne=(RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_one_relative);
			// Each frame is 6 px wider and taller than its poster, e.g. 314 by 416 around a 308 by
			// 410 poster.
			holder.frameOne.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6,itemHeight+6));
			holder.frameTwo=(RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_two_relative);
			holder.frameTwo.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6,itemHeight+6));
			holder.frameThree=(RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_three_relative);
			holder.frameThree.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6,itemHeight+6));
			
			holder.nameOne=(TextView) convertView.findViewById(R.id.polychrome_name_one);	
			holder.nameTwo=(TextView) convertView.findViewById(R.id.polychrome_name_two);	
			holder.nameThree=(TextView) convertView.findViewById(R.id.polychrome_name_three);

			holder.nameLikeOne=(TextView) convertView.findViewById(R.id.polychrome_name_one_like);
			holder.nameLikeTwo=(TextView) convertView.findViewById(R.id.polychrome_name_two_like);
			holder.nameLikeThree=(TextView) convertView.findViewById(R.id.polychrome_name_three_like);
			
			holder.supportOne=(Button) convertView.findViewById(R.id.support_one_textview);
			holder.supportTwo=(Button) convertView.findViewById(R.id.support_two_textview);
			holder.supportThree=(Button) convertView.findViewById(R.id.support_three_textview);
			
			convertView.setTag(holder);
		}else{
			holder = (HaibaoViewHolder) convertView.getTag();			
		}

			// All three slots are rebound on every call, so a recycled row never keeps an earlier
			// row's data; for row 2 the slots are profiles 6, 7 and 8.
			bindItem(3*position,holder.nameOne,holder.nameLikeOne,holder.rankTextOne,holder.frameOne,holder.posterOne,
					holder.rankOne,holder.cartoonOne,holder.supportOne);
			bindItem(3*position+1,holder.nameTwo,holder.nameLikeTwo,holder.rankTextTwo,holder.frameTwo,holder.posterTwo,
					holder.rankTwo,holder.cartoonTwo,holder.supportTwo);
			bindItem(3*position+2,holder.nameThree,holder.nameLikeThree,holder.rankTextThree,holder.frameThree,holder.posterThree,
					holder.rankThree,holder.cartoonThree,holder.supportThree);
			
		return convertView;		
	}
	
	//画眉结果回到主线程：刷新列表并提示
	Handler flowerHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Runs on the looper of the thread that created the adapter, so the refresh and
			// message happen there after the vote thread finishes. 4097 means the vote succeeded
			// and the count was already changed locally; 4098 means it failed and only a message
			// is shown.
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
	 * listType 2 opens a single video detail for this profile. Any other type opens the image
	 * detail with the whole list and this index. In both cases the content id is stored in
	 * ShareAppConfig.mediaId first.
	 */
	private void shareItem(int position){
		if(listType==2){
			CRSProfile profile = this.profiles.get(position);
			String filePath = AppSettings.buildImagePath(profile.getSourceUrl());
			ShareAppConfig.mediaId = profile.getContentId();
			IntentLauncher.openVideoDetailFrom(activity,profile.getContentId(),profile.getSourceType(),filePath,false,4113);
		}else{
			ShareAppConfig.mediaId = this.profiles.get(position).getContentId();
			IntentLauncher.openImageDetailFrom(activity,profiles,position,false,4113);
		}
	}
	
	/**
	 * Fills one slot for the profile at the given absolute index. An index at or past the list
	 * size blanks the slot: the frame becomes invisible so it still holds its place in the row,
	 * and the poster and badges are hidden.
	 */
	private void bindItem(final int position,TextView tvOwner,TextView tvLike,TextView tvRank,RelativeLayout frame,ImageView iv,
			ImageView ivRank,ImageView ivCartoon,Button btnFlower){
		if(position<profiles.size()){	
			tvOwner.setText(profiles.get(position).getCrsName());
			tvLike.setVisibility(View.GONE);
			btnFlower.setVisibility(View.VISIBLE);
			// A null or empty support string shows 0; otherwise the string is parsed as an
			// integer, so "12" shows 12.
			btnFlower.setText(String.valueOf(profiles.get(position).getSupport()!=null && !profiles.get(position).getSupport().equals("")?Integer.valueOf(profiles.get(position).getSupport()).intValue():0));
			
			btnFlower.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    // The vote is sent off the UI thread; the UI is only touched afterwards
                    // through flowerHandler.
                    new Thread(
                            new Runnable(){
                            	
								@Override
								public void run() {
									//添加统计
									StatisticsManager.getInstance().logResLocationAccessClick(context, 10, "0", "48");
									ResultEntity result;
									result = new CaiYinDetailInfoBiz(activity)
											.supportVote(profiles.get(position)
													.getContentId());
									if (result != null && result.isSuccessed()) {
										
										// The new count is computed locally rather than fetched:
										// no earlier count gives 1, and "12" gives 13. It is
										// stored back as a string so the refresh triggered by 4097
										// shows it.
										int flower=1;
										if(profiles.get(position).support!=null && !profiles.get(position).support.equals("")){
											flower=Integer.valueOf(profiles.get(position).support);
											flower=flower+1;
										}
										profiles.get(position).setSupport(flower+"");
										
										//画眉修改成功
										flowerHandler.sendEmptyMessage(4097);
									} else {
										flowerHandler.sendEmptyMessage(4098);
									}
									
								}
                            	
                            }
                    ).start();
				}
			});
			//support-end
			
			//海报-start
			frame.setVisibility(View.VISIBLE);
			iv.setVisibility(View.VISIBLE);
			iv.setId(position);
			// Profiles with crsType "2" load the hi-fi URL instead of the poster URL, but only
			// when a poster URL is present; with no poster URL the default avatar is set directly.
			if(profiles.get(position).getPosterUrl()!=null && !profiles.get(position).getPosterUrl().equals("")){
				if(profiles.get(position).getCrsType()!=null && profiles.get(position).getCrsType().equals("2")){
					imageLoader.setImgBackgroundDrawable(iv,profiles.get(position).getHiFiUrl(),position);
				}else{
					imageLoader.setImgBackgroundDrawable(iv,profiles.get(position).getPosterUrl(),position);
				}
			}else{
				iv.setBackgroundDrawable(defaultAvatar);
			}
				
			
			//热门标记 15个  颜色处理
			if(hotTipsEnabled && position<15){
				if(position==0){
					ivRank.setBackgroundResource(R.drawable.hot_haibao_tips_one);
				}else{
					ivRank.setBackgroundResource(R.drawable.hot_haibao_tips_four);
				}
				ivRank.setVisibility(View.VISIBLE);
				tvRank.setVisibility(View.VISIBLE);
				tvRank.setText((position+1)+"");
			}else{
				ivRank.setVisibility(View.GONE);
				tvRank.setVisibility(View.GONE);
			}
			
			
			
			//动漫海报标识
			if(profiles.get(position).getCrsType()!=null && !profiles.get(position).getCrsType().equals("") && profiles.get(position).getCrsType().equals("1")){
				ivCartoon.setVisibility(View.VISIBLE);
			}else{
				ivCartoon.setVisibility(View.GONE);
			}
		}else{
			tvOwner.setText("");
			frame.setVisibility(View.INVISIBLE);
			ivRank.setVisibility(View.GONE);
			tvRank.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
			ivCartoon.setVisibility(View.GONE);
		}
		
		// Set after both branches, so every frame, filled or blank, gets a listener for its own
		// absolute index.
		frame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareItem(position);
			}
		});
	}
	
	/**
	 * Holds one row's views for all three slots so recycled rows skip findViewById.
	 */
	private class HaibaoViewHolder{
		ImageView posterOne;
		ImageView posterTwo;
		ImageView posterThree;
		
		ImageView rankOne;
		ImageView rankTwo;
		ImageView rankThree;
		TextView rankTextOne;
		TextView rankTextTwo;
		TextView rankTextThree;
		
		ImageView cartoonOne;
		ImageView cartoonTwo;
		ImageView cartoonThree;
		
		RelativeLayout frameOne;
		RelativeLayout frameTwo;
		RelativeLayout frameThree;
		
		TextView nameOne;
		TextView nameTwo;
		TextView nameThree;
		
		TextView nameLikeOne;
		TextView nameLikeTwo;
		TextView nameLikeThree;
		
		Button supportOne;
		Button supportTwo;
		Button supportThree; 
	}

}
