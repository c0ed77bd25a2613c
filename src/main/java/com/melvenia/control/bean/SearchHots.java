package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 热门搜索词
 */
@XStreamAlias("SearchHots")
public class SearchHots {

	@XStreamImplicit(itemFieldName = "word")
	public ArrayList<String> wordList;

	public ArrayList<String> getWordList() {
		return wordList;
	}
}
