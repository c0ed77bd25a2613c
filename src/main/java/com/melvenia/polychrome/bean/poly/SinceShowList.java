/*
 * Wraps the SinceShow entries found under the JSON "list" key.
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class SinceShowList {
	 @JsonProperty(value="list")
	 public ArrayList<SinceShow> setpolylist;
}
