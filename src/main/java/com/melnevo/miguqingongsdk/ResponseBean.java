/*
 * Generic wrapper for a call outcome: a status code in isSuccess, an optional typed result, a
 * message and an errorCode, plus cache markers. Status 0 means success, 1 failure and 2 other; the
 * predicate methods compare against these constants.
 */
package com.melnevo.miguqingongsdk;

public class ResponseBean<T> {
  public static final int SUCCESS = 0;
  public static final int Fail = 1;
  public static final int Other = 2;
  
  /**
   * These two static instances are shared by every caller of getEmptyBean and getFailBean, and
   * their fields are public.
   */
  private final static ResponseBean emptyBean = new ResponseBean(SUCCESS);
  private final static ResponseBean failedBean = new ResponseBean(Fail);
  
  public T result;
  
  /**
   * Despite its name, this holds one of SUCCESS, Fail or Other, not a boolean.
   */
  public int isSuccess;
  
  /**
   * A secondary code that ExceptionManage sets independently of isSuccess.
   */
  public int errorCode = 0;
  
  public String message = "";

  /** 缓存ID */
  public String cacheId;

  /** 缓存中的数据 */
  public boolean isCacheData = false;
 
	public static ResponseBean getEmptyBean() {
		return emptyBean;
	}
	
	public static ResponseBean getFailBean() {
		return failedBean;
	}
	
  private ResponseBean(int isSuccess) {
    this.isSuccess = isSuccess;
  }
  
  public ResponseBean(int isSuccess, T result) {
    super();
    this.isSuccess = isSuccess;
    this.result = result;
  }
  
  public ResponseBean(int isSuccess, String message, T result) {
  	super();
  	this.isSuccess = isSuccess;
  	this.result = result;
  	this.message = message;
  }
  /**
   * 专门用于处理缓存的结果
   * @param isSuccess
   * @param message
   * @param result
   * @param isCacheData
   */
  public ResponseBean(int isSuccess, String message, T result,boolean isCacheData) {
  	super();
  	this.isSuccess = isSuccess;
  	this.result = result;
  	this.message = message;
  	this.isCacheData = isCacheData;
  }
  
  public boolean isSuccess() {
    return isSuccess == SUCCESS;
  }
  
  public boolean isOther() {
	  return isSuccess == Other;
  }
  
  /**
   * Requires both a SUCCESS status and a non-null result. isSuccess() alone can be true with a
   * null result.
   */
  public boolean isSuccessForResult() {
    return this.isSuccess() && this.result != null;
  }
  
  @Override
  public String toString() {
    return "ResponseBean [isSuccess=" + isSuccess + ", message=" + message
        + ", " + result + "]";
  }
 
  
}
