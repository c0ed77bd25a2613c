package com.migu.sdk.api;

/**
 * Stand-in for the MiGu billing SDK's callback interfaces (com.migu.sdk.api.CallBack).
 * Result codes: 1 means success; anything else is a failure with a message.
 */
public class CallBack {

    public interface IInitCallBack {
        void onResult(int resultCode, String state);
    }

    public interface IPolicyCallback {
        void onResult(int code, String statusCode, String strategy, boolean isOrderToken);
    }

    public interface ISmsCallBack {
        void onResult(int status, String hint, String token);
    }

    public interface IPicCallBack {
        void onResult(int status, String hint, String token, String url);
    }

    public interface IPayCallback {
        void onResult(int payCode, String statusCode, String msg);
    }
}
