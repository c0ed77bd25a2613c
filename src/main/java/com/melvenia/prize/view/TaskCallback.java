/*
 * Generic callback that takes task input, supplies a task id and receives typed responses.
 */
package com.melvenia.prize.view;

import com.melvenia.loginsdk.bean.ResponseBean;

public interface TaskCallback<PT,RT> {
    
    void onInput(PT task);
    
    int getTaskId();
    
    void onResponse(ResponseBean<RT> result);
}
