/*
 * Holds a label and its value, with a selection flag that starts false, and provides a getter and
 * setter for each field.
 */
package com.melvenia.polychrome.model;

public class LabelInfo {
	private String label;
	private String value;
	private boolean selected = false;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
