/*
 * Declares start and stop callbacks for an implementer to receive.
 */
package com.melvenia.prize.view;

public interface LifecycleListener {
    
    void onStart();
    
    void onStop();
}
