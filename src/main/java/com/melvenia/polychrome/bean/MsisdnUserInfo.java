/*
 * Maps a MsisdnUserInfo element with AcessToken, Status and MSISDN child elements onto three
 * public string fields, with no accessors.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

      @XStreamAlias("MsisdnUserInfo")
   public class MsisdnUserInfo{
	   
	   //accessToken
	   @XStreamAlias("AcessToken")
	   public String acessToken;
	   //status
	   @XStreamAlias("Status")
	   public String status;
	   //msisdn
	   @XStreamAlias("MSISDN")
	   public String msisdn;
	   
   }
