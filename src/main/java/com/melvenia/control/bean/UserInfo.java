/*
 * Serializable XML binding for a UserInfo element with four text fields: portrait, mobile, name
 * and sign.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("UserInfo")
public class UserInfo implements Serializable{
    /**
     * Fixed id; keep it unchanged so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;
    @XStreamAlias("portrait")
    public String portrait;

    @XStreamAlias("mobile")
    public String mobile;

    @XStreamAlias("name")
    public String name;

    @XStreamAlias("sign")
    public String sign;

}
