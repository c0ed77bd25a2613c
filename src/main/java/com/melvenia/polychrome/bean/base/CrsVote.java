/*
 * Builds a one-element XML request body. The constructor stores the vote text, and getCrsVote
 * serialises it with XStream as <CrsVote><Vote>, prefixed with the declaration held in xmlns. main
 * prints a sample using "oppose".
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * @Description: 评论接口
 * 
 */

@XStreamAlias("CrsVote")
public class CrsVote {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	@XStreamAlias("Vote")
	public String vote;

	public CrsVote(String vote) {
		super();
		this.setVote(vote);
	}

	public static String getCrsVote(String vote) {
		CrsVote crsVote = new CrsVote(vote);
		XStream xStream = new XStream(new DomDriver());
		xStream.autodetectAnnotations(true);
		return xmlns + xStream.toXML(crsVote);
	}

	public static void main(String[] args) {
		System.out.println(getCrsVote("oppose"));
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

}
