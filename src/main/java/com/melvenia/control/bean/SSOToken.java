package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 单点登录令牌：服务端给的 token，以及本地记下的创建时间和有效时长
 */
@XStreamAlias("SSOToken")
public class SSOToken {

	@XStreamAlias("token")
	public String token;

	@XStreamOmitField
	public long createTime;

	@XStreamOmitField
	public long effectiveTime;
}
