/*
 * Start-up configuration values held and persisted by InitHelper, with one getter and setter each.
 * picPrefix, customerAgreement, newbieGuide and sharePicUrl keep their cached values when an
 * update leaves them empty.
 */
package com.weltedex.baselibrary.data.result;

public class SplashBean {

    private String picPrefix;
    private String customerAgreement;
    private String newbieGuide;
    /**
     * The only value here that an update without it erases from storage.
     */
    private String ossPrefix;
    private String sharePicUrl;

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getPicPrefix() {
        return picPrefix;
    }

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    public String getCustomerAgreement() {
        return customerAgreement;
    }

    public void setCustomerAgreement(String customerAgreement) {
        this.customerAgreement = customerAgreement;
    }

    public String getNewbieGuide() {
        return newbieGuide;
    }

    public void setNewbieGuide(String newbieGuide) {
        this.newbieGuide = newbieGuide;
    }

    public String getOssPrefix() {
        return ossPrefix;
    }

    public void setOssPrefix(String ossPrefix) {
        this.ossPrefix = ossPrefix;
    }
}
