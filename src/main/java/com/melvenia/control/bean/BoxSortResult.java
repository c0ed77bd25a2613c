/*
 * A paged box-category response: offset and range as ints, alongside a ContentSortList and
 * BaseBean's result fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩盒分类
 * 
 */
@XStreamAlias("BoxSortResult")
@SuppressWarnings("serial")
public class BoxSortResult extends BaseBean {

    @XStreamAlias("offset")
    public int offset;
    @XStreamAlias("range")
    public int range;
    @XStreamAlias("boxSortList")
    public ContentSortList boxSortList;
}
