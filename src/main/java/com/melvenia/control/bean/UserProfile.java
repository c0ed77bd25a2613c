/*
 * Binds a UserProfile element that describes a user: avatar links, gender, birthday, contact text,
 * a label list and two audit flags. Nickname and whatsup are held as encoded text. Their getters
 * decode with Base64Code.decodedBase64 and then apply Setting.getDefaultSpecialString, but their
 * setters store the value unchanged, so the setters must be given the encoded form. The audit-flag
 * checks read the raw strings and treat only "0" as off.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserProfile")
public class UserProfile {

    @XStreamAlias("AvatarThumb")
    public String avatarThumb;
    @XStreamAlias("AvatarID")
    public String avatarID;
    @XStreamAlias("AvatarHiFi")
    public String avatarHiFi;
    @XStreamAlias("Gender")
    public String gender;
    @XStreamAlias("Birthday")
    public String birthday;
    @XStreamAlias("Nickname")
    public String nickname;
    @XStreamAlias("Email")
    public String email;
    @XStreamAlias("Whatsup")
    public String whatsup;
    /**
     * A newly constructed profile starts with a LableList instead of null.
     */
    @XStreamAlias("lableList")
    public LableList lableList = new LableList();
    
    @XStreamAlias("OrderedDate")
    public String orderedDate;

    // 头像是否审核
    @XStreamAlias("avatarAuditFlag")
    public String avatarAuditFlag;
    
    // 昵称是否审核
    @XStreamAlias("nameAuditFlag")
    public String nameAuditFlag;


    /**
     * Returns false only when the flag is the text "0". Null, empty or any other value, for
     * example "1", returns true.
     */
    public boolean hasAvatarAuditFlag() {
        if(StringUtil.isNotEmpty(avatarAuditFlag) && avatarAuditFlag.equals("0")){
             return false;
        }else{
            return true;
        }
    }
    
    /**
     * Same rule as hasAvatarAuditFlag, applied to nameAuditFlag.
     */
    public boolean hasNameAuditFlag() {
        if(StringUtil.isNotEmpty(nameAuditFlag) && nameAuditFlag.equals("0")){
             return false;
        }else{
            return true;
        }
    }
    

    public String getNickname() {
        // Null or empty returns an empty string without decoding, so callers never get null here.
        if(nickname==null || nickname.equals("")){
            return "";
        }
        String decoded = Base64Code.decodedBase64(nickname);
        return Setting.getDefaultSpecialString(decoded);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarThumb() {
        return avatarThumb;

    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getAvatarHiFi() {
        return avatarHiFi;
    }

    public void setAvatarHiFi(String avatarHiFi) {
        this.avatarHiFi = avatarHiFi;
    }
    
    public String getOrderedDate() {
        return orderedDate;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getWhatsup() {
        // Same decode path as getNickname: null or empty gives "", and anything else is decoded
        // and then filtered.
        if(whatsup==null || whatsup.equals("")){
            return "";
        }
        String decoded = Base64Code.decodedBase64(whatsup);
        return Setting.getDefaultSpecialString(decoded);
    }

    public void setWhatsup(String whatsup) {
        this.whatsup = whatsup;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatarID() {
        return avatarID;
    }

    public void setAvatarID(String avatarID) {
        this.avatarID = avatarID;
    }
}
