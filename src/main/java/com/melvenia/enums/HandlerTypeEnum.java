/*
 * Maps push click handling to integer codes, with entering the client as 0 and opening wap as 1.
 */
package com.melvenia.enums;

/**
 * 推送消息点击类型枚举
 */
public enum HandlerTypeEnum {
	IntoWap(1),IntoClient(0);

	private int value;

	private HandlerTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

}
