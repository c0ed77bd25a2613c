/*
 * XStream model of a ComboList reply with code, msg, hongbaoInfo, productHtml, productText and a
 * nested ProductInfoList. getComboList serializes any instance with an annotation-aware XStream
 * and prefixes the UTF-8 declaration in xmlns. main assembles a sample with one ProductInfo and
 * prints that output.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

@XStreamAlias("ComboList")  
public class ComboList {
	@XStreamAlias("code")
	public String code;
	
	@XStreamAlias("msg")
	public String msg;
	
	@XStreamAlias("hongbaoInfo")  
	public String hongbaoInfo;
	
	@XStreamAlias("productHtml")  
	public String productHtml;
	
	@XStreamAlias("productInfoList")
	public ProductInfoList mProductInfoList;
	
	@XStreamAlias("productText")  
	public String productText;
	
	/**
	 * Static, so XStream does not write it as an element; it is used only as the prefix in
	 * getComboList.
	 */
	public static String xmlns="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getProductHtml() {
		return productHtml;
	}

	public void setProductHtml(String productHtml) {
		this.productHtml = productHtml;
	}

	public String getHongbaoInfo() {
		return hongbaoInfo;
	}

	public void setHongbaoInfo(String hongbaoInfo) {
		this.hongbaoInfo = hongbaoInfo;
	}

	public String getProductText() {
		return productText;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	/**
	 * Creates a new XStream on each call. XStream omits null fields, so in the sample productHtml
	 * and productText do not appear in the output.
	 */
	public static String getComboList(ComboList cl){
		XStream xStream = new XStream(new DomDriver());
        xStream.autodetectAnnotations(true);
        return new StringBuilder(xmlns).append(xStream.toXML(cl)).toString();
	}

	public static void main(String[] args){
		ComboList cl = new ComboList();
		cl.setCode("1");
		cl.setHongbaoInfo("红包");
		cl.setMsg("aa");
		// Only buttonText is set on the single ProductInfo, and the list is attached through the
		// public productInfoList field of ProductInfoList.
		ProductInfo pi = new ProductInfo();
		pi.buttonText="退订";
		ArrayList<ProductInfo> p = new ArrayList<ProductInfo>();
		p.add(pi);
		ProductInfoList pl = new ProductInfoList();
		pl.productInfoList=p;
		cl.setmProductInfoList(pl);
		System.out.println(getComboList(cl));
	}

	public ProductInfoList getmProductInfoList() {
		return mProductInfoList;
	}

	public void setmProductInfoList(ProductInfoList mProductInfoList) {
		this.mProductInfoList = mProductInfoList;
	}

}
