/*
 * Callbacks for a purchase flow: error and failure states, showing a package, a failure with a tip
 * text, the item details, and cancelling.
 */
package com.melvenia.polychrome.ui.Interface;

import java.util.ArrayList;

public interface ICaiYinBuyListener {
	
	//购买状态错误
	public void buyStatusErro();
	
	//购买状态失败
	public void buyStatusFailure();
	
	//查看套餐包
	public void lookTaocanbao();
	
	//购买失败
	public void buyFailure(String tip);
	
	public void setCaiYin(String title,String price,String description,String spid,String effective_time,String effective_tip,ArrayList<String> inforArray);

	public void cancelBuy();


}
