/*
 * Holds the parsed version-check response: the outer object wraps one Detail with the release
 * notes, download URL, latest version and update flag.
 */
package com.weltedex.dyap.ui.page.home.result;

/**
 * updateCheckAppVersion 的返回（整段报文）：detail 为版本信息
 */
public class AppUpdateBean {
    public Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        public String downNote;//	更新说明
        public String downUrl;//	下载地址
        public String version;//	最新版本
        /**
         * The flag is a String, so it has to be compared as text, e.g. "2".equals(needsUpdate),
         * not as a number.
         */
        public String needsUpdate;//	0 不需要更新，1 需要更新，2 强制更新

        public String getDownNote() {
            return downNote;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getVersion() {
            return version;
        }

        public String getNeedsUpdate() {
            return needsUpdate;
        }
    }
}
