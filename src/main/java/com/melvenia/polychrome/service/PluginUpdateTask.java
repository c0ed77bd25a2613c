package com.melvenia.polychrome.service;

import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangLoginBiz;
import com.melvenia.polychrome.biz.defaultImpl.PluginBiz;
import com.melvenia.polychrome.common.AppConstants;
import com.melvenia.util.ApiResult;
import com.melvenia.util.PathUtil;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * MyService's package update: when the server offers a newer package, fetches it through PluginBiz
 * into the app folder, named as the update prompt names it (the address's text after '=').
 */
class PluginUpdateTask implements Runnable {

	private final MyService service;

	PluginUpdateTask(MyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApiResult<SoftwarePackage> latest = new CaiXiangLoginBiz().getLatest();
		if (latest == null || !latest.isSuccess() || latest.getData() == null) {
			return;
		}
		SoftwarePackage sp = latest.getData();
		String url = sp.getUrl();
		if (url == null || url.equals("") || sp.getVersion() == null
				|| sp.getVersion().equals(AppConstants.NO_VERSION)) {
			return;
		}
		String name = new File(url.substring(url.lastIndexOf('=') + 1)).getName();
		HttpEntity entity = new PluginBiz(service).getPluginFile(url);
		if (entity == null || name.equals("")) {
			return;
		}
		File dir = new File(PathUtil.getRootPath() + "CXDM");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
