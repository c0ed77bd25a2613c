package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 专题列表
 */
@XStreamAlias("subjectList")
public class SubjectList {

	@XStreamImplicit(itemFieldName = "subject")
	public ArrayList<Subject> subjectList;

	public ArrayList<Subject> getSubjectList() {
		return subjectList;
	}
}
