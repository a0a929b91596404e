package com.quanoria.sdk.unity;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int BaseUnityTheme = 0x7f0d0001;
        public static final int UnityThemeSelector = 0x7f0d0027;
        public static final int UnityThemeSelector_Translucent = 0x7f0d0028;
    }
}
