/*
 * Describes one user task as read from a UserTask element: identifiers and type codes, money and
 * count values, time fields, an invited friend's mobile number, and three optional nested content
 * items for text, video and picture. Every scalar is a string, so callers must parse amounts such
 * as totalPrice or availablePrice themselves. Any field may be null when its element is absent.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("UserTask")
public class UserTask implements Serializable {
	/**
	 * Fixed id that keeps Java serialization of tasks compatible.
	 */
	private static final long serialVersionUID = 4677465300309803053L;

    @XStreamAlias("taskId")
    public String taskId;// 任务ID
    
    @XStreamAlias("taskType")
    public String taskType;// 任务分类

    @XStreamAlias("setType")
    public String setType;// 设置余额的类型

    @XStreamAlias("totalPrice")
    public String totalPrice;

    @XStreamAlias("totalAmount")
    public String totalAmount;

    @XStreamAlias("availablePrice")
    public String availablePrice;// 可用余额

    @XStreamAlias("singleAmount")
    public String singleAmount;

    @XStreamAlias("pushCount")
    public String pushCount;

    @XStreamAlias("operTime")
    public String operTime;

    @XStreamAlias("taskEffDate")
    public String taskEffDate;

    @XStreamAlias("friendMobile")
    public String friendMobile;// 被邀好友手机号

    @XStreamAlias("exchangedPrice")
    public String exchangedPrice;

    @XStreamAlias("fzTopicTxt")
    public FzTopicTxt fzTopicTxt;

    @XStreamAlias("fzTopicVideo")
    public FzTopicVideo fzTopicVideo;// 视频

    @XStreamAlias("fzTopicPic")
    public FzTopicPic fzTopicPic;// 图片

    @XStreamAlias("taskStartTime")
    public String taskStartTime;// 任务开始时间
    
    @XStreamAlias("taskEndTime")
    public String taskEndTime;//任务结束时间
    
    @XStreamAlias("setTypeDesc")
    public String setTypeDesc;
}
