/*
 * Codes the idle time kind as 0 for the system default time and 1 for a custom time.
 */
package com.melvenia.enums;

/**
 * 空闲时间类型枚举
 */
public enum PushIdelTypeEnum {
	/**
	 * 系统默认时间
	 */
	Default(0),
	
	/**
	 * 自定义时间
	 */
	Custom(1);

	private int value;

	private PushIdelTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

}
