/*
 * Plain pair of a picture id and a mobile number, with no XML aliases.
 */
package com.melvenia.control.bean;

public class UsedPic {
    public String picid;
    public String mobile;
}
