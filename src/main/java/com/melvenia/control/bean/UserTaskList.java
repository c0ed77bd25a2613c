/*
 * Collects the tasks of a UserTaskList element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("UserTaskList")
public class UserTaskList {
    /**
     * Each userTask element directly inside UserTaskList becomes one list item.
     */
    @XStreamImplicit(itemFieldName = "userTask")
    public ArrayList<UserTask> userUserTask;
}
