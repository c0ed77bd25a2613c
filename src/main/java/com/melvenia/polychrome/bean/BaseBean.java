package com.melvenia.polychrome.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * @ClassName: BaseBean
 * @Description: 接口请求后，返回的JSON实体超类
 * 
 */
public class BaseBean {
	// 服务器接口返回的结果码
	@JsonProperty("resultcode")
	public int resCode = 0;

	// 服务器接口返回的结果提示信息
	@JsonProperty("resultmsg")
	public String resMsg = "";

}
