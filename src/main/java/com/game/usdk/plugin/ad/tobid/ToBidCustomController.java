/*
 * Privacy controller for the WindMill ad SDK: both overrides answer false, denying it location and
 * phone-state use.
 */
package com.game.usdk.plugin.ad.tobid;

import com.windmill.sdk.WMCustomController;

/**
 * 自定义隐私控制：广告SDK不读取位置和设备电话状态
 */
public class ToBidCustomController extends WMCustomController {

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }
}
