/*
 * Pairs a ShowInfo with its PolyInfo and adds a selection flag, false until setCheck is called.
 */
package com.melvenia.polychrome.bean.poly;

/**
 * 显示的色环对象
 * 
 */
public class ShowPoly {
	
	
	public ShowInfo showinfo;
	
	public PolyInfo polychrome;
	
	private boolean check = false;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}


}
