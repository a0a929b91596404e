// Stand-in for GameUSDK's UrlShareConfig (the platform SDK, not rebuilt).
package com.game.usdk.plugin.share.config;

import android.graphics.Bitmap;

public class UrlShareConfig extends BaseShareConfig {
    private String title;
    private String desc;
    private String shareUrl;
    private Bitmap thumbBmp;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumbBmp(Bitmap thumbBmp) {
        this.thumbBmp = thumbBmp;
    }

    @Override
    public String toString() {
        return "link: " + title + " / " + desc + " / " + shareUrl + ", thumb " + describe(thumbBmp);
    }
}
