package com.melvenia.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解析结果 
 *
 */
public class  ResultEntity implements Parcelable {
	/** 状态码 */
	private int code = 0;
	/** 消息 */
	private String message = "";
	/**
	 * 是否操作成功
	 */
	public final boolean isSuccess(){
		
		// Only code 1 counts as success; the default 0 and every other code are failures.
		return this.code == 1;
	}
	/**
	 * 默认构造
	 */
	public ResultEntity() {
		super();
	}
	/**
	 * 获取 消息
	 * 
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}
	/**
	 * 构造方法
	 * 
	 * @param cOde
	 *            状态码
	 * @param mess
	 *            消息
	 */
	public ResultEntity(int cOde, String mess) {
		super();
		this.code = cOde;
		this.message = mess;
	}
	/**
	 * {@inheritDoc}
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}
	/**
	 * {@inheritDoc}
	 * 
	 * @see android.os.Parcelable#writeToParcel (android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CREATOR must read the int and then the string, in this same order.
		dest.writeInt(this.code);
		dest.writeString(this.message);

	}
	public static final Parcelable.Creator<ResultEntity> CREATOR = new ResultEntityCreator();


}
