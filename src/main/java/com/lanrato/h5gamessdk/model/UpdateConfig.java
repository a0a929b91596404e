/*
 * Mutable bean for one update offer, read by DefaultUpdateChannel's dialog: updateContent becomes
 * the message, downloadUrl the address opened in the browser, and showUpdateByBrowser decides
 * whether the browser opens at all. Every field starts at null or 0 except showUpdateByBrowser,
 * which starts true, so a config that never sets it still opens the browser.
 */
package com.lanrato.h5gamessdk.model;

/**
 * An update found by the update check, as the update dialog shows it.
 */
public class UpdateConfig {
    // 更新方式，2为TapTap更新
    private int updateMethod;
    // 更新说明
    private String updateContent;
    // 下载地址
    private String downloadUrl;
    // 是否通过浏览器更新
    private boolean showUpdateByBrowser = true;

    public int getUpdateMethod() {
        return updateMethod;
    }

    public void setUpdateMethod(int updateMethod) {
        this.updateMethod = updateMethod;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isShowUpdateByBrowser() {
        return showUpdateByBrowser;
    }

    public void setShowUpdateByBrowser(boolean showUpdateByBrowser) {
        this.showUpdateByBrowser = showUpdateByBrowser;
    }
}
