/*
 * Describes one content sort as read from or written to a SubContentSort XML element, with every
 * value kept as text behind a plain getter and setter. Callers that need numbers or flags, such as
 * contentCount or existSubSort, must convert the strings themselves.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("SubContentSort")
public class SubContentSort implements Serializable {
    /**
     * Fixed so that Java serialization of instances stays compatible when the class changes.
     */
    private static final long serialVersionUID = -8179193625804595617L;

    @XStreamAlias("sortId")
    public String sortId;
    @XStreamAlias("sortName")
    public String sortName;

    /**
     * Kept as the raw XML text, and this class does no conversion to a boolean.
     */
    @XStreamAlias("existSubSort")
    public String existSubSort;

    @XStreamAlias("sortDec")
    public String sortDec;
    /**
     * A count held as a string, so parse it before doing arithmetic and expect null when the
     * element is absent.
     */
    @XStreamAlias("contentCount")
    public String contentCount;
    @XStreamAlias("sortImage")
    public String sortImage;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getExistSubSort() {
        return existSubSort;
    }

    public void setExistSubSort(String existSubSort) {
        this.existSubSort = existSubSort;
    }

    public String getSortDec() {
        return sortDec;
    }

    public void setSortDec(String sortDec) {
        this.sortDec = sortDec;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getSortImage() {
        return sortImage;
    }

    public void setSortImage(String sortImage) {
        this.sortImage = sortImage;
    }

}
