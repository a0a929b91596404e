package com.quanoria.sdk.unity;

import com.unity3d.player.UnityPlayer;

public class MaxSDKUnityUtils {

    /**
     * Sends a message to the named GameObject; null data is sent as "".
     */
    public static void invokeUnityMethod(String gameObjectName, String methodName, String data) {
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, data == null ? "" : data);
    }
}
