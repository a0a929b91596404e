// Stand-in for GameUSDK's CommonUtils (the platform SDK, not rebuilt).
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
