// Stand-in for the ToBid ad SDK's WMAdConfig (an ad service, not rebuilt).
package com.windmill.sdk;

public class WMAdConfig {
    private WMCustomController customController;

    public WMCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private final WMAdConfig config = new WMAdConfig();

        public Builder customController(WMCustomController customController) {
            config.customController = customController;
            return this;
        }

        public WMAdConfig build() {
            return config;
        }
    }
}
