/*
 * Generic counterpart of ResultEntity that also carries a payload of type T; success depends only
 * on resCode equalling ResultCode.SUCCEED, not on attachObj being non-null.
 */
package com.melvenia.control.util.client;

/**ResultUtil-泛型操作的返回值
 */
public class ResultUtil<T> {
	private T attachObj;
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
	 * Changes only the code; resMsg and attachObj keep their values.
	 */
	public void setResCode(int resCode){
		this.resCode=resCode;
	}
	/**构造方法 */
	public ResultUtil(int resCode, String resMsg,T attachObj) {
		super();
		this.attachObj=attachObj;
		this.resCode = resCode;
		this.resMsg = resMsg;
	}
	
	/**
	 * getAttachObj-获取此次操作对应的内容信息（如：个性主题、专辑等）
	 */
	public T getAttachObj() {
		return attachObj;
	}
}
