package com.selbetix.ubercms_bc_sdk;

/** The SDK's resources are the app's: each type of the app R, extended; id_2 holds the ids under the name two screens use. */
public final class R {
    public static class anim extends com.business.vidcom.R.anim {}
    public static class animator extends com.business.vidcom.R.animator {}
    public static class array extends com.business.vidcom.R.array {}
    public static class attr extends com.business.vidcom.R.attr {}
    public static class bool extends com.business.vidcom.R.bool {}
    public static class color extends com.business.vidcom.R.color {}
    public static class dimen extends com.business.vidcom.R.dimen {}
    public static class drawable extends com.business.vidcom.R.drawable {}
    public static class font extends com.business.vidcom.R.font {}
    public static class id extends com.business.vidcom.R.id {}
    public static class integer extends com.business.vidcom.R.integer {}
    public static class interpolator extends com.business.vidcom.R.interpolator {}
    public static class layout extends com.business.vidcom.R.layout {}
    public static class menu extends com.business.vidcom.R.menu {}
    public static class plurals extends com.business.vidcom.R.plurals {}
    public static class raw extends com.business.vidcom.R.raw {}
    public static class string extends com.business.vidcom.R.string {}
    public static class style extends com.business.vidcom.R.style {}
    public static class styleable extends com.business.vidcom.R.styleable {}
    public static class xml extends com.business.vidcom.R.xml {}
    public static class id_2 extends com.business.vidcom.R.id {}
}
