package com.melvenia.polychrome.service.impl;

import com.melvenia.control.bean.SoftCRS;
import com.melvenia.control.bean.SoftCRSList;
import com.melvenia.control.service.CmdmService;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MyApp;

import java.util.ArrayList;

/** The recommended apps of ManageRecommendActivity: the server's app download list. */
public class RecommendService {

	/** The apps, or null when the list could not be had. */
	public ArrayList<SoftCRS> fetchSoftList() {
		ResultUtil<SoftCRSList> result = new CmdmService(MyApp.getInstance()).querySoftCrsList("", "");
		if (result == null || !result.isSuccessed() || result.getAttachObj() == null) {
			return null;
		}
		ArrayList<SoftCRS> apps = result.getAttachObj().softCRSList;
		return apps == null ? new ArrayList<SoftCRS>() : apps;
	}
}
