// Stand-in for GameUSDK's GameUADConfig (the platform SDK, not rebuilt): one ad request.
package com.game.usdk.model;

import java.util.HashMap;
import java.util.Map;

public class GameUADConfig {
    // 加载并播放
    public static final int MODEL_LOAD = 0;
    // 只预加载
    public static final int MODEL_PRELOAD = 1;

    private String adCde = "";
    private int adPlayModel = MODEL_LOAD;
    private String mediaExtra = "";
    private int zoneId;
    private String sceneId = "";

    public String getAdCde() {
        return adCde;
    }

    public int getAdPlayModel() {
        return adPlayModel;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getSceneId() {
        return sceneId;
    }

    public Builder newBuilder() {
        return new Builder()
                .setAdCde(adCde)
                .setAdPlayModel(adPlayModel)
                .setMediaExtra(mediaExtra)
                .setZoneId(zoneId)
                .setSceneId(sceneId);
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("adCde", adCde);
        map.put("adPlayModel", String.valueOf(adPlayModel));
        map.put("mediaExtra", mediaExtra);
        map.put("zoneId", String.valueOf(zoneId));
        map.put("sceneId", sceneId);
        return map;
    }

    public static class Builder {
        private final GameUADConfig config = new GameUADConfig();

        public Builder setAdCde(String adCde) {
            config.adCde = adCde;
            return this;
        }

        public Builder setAdPlayModel(int adPlayModel) {
            config.adPlayModel = adPlayModel;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            config.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setZoneId(int zoneId) {
            config.zoneId = zoneId;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            config.sceneId = sceneId;
            return this;
        }

        public GameUADConfig build() {
            return config;
        }
    }
}
