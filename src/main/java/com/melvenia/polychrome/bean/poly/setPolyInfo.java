package com.melvenia.polychrome.bean.poly;

/**
 * An entry of SetShowingList's "list". Nothing in the code reads an entry's fields, so it holds
 * none.
 */
public class setPolyInfo {
}
