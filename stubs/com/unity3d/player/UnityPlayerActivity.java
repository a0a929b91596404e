// Stand-in for Unity's UnityPlayerActivity (the host engine, not rebuilt): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
