/*
 * Stores a start and an end int set in the constructor, without checking that start is not greater
 * than end.
 */
package com.melvenia.polychrome.model;

public class Range {
	int	start;
	int	end;
	
	public Range(int start,int end){
		this.start=start;
		this.end=end;
	}
	
	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

}
