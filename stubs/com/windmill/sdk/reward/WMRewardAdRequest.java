// Stand-in for the ToBid ad SDK's WMRewardAdRequest (an ad service, not rebuilt).
package com.windmill.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {
    final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
