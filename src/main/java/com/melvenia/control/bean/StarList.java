/*
 * Holds the stars of a StarList element as one list, where each repeated star element becomes one
 * Star entry.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("StarList")
public class StarList {

    @XStreamImplicit(itemFieldName = "star")
    public ArrayList<Star> starList;

}
