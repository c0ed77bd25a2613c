package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 图形验证码：图片地址与答案
 */
@XStreamAlias("GraphVerifyCode")
public class GraphVerifyCode extends BaseBean {

	@XStreamAlias("url")
	public String url;

	@XStreamAlias("answer")
	public String answer;

	public String getUrl() {
		return url;
	}

	public String getAnswer() {
		return answer;
	}
}
