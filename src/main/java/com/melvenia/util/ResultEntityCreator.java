package com.melvenia.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按 writeToParcel 的顺序(状态码、消息)读回 ResultEntity
 */
public class ResultEntityCreator implements Parcelable.Creator<ResultEntity> {

	@Override
	public ResultEntity createFromParcel(Parcel source) {
		int code = source.readInt();
		String message = source.readString();
		return new ResultEntity(code, message);
	}

	@Override
	public ResultEntity[] newArray(int size) {
		return new ResultEntity[size];
	}
}
