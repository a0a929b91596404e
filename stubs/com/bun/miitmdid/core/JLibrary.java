// Stand-in for the MSA device-identifier SDK's JLibrary (a device service, not rebuilt): the
// versions that need it must have InitEntry called before InitSdk.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static volatile boolean entered;

    public static void InitEntry(Context context) {
        entered = true;
    }
}
