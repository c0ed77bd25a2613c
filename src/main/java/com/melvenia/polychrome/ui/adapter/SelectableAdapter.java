/*
 * Base adapter with a public selectable flag and an abstract setItems that subclasses implement to
 * replace their rows.
 */
package com.melvenia.polychrome.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class SelectableAdapter extends BaseAdapter {
	public boolean selectable = false;
	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	public abstract void setItems(ArrayList array);
}
