package com.melvenia.polychrome.ui.Interface;

public interface BtnOnClickListener {
    /**
     * viewId carries the clicked view's resource id, such as R.id.btn_sure; obj may be null.
     */
    void btnonclick(int viewId,Object obj);
}
