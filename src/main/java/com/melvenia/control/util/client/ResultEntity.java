/*
 * Carries one operation's result code from ResultCode and its message, and implements Parcelable
 * so it can be passed through an Android Parcel. After construction only the code can change,
 * through setResCode.
 */
package com.melvenia.control.util.client;

import android.os.Parcel;
import android.os.Parcelable;

/**ResultEntity-请求某一项操作的返回值
 */
public class ResultEntity implements Parcelable {
	
	/**resCode: 结果编码 */
	private int resCode = 0;

	/**resMsg: 结果信息描述，根据结果编码对应的结果描述信息 */
	private String resMsg = "";
	
	
	/**isSuccessed: 此次请求是否成功 */
	public boolean isSuccessed() {
		return (resCode == ResultCode.SUCCEED) ? true : false;
	}
	/**getResMsg: 获取结果信息描述 */
	public String getResMsg() {
		return resMsg;
	}
	/**getResCode: 获取结果编码 */
	public int getResCode() {
		return resCode;
	}
	/**
	 * Leaves resMsg untouched, so after this call the message may no longer describe the code.
	 */
	public  void setResCode(int resCode){
		this.resCode = resCode;
	}
	/**构造方法 */
	public ResultEntity() {
		super();
	}
	/**构造方法 */
	public ResultEntity(int resCode, String resMsg) {
		super();
		this.resCode = resCode;
		this.resMsg = resMsg;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The code is written before the message, and createFromParcel reads them in that same
		// order, so the two methods must change together.
		out.writeInt(resCode);
		out.writeString(getResMsg());
	}
	public  static final Parcelable.Creator<ResultEntity> CREATOR =new Parcelable.Creator<ResultEntity>() {  
        public ResultEntity createFromParcel(Parcel in) {  
            return new ResultEntity(in.readInt(), in.readString());  
        }  
        public ResultEntity[] newArray(int size) {  
            return new ResultEntity[size];  
        }  
    };  
}
