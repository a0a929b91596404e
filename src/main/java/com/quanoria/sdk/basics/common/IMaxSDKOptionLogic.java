/*
 * Optional hooks with neutral defaults: an empty app key, activity starts that do nothing, and
 * resources, class loader and assets handed back unchanged, so an implementer overrides only what
 * it wraps.
 */
package com.quanoria.sdk.basics.common;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 基座sdk接口
 */
public interface IMaxSDKOptionLogic {

    default String getAppKey() {
        return "";
    }

    default void startActivity(Intent intent) {

    }

    default void startActivityForResult(Intent intent, int requestCode) {

    }

    default Resources getResources(Resources res) {
        return res;
    }

    default ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    default AssetManager getAssets(AssetManager assetManager) {
        return assetManager;
    }

}
