/*
 * Maps a RepositoryInfo element with seven child elements named for my settings, buddies settings,
 * paids, gifts, DIY, favorites and DIY availability. Each value is kept as the raw string from the
 * XML. No counts or flags are parsed, and every getter and setter just passes its field through.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RepositoryInfo")
public class RepositoryInfo {
    
    @XStreamAlias("MySettings")
    public String mySettings;
    
    @XStreamAlias("BuddiesSettings")
    public String buddiesSettings; 
    
    @XStreamAlias("MyPaids")
    public String myPaids;
    
    @XStreamAlias("MyGifts")
    public String myGifts;
    
    @XStreamAlias("MyDiy")
    public String myDiy;
    
    @XStreamAlias("MyFavorite")
    public String myFavorite;
    
    /**
     * This value is kept as text like the others, so the caller decides any yes-or-no meaning by
     * comparing the string.
     */
    @XStreamAlias("DiyAvailability")
    public String diyAvailability;

    public String getMySettings() {
        return mySettings;
    }

    public void setMySettings(String mySettings) {
        this.mySettings = mySettings;
    }

    public String getBuddiesSettings() {
        return buddiesSettings;
    }

    public void setBuddiesSettings(String buddiesSettings) {
        this.buddiesSettings = buddiesSettings;
    }

    public String getMyPaids() {
        return myPaids;
    }

    public void setMyPaids(String myPaids) {
        this.myPaids = myPaids;
    }

    public String getMyGifts() {
        return myGifts;
    }

    public void setMyGifts(String myGifts) {
        this.myGifts = myGifts;
    }

    public String getMyDiy() {
        return myDiy;
    }

    public void setMyDiy(String myDiy) {
        this.myDiy = myDiy;
    }

    public String getMyFavorite() {
        return myFavorite;
    }

    public void setMyFavorite(String myFavorite) {
        this.myFavorite = myFavorite;
    }

    public String getDiyAvailability() {
        return diyAvailability;
    }

    public void setDiyAvailability(String diyAvailability) {
        this.diyAvailability = diyAvailability;
    }
    

}
