package com.melvenia.polychrome.util;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.widget.PayDialog;

import java.util.ArrayList;

/**
 * 购买并设置彩印: asks the server whether the user may use the content; content already ordered
 * (contentStatus "1") goes straight to the listener's setCaiYin, unpaid content (contentStatus "0")
 * opens PayDialog, which reaches this helper's listener through getHelper and calls setCaiYin once
 * paid. The user's own DIY content needs no purchase. Runs on the caller's worker thread.
 */
public class BuyHelper {

	/** 彩印设置的展示类别 */
	private static final String SHOW_CATEGORY = "3";

	private static BuyHelper helper;

	private Context context;

	public ICaiYinBuyListener buyListener;

	private BuyHelper(Context context) {
		this.context = context;
	}

	/** A helper for this screen's purchase; it becomes the current one. */
	public static synchronized BuyHelper getInstance(Context context) {
		helper = new BuyHelper(context);
		return helper;
	}

	/** The helper of the purchase in progress (PayDialog answers its listener). */
	public static synchronized BuyHelper getHelper(Context context) {
		return helper;
	}

	public void buy(CRSProfile profile, String txtId, String mode, String description, String greeting,
			ArrayList<String> msisdnList, ICaiYinBuyListener listener, boolean isDiy) {
		buyListener = listener;
		if (isDiy) {
			listener.setCaiYin(profile.getContentId(), SHOW_CATEGORY, txtId, mode, description, greeting, msisdnList);
			return;
		}
		ResultUtil<ContentBuyStatusResult> result = new CaiYinBuyBiz(context).getContentBuyStatus(profile.getContentId());
		if (result == null || !result.isSuccessed()) {
			listener.buyStatusFailure();
			return;
		}
		ContentBuyStatusResult buyStatus = result.getAttachObj();
		if (buyStatus == null) {
			listener.buyStatusErro();
			return;
		}
		// 设置成功页展示的资费说明
		PresetSettings.setQuoteAds(context, buyStatus.quotaDes);
		if ("1".equals(buyStatus.getContentStatus())) {
			listener.setCaiYin(profile.getContentId(), SHOW_CATEGORY, txtId, mode, description, greeting, msisdnList);
		} else if ("0".equals(buyStatus.getContentStatus())) {
			PayDialog.start2(context, buyStatus, profile, txtId, mode, description, greeting, msisdnList);
		} else {
			listener.buyStatusErro();
		}
	}
}
