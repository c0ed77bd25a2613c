/*
 * Holds an operation result as an integer code plus a message, and writes both into a Parcel
 * through a separate ResultEntityCreator.
 */
package com.melvenia.polychrome.util;

import android.os.Parcel;
import android.os.Parcelable;

// 操作结果实体类
public class ResultEntity implements Parcelable {
	private int code = 0;// 接口状态信息值
	private String message = "";// 接口描述信息

	// 实例化Creator
	public static final Creator<ResultEntity> CREATOR = new ResultEntityCreator();

	public ResultEntity() {

	}

	public ResultEntity(int code, String message) {
		this.code = code;
		this.message = message;
	}

	// 操作是否成功
	public final boolean isSuccess() {
		// Only code 1 is success, so the default 0 and every other value are failures.
		return code == 1 ? true : false;
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes code before message, so whatever reads the parcel must read them in that same
		// order.
		dest.writeInt(code);
		dest.writeString(message);
	}
}
