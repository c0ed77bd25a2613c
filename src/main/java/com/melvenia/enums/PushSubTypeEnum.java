/*
 * Codes push list kinds from 0 to 3; 0 stands for all pushes, and 1 to 3 for system messages, work
 * updates and other pushes.
 */
package com.melvenia.enums;

/**
 * 推送列表类型枚举
 */
public enum PushSubTypeEnum {
	/**
	 * 全部推送
	 */
	allPushTopic(0),

	/**
	 * 系统消息
	 */
	systemMs(1),
	
	/**
	 * 作品更新
	 */
	opusUpdate(2),
	
	/**
	 * 其他推送
	 */
	otherPush(3);

	private int value;

	private PushSubTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

}
