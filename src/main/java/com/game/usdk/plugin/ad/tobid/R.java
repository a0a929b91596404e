package com.game.usdk.plugin.ad.tobid;

public final class R {

    public static final class xml extends com.galrotor.zzdld.zzdldtap.R.xml {
    }

    public static final class styleable extends com.galrotor.zzdld.zzdldtap.R.styleable {
    }

    public static final class style extends com.galrotor.zzdld.zzdldtap.R.style {
    }

    public static final class string extends com.galrotor.zzdld.zzdldtap.R.string {
    }

    public static final class raw extends com.galrotor.zzdld.zzdldtap.R.raw {
    }

    public static final class mipmap extends com.galrotor.zzdld.zzdldtap.R.mipmap {
    }

    public static final class layout extends com.galrotor.zzdld.zzdldtap.R.layout {
    }

    public static final class integer extends com.galrotor.zzdld.zzdldtap.R.integer {
    }

    public static final class id extends com.galrotor.zzdld.zzdldtap.R.id {
    }

    public static final class drawable extends com.galrotor.zzdld.zzdldtap.R.drawable {
    }

    public static final class dimen extends com.galrotor.zzdld.zzdldtap.R.dimen {
    }

    public static final class color extends com.galrotor.zzdld.zzdldtap.R.color {
    }

    public static final class bool extends com.galrotor.zzdld.zzdldtap.R.bool {
    }

    public static final class attr extends com.galrotor.zzdld.zzdldtap.R.attr {
    }

    public static final class array extends com.galrotor.zzdld.zzdldtap.R.array {
    }

    public static final class anim extends com.galrotor.zzdld.zzdldtap.R.anim {
    }

}
