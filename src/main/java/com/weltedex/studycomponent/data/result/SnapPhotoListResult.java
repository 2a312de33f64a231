package com.weltedex.studycomponent.data.result;

import java.util.List;

/**
 * List of snapshot photos shown for one study record.
 */
public class SnapPhotoListResult {

    public List<Photo> dataList;

    public static class Photo {

        /**
         * 抓拍地址
         */
        public String snapUrl;

        /**
         * 对比结果
         */
        public String comparison;

        /**
         * 抓拍时间
         */
        public String createDate;

    }

}
