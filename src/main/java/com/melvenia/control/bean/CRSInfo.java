/*
 * Maps a CRSInfo XML element through XStream into timing, greeting, content, template and flag
 * fields. The three flag fields are stored as strings. Their getters return booleans that are true
 * only for "1", while the setters still take strings. The greeting is passed through
 * Setting.getDefaultSpecialString on read rather than returned raw.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CRSInfo")
public class CRSInfo
{
	@XStreamAlias("timing")
	public String timing;

	@XStreamAlias("content")
	public ContentType content;

	@XStreamAlias("greeting")
	public String greeting;

	@XStreamAlias("template")
	public TemplateType template;

	@XStreamAlias("cyUserFlag")
	public String cyUserFlag; //畅游用户标志，"1"是畅游用户，其余是普通用户

	@XStreamAlias("thumbUrl")
	public String thumbUrl; //"缩略图地址"

	@XStreamAlias("setFlag")
	public String setFlag; //CRS 是否专享标志 0：否 1：是

	@XStreamAlias("enterpFlag")
	public String enterpFlag; //CRS 是否云桌面专享

	@XStreamAlias("enterpId")
	public String enterpId;

	public ContentType getContent()
	{
		return content;
	}

	public void setContent(ContentType content)
	{
		this.content = content;
	}

	public String getTiming()
	{
		return timing;
	}

	public void setTiming(String timing)
	{
		this.timing = timing;
	}

	public String getGreeting()
	{
		// Returns whatever Setting.getDefaultSpecialString makes of the stored greeting, so the
		// raw field and this getter can differ.
		return Setting.getDefaultSpecialString(greeting);
	}

	public void setGreeting(String greeting)
	{
		this.greeting = greeting;
	}

	public TemplateType getTemplate()
	{
		return template;
	}

	public void setTemplate(TemplateType template)
	{
		this.template = template;
	}

	/**
	 * True only for exactly "1". Null, empty, "0" or any other text reads as an ordinary user.
	 */
	public boolean getCyUserFlag()
	{
		return (cyUserFlag != null && !cyUserFlag.equals("") && cyUserFlag.equals("1")) ? true
		        : false;
	}

	public void setCyUserFlag(String cyUserFlag)
	{
		this.cyUserFlag = cyUserFlag;
	}

	public String getThumbUrl()
	{
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl)
	{
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Same rule as getCyUserFlag: "1" is true, and anything else, including null, is false.
	 */
	public boolean getSetFlag()
	{
		return (setFlag != null && !setFlag.equals("") && setFlag.equals("1")) ? true : false;
	}

	public void setSetFlag(String setFlag)
	{
		this.setFlag = setFlag;
	}

	/**
	 * True only for "1". The setter stores the string unchanged, so the field keeps "0", "", or
	 * null as given.
	 */
	public boolean getEnterpFlag()
	{
		return (enterpFlag != null && !enterpFlag.equals("") && enterpFlag.equals("1")) ? true
		        : false;
	}

	public void setEnterpFlag(String enterpFlag)
	{
		this.enterpFlag = enterpFlag;
	}

	public String getEnterpId()
	{
		return enterpId;
	}

	public void setEnterpId(String enterpId)
	{
		this.enterpId = enterpId;
	}
}
