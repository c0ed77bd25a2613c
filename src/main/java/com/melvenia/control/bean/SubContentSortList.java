/*
 * Wraps a list of SubContentSort items for XML binding, with an accessor pair around the list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("SubContentSortList")
public class SubContentSortList implements Serializable {
    
	/**
	 * Fixed serialization id; changing it stops Java serialization from reading instances written
	 * with the old id.
	 */
	private static final long serialVersionUID = 8070622530986190381L;

    /**
     * Items appear as repeated contentSort elements directly inside SubContentSortList, with no
     * wrapping list element.
     */
    @XStreamImplicit(itemFieldName = "contentSort")
    public ArrayList<SubContentSort> contentSortList;
    
    public ArrayList<SubContentSort> getContentSortList() {
        return contentSortList;
    }
    
    public void setContentSortList(ArrayList<SubContentSort> contentSortList) {
        this.contentSortList = contentSortList;
    }
    
}
