/*
 * Shows a success screen after a setting has been applied, choosing its title and tip text from
 * the launching intent. initBundle copies the extras into public fields, and initEvents then reads
 * those fields to configure the ShareSuccessView built by createView, so initBundle has to run
 * first. The image flag outranks the video flag, then the from code picks a text variant; from
 * 4101 or 4103 also shows a preset quota note.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.ui.view.ShareSuccessView;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class SettingSuccessActivity extends BaseActivity {

	public String content; // 图片没有内容可以为null
	public String imagePath;
	
	public boolean isVideo; // 是否是视频弹出
	public boolean isImage; // 是否是图片弹出
	
	/**
	 * Caller code read from the "from" extra, 0 when absent; only 4099, 4101, 4103, 4104 and 4112
	 * change what this screen shows.
	 */
	public int from;
	public CRSProfile crsProfile;
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		// With no intent every field keeps its default (null, false or 0), so none of the branches
		// in initEvents match.
		if (getIntent() != null) {
			content = getIntent().getStringExtra("content");
			isImage = getIntent().getBooleanExtra("isImage", false);
			isVideo = getIntent().getBooleanExtra("isVideo", false);
			imagePath = getIntent().getStringExtra("imagePath");
			from = getIntent().getIntExtra("from", 0);
			crsProfile = (CRSProfile) getIntent().getSerializableExtra("crsProfile");
			LogUtil.info("content="+content);
			LogUtil.info("isImage="+isImage);
			LogUtil.info("isVideo="+isVideo);
			LogUtil.info("imagePath="+imagePath);
		} 
	}
	
	/**
	 * Left empty: this screen handles no view results.
	 */
	@Override
	public void onResult(int id, Object obj) {
		
	}

	@Override
	public ActivityView createView() {
		return new ShareSuccessView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// Checked in order and exclusive, so isImage wins when both flags are true; e.g. both
		// flags false with from 4104 reaches the fourth branch, which also reveals the follow
		// button and the share tip.
		if (isImage) {
			view.setTitle(R.string.image_setting_success_title);
			((ShareSuccessView)view).successTipText.setText(R.string.image_setting_suc2);
		} else if (isVideo) {
			view.setTitle(R.string.video_setting_success_title);
			((ShareSuccessView)view).successTipText.setText(R.string.video_setting_suc2);
		} else if (from == 4099 
				|| from == 4112) {
			view.setTitle(R.string.text_setting_success_title);
			((ShareSuccessView)view).successTipText.setText(R.string.text_setting_suc2);
		} else if (from == 4104) {
			view.setTitle(R.string.fenzhong_text_setting_success_title);
			((ShareSuccessView)view).successTipText.setText(R.string.fenzhong_text_setting_success);
			((ShareSuccessView)view).lookFocusButton.setVisibility(View.VISIBLE);
			((ShareSuccessView)view).fenzhongShareTipText.setVisibility(View.VISIBLE);
		}
		// Independent of the chain above, so it also runs after the image or video branch; e.g.
		// isImage true with from 4101 sets the image title and still shows the quota note.
		if (from == 4101 || from == 4103) {
			showQuotaDescription();
		}
	}
	
	/**
	 * 显示配额说明（如有）
	 */
	private void showQuotaDescription() {
		String quotaDes = PresetSettings.getQuoteAds(this);
		LogUtil.info("quotaDes="+quotaDes);
		// Blank text leaves the quota view untouched; any other text is rendered as HTML.
		if (!StringUtil2.isBlank(quotaDes)) {
			((ShareSuccessView)view).quotaDesText.setVisibility(View.VISIBLE);
			((ShareSuccessView)view).quotaDesText.setText(Html.fromHtml(quotaDes));
		}
	}

}
