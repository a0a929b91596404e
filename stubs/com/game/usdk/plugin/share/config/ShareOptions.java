// Stand-in for GameUSDK's ShareOptions (the platform SDK, not rebuilt): scene, type and content.
package com.game.usdk.plugin.share.config;

public class ShareOptions {
    private int scene;
    private int type;
    private BaseShareConfig config;

    public int getScene() {
        return scene;
    }

    public int getType() {
        return type;
    }

    public BaseShareConfig getConfig() {
        return config;
    }

    public static class Builder {
        private final ShareOptions options = new ShareOptions();

        public Builder scene(int scene) {
            options.scene = scene;
            return this;
        }

        public Builder type(int type, BaseShareConfig config) {
            options.type = type;
            options.config = config;
            return this;
        }

        public ShareOptions build() {
            return options;
        }
    }
}
