/*
 * Display setting for a polychrome: show id, contacts, description, time window and update time.
 * The contacts arrive as one comma-separated string in showcontact.
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 立即显示对象
 * 
 */
public class ShowInfo {

	@JsonProperty(value="showid")
	public String showid;
	public String polyid;
	@JsonProperty(value="contacts")
	public String showcontact;
	@JsonProperty(value="description")
	public String description;
	public String contactid;
	@JsonProperty(value="begintime")
	public String begintime;
	@JsonProperty(value="endtime")
	public String endtime;
	
	public String setTime;
	@JsonProperty(value="updatetime")
	public String createtime;
	
	/**
	 * Splits showcontact on commas, so "a,b" gives [a, b]; null or empty input returns null, not
	 * an empty list.
	 */
	public ArrayList<String> getShowcontact() {
		if(showcontact==null ||"".equals(showcontact))
			return null;
		else{
			ArrayList<String> contView = new ArrayList<String>();
			String[] contactsvalues=showcontact.split(",");
			for(int i=0;i<contactsvalues.length;i++){
				contView.add(contactsvalues[i]);
			}
			return contView;
		}
	}

}
