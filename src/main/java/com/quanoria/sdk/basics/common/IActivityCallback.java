package com.quanoria.sdk.basics.common;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle calls forwarded to the SDK. Every default does nothing, so an implementation
 * overrides only the calls it needs.
 */
public interface IActivityCallback {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onRestart() {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onWindowFocusChanged(boolean hasFocus) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
