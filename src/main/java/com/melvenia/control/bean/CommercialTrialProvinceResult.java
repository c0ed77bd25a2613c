/*
 * Reads two flag strings from XML and offers them as booleans: each getter returns true only for
 * exactly "1", so null, empty, "0" or " 1" all give false.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CommercialTrialProvinceResult")
public class CommercialTrialProvinceResult{
	/**是否开通视讯业务*/
	@XStreamAlias("businessFlag")
	public String businessFlag;
	/**是否属于共建省*/
	@XStreamAlias("whetherFlag")
	public String whetherFlag;
	public boolean getBusinessFlag(){
		return this.businessFlag != null && this.businessFlag.equals("1") ;
	}
	public boolean getWhetherFlag(){
		return this.whetherFlag != null && this.whetherFlag.equals("1") ;

	}
}
