/*
 * Maps the two broadcast reply kinds, status and info, to the fixed integer codes 0 and 1, which
 * toInt returns.
 */
package com.melvenia.enums;

/**
 * 推送消息返回类型枚举
 */
public enum BroadcastTypeEnum {
	/**
	 * 状态推送
	 */
	PushStatus(0),
	/**
	 * 推送消息
	 */
	PushInfo(1);

	private int value;

	private BroadcastTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

}
