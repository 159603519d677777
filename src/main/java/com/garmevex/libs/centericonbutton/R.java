package com.garmevex.libs.centericonbutton;

public final class R {
    private R() {}

    public static final class Drawable2 {

        public static final int res_7f0702c0=2131165888;

    }

    public static final class Styleable {
        public static final int attrs_01010171=0;
        public static final int attrs_7f04019a=1;
        public static final int[] attrs = {
            0x01010171, 0x7f04019a
        };
    }
}
