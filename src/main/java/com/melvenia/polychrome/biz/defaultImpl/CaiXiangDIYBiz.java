/*
 * Uploads user-made content as a "diy" repository entry. The content is Base64-encoded and sent
 * with the title and tags through CaiXiangDao.postRepository, with the remaining fields empty;
 * null comes back if the call throws.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.control.util.encry.Base64Code;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

public class CaiXiangDIYBiz {
	private CaiXiangDao dao = null;

	public CaiXiangDIYBiz() {
		dao = CaiXiangDao.getInstance();
	}

	public ResultEntity postDIYRepository(String content, String title,
			String tags) {
		ResultEntity result = null;

		// For standard padded output, content "ab" encodes to "YWI=" and is sent as "YWI".
		try {
			// '=' characters are stripped from the encoded content
			result = dao.postRepository(AppConfig.getAccountId(), AppConfig.getAccountToken(), "diy",
					"", "", "", "", Base64Code.encodedBase64(content).replace("=", ""), title, tags);
		} catch (Exception e) {
			;
		}

		return result;
	}

}
