/*
 * One bill entry parsed from XML; the cost and date getters reformat the raw strings rather than
 * returning them as stored.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 账单
 * 
 */
@XStreamAlias("Bill")
public class Bill {

    @XStreamAlias("date")
    public String date;
    @XStreamAlias("item")
    public String item;
    @XStreamAlias("cost")
    public String cost;
    @XStreamAlias("trueCost")
    public String trueCost;
    @XStreamAlias("thumbUrl")
    public String thumbUrl;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Parses cost as a float and divides it by 100, so "1250" gives "12.5". Null, empty or
     * unparsable values give "0.0".
     */
    public String getCost() {
        String cost2 = "0.0";
        if (this.cost != null && !this.cost.equals("")) {
            try {
                double cost = Float.valueOf(this.cost).floatValue() / 100.0;
                cost2 = "" + cost;
            } catch (Exception e) {

            }
        }
        return cost2;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Joins the first four, next two and next two characters with slashes, so "abcdefgh" becomes
     * "abcd/ef/gh". Null or empty gives "", and a non-empty value shorter than eight characters
     * throws StringIndexOutOfBoundsException.
     */
    public String getDate() {
        String date2 = "";
        if (this.date != null && !this.date.equals("")) {
            date2 = this.date.substring(0, 4) + "/"
                    + this.date.substring(4, 6) + "/"
                    + this.date.substring(6, 8);
        }
        return date2;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
