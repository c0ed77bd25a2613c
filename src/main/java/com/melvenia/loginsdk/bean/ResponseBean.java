/*
 * Wraps the outcome of a call as a status code (0 success, 1 fail, 2 other), a message and a typed
 * result, with an error code that stays 0 unless set.
 */
package com.melvenia.loginsdk.bean;

public class ResponseBean<T> {
	
	public static final int SUCCESS = 0;
	public static final int Fail = 1;
	public static final int Other = 2;
	/**
	 * getEmptyBean and getFailBean return these same shared instances every time, so a field
	 * changed on one is seen by every holder.
	 */
	private static final ResponseBean emptyBean = new ResponseBean(SUCCESS);
	private static final ResponseBean failBean = new ResponseBean(Fail);
	
	public String message = "";
	
	/*返回的结果*/
	public T result;

	public int isSuccess;
	
	/*错误码*/
	public int errorCode = 0;
	
	public static ResponseBean getEmptyBean() {
		return emptyBean;
	}

	public static ResponseBean getFailBean() {
		return failBean;
	}

	private ResponseBean(int isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	public ResponseBean(int isSuccess, T result) {
		this.isSuccess = isSuccess;
		this.result = result;
	}

	public ResponseBean(int isSuccess, String message, T result) {
		this.isSuccess = isSuccess;
		this.result = result;
		this.message = message;
	}

	public boolean isSuccess() {
		return isSuccess == SUCCESS;
	}

	public boolean isOther(){
		return isSuccess == Other;
	}
		
}
