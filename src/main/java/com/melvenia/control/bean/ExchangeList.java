/*
 * Collects repeated exchangeResult elements into Exchange objects; XStream reads them as an
 * implicit list with no wrapping element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ExchangeList")
public class ExchangeList {
	@XStreamImplicit(itemFieldName="exchangeResult")
	public ArrayList<Exchange>exchangeList;


}
