/*
 * Fills a campaign detail screen from the CampaignDetailResult passed in the launching intent
 * under "campaigndetail". initData first sizes the banner to the screen width. Only when that
 * extra is present does it pass the campaign name to the callback with code 1, fetch the banner
 * image, load the content, scheme and instruction HTML into three WebViews through loadHtml, and
 * add one inflated row per winner. Without the extra, the views are found and the banner is sized,
 * but nothing is filled in.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.WinnerInfo;
import com.melvenia.control.bean.WinnerList;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class EventDetailView extends ActivityView {

	ImageView bannerView;
	
	WebView contentWebView;
	
	WebView planView;
	
	WebView instructionsView;
	
	LinearLayout winnersLayout;

	CampaignDetailResult campaignDetail;
	
	private DisplayMetrics metrics;
	
	private int screenWidth = 0;
	
	private int bannerHeight = 0;
	
	public EventDetailView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		campaignDetail = (CampaignDetailResult) activity.getIntent().getSerializableExtra("campaigndetail");
		
		metrics = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Keeps a 480:165 aspect ratio using integer division; a 1080-pixel-wide screen gives 1080
		// * 165 / 480 = 371, since 371.25 is truncated.
		bannerHeight = (screenWidth * 165)/480;
		
		bannerView = (ImageView) findViewById(R.id.event_layout_icon);
		
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
		bannerView.setLayoutParams(bannerParams);
		
		contentWebView = (WebView) findViewById(R.id.event_content);
		planView = (WebView) findViewById(R.id.event_plan);
		instructionsView = (WebView) findViewById(R.id.event_instructions);
		winnersLayout = (LinearLayout) findViewById(R.id.event_winners);
		
		if(campaignDetail != null){
			callback.onResult(1, campaignDetail.getCampaignName());
			
			Drawable defaultBg = activity.getResources().getDrawable(R.drawable.default_avatar3);
			// defaultBg is used only by the downloader, so with a null or empty URL the banner
			// keeps whatever background the layout gives it.
			if(campaignDetail.getCampaignBannerUrl() != null && !campaignDetail.getCampaignBannerUrl().equals("")){
				DownLoadImage download = new DownLoadImage(activity,null,defaultBg);
				download.setImgBackgroundDrawable(bannerView, campaignDetail.getCampaignBannerUrl(), R.id.event_layout_icon);
			}
			
			loadHtml(contentWebView, campaignDetail.getCampaignContent());
			loadHtml(planView, campaignDetail.getCampaignScheme());
			loadHtml(instructionsView, campaignDetail.getCampaignInstruction());
			
			WinnerList winners = campaignDetail.getWinnerList();
			// A null or empty winner list adds no rows. Each element is cast to WinnerInfo, and
			// its winner and prize texts fill the inflated row's two TextViews.
			if(winners != null && winners.getWinnerList() != null && winners.getWinnerList().size() > 0){
				for(int i=0;i<winners.getWinnerList().size();i++){
					View view = View.inflate(activity, R.layout.event_detail_item, null);
					TextView phoneTv = (TextView) view.findViewById(R.id.event_phone_tv);
					TextView prizeTv = (TextView) view.findViewById(R.id.event_prize_tv);
					phoneTv.setText(((WinnerInfo) winners.getWinnerList().get(i)).getWinner());
					prizeTv.setText(((WinnerInfo) winners.getWinnerList().get(i)).getPrize());
					winnersLayout.addView(view);
				}
			}
		}
	}

	@Override
	protected void initEvents() {
		
	}
	
	
	@Override
	public int getContentLayoutId() {
		return R.layout.event_detail_layout;
	}

	@Override
	protected void onResult(int code, ResultUtil<?> result) {
		
	}
	
	/**
	 * Wraps an HTML fragment in html and body tags and shows it as UTF-8 text/html with a null
	 * base URL. Saving form data and passwords and zoom support are all turned off before the page
	 * loads.
	 */
	@SuppressWarnings("deprecation")
	private void loadHtml(WebView oTxtView, String sBody) {
		oTxtView.getSettings().setSaveFormData(false);
		oTxtView.getSettings().setSavePassword(false);
		oTxtView.getSettings().setSupportZoom(false);
		oTxtView.setBackgroundColor(0); // 设置背景色
		// Zeroing the background drawable's alpha as well as setting the color to 0 lets the
		// screen behind show through the page.
		oTxtView.getBackground().setAlpha(0);
		StringBuilder sbBody = new StringBuilder("<html><body>");
		sbBody.append(sBody);
		sbBody.append("</body></html>");
		oTxtView.loadDataWithBaseURL(null, sbBody.toString(), "text/html","utf-8", null);
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("");
	}
}
