/*
 * Keeps four display settings in one shared instance and stores each in its own file through
 * FileReadWrite. Every getter reads its file on each call and falls back to the in-memory field
 * when the read fails or yields nothing usable. Every setter updates the field and then writes the
 * file, and reset writes the defaults back.
 */
package com.melvenia.control.util;

import com.melvenia.control.util.file.FileReadWrite;

import java.util.ArrayList;

/**
 * 彩像设置单例类
 *          
 */
public class CaiXiangSettingLogic {
	private String mode="3";
	private ArrayList<String> settingObjectList=new ArrayList<String>();
	private String desString="所有人";
	private String fromwhere="0";
	 FileReadWrite mFileReadWrite=new FileReadWrite();
	public String getMode() {
		String temp=null;
		try {
			temp=mFileReadWrite.readFile("settingmode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Empty text and the literal "null" count as unset, and the field is returned instead.
		// saveData writes "null" for a null value, so after setMode(null) this returns null.
		if(temp==null||temp.equals("")||temp.equals("null")){
			return mode;
		}
		else{
			return temp;
		}
	}
	public void setMode(String mode) {
		this.mode = mode;
		saveData("settingmode", mode);
	}
	public ArrayList<String> getSettingObjectList() {
		String temp=null;
		try {
			temp=mFileReadWrite.readFile("settingobjectlist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(temp==null||temp.equals("")||temp.equals("null")){
			return settingObjectList;
		}
		else{
			// Items are split on commas, so an item that itself contains a comma comes back as
			// several items.
			String[] array=temp.split(",");
			ArrayList<String> arraylist=new ArrayList<String>();
			for(int a=0;a<array.length;a++){
				 arraylist.add(array[a]);
			}
			return arraylist;
		}
	}
	public void setSettingObjectList(ArrayList<String> settingObjectList) {
		this.settingObjectList = settingObjectList;
		StringBuffer buffer=new StringBuffer();
		if(settingObjectList!=null){
			for(int a=0;a<settingObjectList.size();a++){
				if(a!=0){
					buffer.append(",");
				}
				buffer.append(settingObjectList.get(a));
			}
		}
		saveData("settingobjectlist", buffer);
	}
	public String getDesString() {
		String temp=null;
		try {
			temp=mFileReadWrite.readFile("desstring");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(temp==null||temp.equals("")||temp.equals("null")){
			return desString;
		}
		else{
			return temp;
		}
	}
	public void setDesString(String desString) {
		// ASCII commas are replaced with full-width ones before saving.
		desString = desString.replaceAll(",", "，");
		this.desString = desString;
		saveData("desstring",desString);
	}
	
	public String getFromwhere() {
		String temp=null;
		try {
			temp=mFileReadWrite.readFile("fromwhere");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(temp==null||temp.equals("")||temp.equals("null")){
			return fromwhere;
		}
		else{
			return temp;
		}
	}
	public void setFromwhere(String fromwhere) {
		this.fromwhere = fromwhere;
		saveData("fromwhere",fromwhere);
	}
	private static CaiXiangSettingLogic instance=null;
	
	public static CaiXiangSettingLogic getInstance(){
		if(instance==null){
			instance=new CaiXiangSettingLogic();
		}
		return instance;
	}
	public void reset(){
		this.setMode("3");
		// This saves an empty string and sets the field to null, so getSettingObjectList then
		// returns null rather than an empty list.
		this.setSettingObjectList(null);
		this.setDesString("所有人");
		this.setFromwhere("0");
	}
	
	/**
	 * 保存各个设置
	 */
	public void saveData(String filename,Object content) {
		StringBuilder text = new StringBuilder().append(content);
		try {
			mFileReadWrite.writeFile(filename, text);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
}
