/*
 * Carries the ad list returned by queryAdListForMobile: dataList holds one AdDetail per ad, each
 * with its text, image address and three links.
 */
package com.weltedex.dyap.ui.page.home.result;

import java.io.Serializable;
import java.util.List;

public class AdBean {
    public List<AdDetail> dataList;

    public List<AdDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdDetail> dataList) {
        this.dataList = dataList;
    }

    /**
     * Serializable, unlike AdBean, so a single ad can be put into an Intent or Bundle extra on its
     * own.
     */
    public static class AdDetail implements Serializable {
        public String content;//	内容
        public String imageUrl;//	图片地址

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getReturnToUrl() {
            return returnToUrl;
        }

        public void setReturnToUrl(String returnToUrl) {
            this.returnToUrl = returnToUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getAdShareUrl() {
            return adShareUrl;
        }

        public void setAdShareUrl(String adShareUrl) {
            this.adShareUrl = adShareUrl;
        }

        /**
         * Plain public fields like content and imageUrl, declared after the accessors that read
         * and write them.
         */
        public String returnToUrl;//	返回的url
        public String detailUrl;//	详情url
        public String adShareUrl;//	分享链接
    }
}
