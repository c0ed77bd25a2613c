package com.melvenia.polychrome.widget;

/**
 * Common show, dismiss and state calls for dialog wrappers.
 */
public interface DialogControl {
	
	public void dismiss();
	
	public void show4();
	
	public void isShowing();

}
