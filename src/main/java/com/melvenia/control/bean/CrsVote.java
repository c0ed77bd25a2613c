/*
 * Builds the vote request body shown in the sample above the class: getCrsVote wraps the vote in a
 * CrsVote, has XStream write it using the class annotations, and puts the UTF-8 declaration in
 * front.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

//<?xml version="1.0" encoding="UTF-8"?>
//<CrsVote>
//<Vote>star</Vote>
//</CrsVote>


@XStreamAlias("CrsVote")
public class CrsVote {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public CrsVote(String vote) {
		super();
		this.setVote(vote);
	}

	@XStreamAlias("Vote")
	public String vote;

	public static String getCrsVote(String voteString) {
		CrsVote vote = new CrsVote(voteString);
		XStream xstream = new XStream(new DomDriver());
		// Without this, XStream would name the root after the full class name and the child vote,
		// not CrsVote and Vote.
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(vote);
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
