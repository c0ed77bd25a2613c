/*
 * Wraps the outcome of a request as an int status, a server message, an error code and a typed
 * result. A status of 0 means success. Two shared instances stand for an empty success and a bare
 * failure.
 */
package com.melvenia.request.bean;

/**
 * ResponseBean用于封装请求返回的结果。
 *
 * isSuccess为ResponseBean.SUCCESS(0)表示成功，为ResponseBean.Fail(1)表示失败。
 *
 * @param <T> 需要返回的数据的类型。
 */
public class ResponseBean<T> {
    public final static int SUCCESS = 0;
    public final static int Fail = 1;

    /**
     * 服务器返回的消息
     */
    public String message = "";

    /**
     * 服务器返回码
     */
    public int errorCode = 0;

    /**
     * 是否成功：0：成功，1：失败
     */
    public int isSuccess;

    /**
     * Only 0 counts as success, so any other code reads as failure, not just Fail.
     */
    public boolean isSuccess() {
        return isSuccess == 0;
    }

    /**
     * 传输结果
     */
    public T result;

    /**
     * Both shared instances are raw-typed, and their fields are public, so a write to either is
     * seen by every caller of getEmptyBean or getFailBean.
     */
    private static final ResponseBean EMPTY_BEAN = new ResponseBean(SUCCESS);
    private static final ResponseBean FAIL_BEAN = new ResponseBean(Fail);

    public static ResponseBean getEmptyBean() {
        return EMPTY_BEAN;
    }

    public static ResponseBean getFailBean() {
        return FAIL_BEAN;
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

}
