/*
 * Holds one user entry for a userContent element, and stores the name in an encoded form.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("userContent")
public class UserContent {
    /**
     * Defaults to an empty string rather than null.
     */
    @XStreamAlias("userName")
    public String userName = "";
    @XStreamAlias("userMobile")
    public String userMobile;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Null becomes an empty string so that both transforms below always get a string.
        // Setting.getSpecialString runs before Base64Code.encodedBase64, and the getter returns
        // the encoded result.
        if (userName == null) {
            userName = "";
        }
        userName = Setting.getSpecialString(userName);
        userName = Base64Code.encodedBase64(userName);
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
