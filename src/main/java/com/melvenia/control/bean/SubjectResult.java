package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 专题查询结果
 */
@XStreamAlias("SubjectResult")
public class SubjectResult extends BaseBean {

	@XStreamAlias("subjectList")
	public SubjectList subjectList;

	public SubjectList getSubjectList() {
		return subjectList;
	}
}
