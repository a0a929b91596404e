// Stand-in for Unity's UnityPlayer (the host engine, not rebuilt): each message the game would
// receive is logged under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String data) {
        Log.i("Unity", gameObject + "." + method + "(" + data + ")");
    }
}
