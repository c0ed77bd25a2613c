/*
 * Base for list adapters fed with Resource lists: subclasses supply setResources and
 * selectPosition, and report chosen positions through the PositionListener kept in the protected
 * listener field.
 */
package com.melvenia.polychrome.ui.adapter;

import android.widget.BaseAdapter;

import com.melvenia.control.bean.Resource;

import java.util.ArrayList;

public abstract class ResourceAdapter extends BaseAdapter {

    /**
     * Stays null until setListener is called.
     */
    protected PositionListener listener;
    
    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public abstract void setResources(ArrayList<Resource> objects);

    public abstract void selectPosition(int position);

    public interface PositionListener {
        public void onPosition(int position);
    }
}
