package org.lzh.framework.updatepluginlib.model;

/**
 * Stand-in for updatepluginlib: a new version as the app's parser reads it from the server.
 */
public class Update {
    /**
     * Fewer fields than the library's Update, which also carries a version code.
     */
    private String updateContent;
    private String updateUrl;
    private String versionName;
    private boolean forced;

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
