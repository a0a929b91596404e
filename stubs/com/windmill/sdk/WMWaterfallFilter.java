// Stand-in for the ToBid ad SDK's WMWaterfallFilter (an ad service, not rebuilt): a rule that
// keeps some ad networks out of a placement's waterfall.
package com.windmill.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMWaterfallFilter {
    private final String placementId;
    private final List<String> rules = new ArrayList<>();

    public WMWaterfallFilter(String placementId) {
        this.placementId = placementId;
    }

    public WMWaterfallFilter in(String key, List<String> values) {
        rules.add(key + " in " + values);
        return this;
    }

    @Override
    public String toString() {
        return placementId + ": " + rules;
    }
}
