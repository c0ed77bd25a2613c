/*
 * Carries one page of stars: offset and range arrive as text, and the stars sit inside a StarList
 * wrapper element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("StarListResult")
public class StarListResult extends BaseBean {
    @XStreamAlias("offset")
    public String offset;
    @XStreamAlias("range")
    public String range;
    @XStreamAlias("starList")
    public StarList starList;
}
