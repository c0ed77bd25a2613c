package com.melvenia.control.bean;

/**
 * Plain holder with no XStream aliases. The fields are public, so code that assigns them directly
 * skips the setters below.
 */
public class DownloadInfo {

    public String contentId;
    public String posterUrl;
    public String crsType;
    public String crsName;
    public String sourceUrl;
    
    /**
     * @return the contentId
     */
    public String getContentId() {
        return contentId;
    }
    /**
     * @param contentId the contentId to set
     */
    public void setContentId(String contentId) {
        // Setters store the argument as given, with no checks. Null is accepted and later returned
        // by the matching getter.
        this.contentId = contentId;
    }
    /**
     * @return the posterUrl
     */
    public String getPosterUrl() {
        return posterUrl;
    }
    /**
     * @param posterUrl the posterUrl to set
     */
    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }
    /**
     * @return the crsType
     */
    public String getCrsType() {
        return crsType;
    }
    /**
     * @param crsType the crsType to set
     */
    public void setCrsType(String crsType) {
        this.crsType = crsType;
    }
    /**
     * @return the crsName
     */
    public String getCrsName() {
        return crsName;
    }
    /**
     * @param crsName the crsName to set
     */
    public void setCrsName(String crsName) {
        this.crsName = crsName;
    }
    /**
     * @return the sourceUrl
     */
    public String getSourceUrl() {
        return sourceUrl;
    }
    /**
     * @param sourceUrl the sourceUrl to set
     */
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
