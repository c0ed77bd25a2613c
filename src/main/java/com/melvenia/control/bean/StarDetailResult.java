/*
 * Maps a StarDetailResult XML element, adding one Star read from its star child to the fields of
 * BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("StarDetailResult")
public class StarDetailResult extends BaseBean {
    @XStreamAlias("star")
    public Star star;
}
