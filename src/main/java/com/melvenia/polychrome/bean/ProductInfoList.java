/*
 * Maps a productInfoList element whose productInfo children are gathered into one list, with no
 * wrapper element.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("productInfoList")
public class ProductInfoList {
	@XStreamImplicit(itemFieldName = "productInfo")
	public ArrayList<ProductInfo> productInfoList;

	public ProductInfoList() {
	}
}
