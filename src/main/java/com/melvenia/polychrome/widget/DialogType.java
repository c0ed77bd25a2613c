/*
 * Lists the three dialog kinds MessageDialog distinguishes when choosing its content.
 */
package com.melvenia.polychrome.widget;

public enum DialogType {
	TIP, CONFIRM, LOADING
}
