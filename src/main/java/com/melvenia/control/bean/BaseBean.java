/*
 * Base for response beans, carrying the server's resultCode and resultText as strings; it is
 * Serializable, and every subclass inherits that.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 应答编号+详细文本
 * 
 * 
 */
@SuppressWarnings("serial")
public class BaseBean implements Serializable {

    @XStreamAlias("resultCode")
    public String resultCode;
    @XStreamAlias("resultText")
    public String resultText;
}
