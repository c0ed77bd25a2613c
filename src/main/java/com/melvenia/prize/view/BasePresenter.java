package com.melvenia.prize.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvenia.loginsdk.bean.ResponseBean;

/**
 * A screen's request runner: the task id and its parameters come from the screen's TaskCallback,
 * the subclass's submitRequest does the work off the UI thread, and the response goes back to the
 * screen on the UI thread under the same task id.
 */
public abstract class BasePresenter {

    protected Context context;

    protected ResponseListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePresenter(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleRequest(final int taskId, final String[] params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResponseBean<?> response = submitRequest(taskId, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBeanResponse(taskId, response);
                    }
                });
            }
        }).start();
    }

    protected abstract ResponseBean<?> submitRequest(int taskId, String[] params);
}
