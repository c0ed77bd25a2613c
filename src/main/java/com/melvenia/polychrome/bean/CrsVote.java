/*
 * Builds the XML body for a CrsVote with a single Vote element. getCrsVote wraps the value,
 * serializes it with an annotation-aware XStream and prefixes the UTF-8 declaration in xmlns.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * @ClassName: CrsVote
 * @Description: 好评差评 投票
 * 
 */
@XStreamAlias("CrsVote") 
public class CrsVote {
	//赞:support   踩:oppose
	@XStreamAlias("Vote") 
	public String vote;
	public  static String xmlns="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	public CrsVote( String vote){
		setVote(vote);
	}

	/**
	 * The value is not checked: whatever string is passed becomes the Vote text, and a null vote
	 * leaves Vote out of the output.
	 */
	public static String getCrsVote(String vote){
		CrsVote cv = new CrsVote(vote);
		 XStream xStream = new XStream(new DomDriver());
	        xStream.autodetectAnnotations(true);
	        return new StringBuilder(xmlns).append(xStream.toXML(cv)).toString();
	}
	
	public static void main(String[] args){
		System.out.println(getCrsVote("oppose"));
	}
	
	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}
}
