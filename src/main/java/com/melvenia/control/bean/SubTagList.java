/*
 * Serializable holder for the ContentTag items of a SubTagList element, with a getter and setter
 * around the list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("SubTagList")
public class SubTagList implements Serializable {

    /**
     * Fixed id that keeps Java serialization compatible across class changes.
     */
    private static final long serialVersionUID = -623121090664172715L;

    /**
     * Items are read from repeated contentTag elements placed directly inside SubTagList.
     */
    @XStreamImplicit(itemFieldName = "contentTag")
    public ArrayList<ContentTag> tagList;

    public ArrayList<ContentTag> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<ContentTag> tagList) {
        this.tagList = tagList;
    }

}
