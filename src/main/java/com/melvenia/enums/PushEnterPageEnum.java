/*
 * Gives each push landing target an integer code from 1 to 4: app, detail page, topic, then wap.
 */
package com.melvenia.enums;

public enum PushEnterPageEnum {
	/**
	 * 进入应用
	 */
	intoApp(1),
	/**
	 * 进入详细页
	 */
	intoDetail(2),
	/**
	 * 进入专题
	 */
	intoTopic(3),
	/**
	 * 打开wap
	 */
	intoWap(4);
	
	private int value;

	private PushEnterPageEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

}
