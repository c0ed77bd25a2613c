/*
 * Binds a paged UserTaskResult response. It declares its own resultCode and resultText beside the
 * paging values, the task list and an isFjUser flag.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserTaskResult")
public class UserTaskResult {

    @XStreamAlias("resultCode")
    public String resultCode;

    @XStreamAlias("resultText")
    public String resultText;

    @XStreamAlias("isFjUser")
    public String isFjUser;

    @XStreamAlias("count")
    public String count;

    @XStreamAlias("offset")
    public String offset;

    @XStreamAlias("range")
    public String range;

    @XStreamAlias("userTaskList")
    public UserTaskList userTaskList;
    
    public boolean hasFjUser()
    {
        // True for any value except "0", including null when the element is absent.
        if(!"0".equals(isFjUser))
            return true;
        else
            return false;
    }
}
