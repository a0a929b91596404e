package com.galrotor.zzdld.zzdldtap;

/**
 * The app's R, written by hand: the modules' R classes extend its nested classes, which aapt
 * would make final. No resource is used.
 */
public class R {

    public static class anim {
    }

    public static class array {
    }

    public static class attr {
    }

    public static class bool {
    }

    public static class color {
    }

    public static class dimen {
    }

    public static class drawable {
    }

    public static class id {
    }

    public static class integer {
    }

    public static class layout {
    }

    public static class mipmap {
    }

    public static class raw {
    }

    public static class string {
    }

    public static class style {
    }

    public static class styleable {
    }

    public static class xml {
    }
}
