/*
 * Response holding a head image URL, readable directly or through the getter and setter.
 */
package com.weltedex.dyap.data.result;

public class HeaderUrlResult {

    public String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
