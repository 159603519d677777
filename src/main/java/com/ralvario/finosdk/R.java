package com.ralvario.finosdk;

/** The Fino SDK's R: its resource types through the app R (the hidden string, id, layout and colour classes under their own names). */
public final class R {
    private R() {}

    public static class string extends com.business.vidcom.R.string {}

    public static class QyOMkRWS0K extends com.business.vidcom.R.string {}

    public static class layout extends com.business.vidcom.R.layout {}

    public static class id extends com.business.vidcom.R.id {}

    public static class drawable extends com.business.vidcom.R.drawable {}

    public static class color extends com.business.vidcom.R.color {}

    public static class RKg2UG8bqT extends com.business.vidcom.R.id {}

    public static class pFvUmBouYR extends com.business.vidcom.R.layout {}

    public static class L6M41g3ehl extends com.business.vidcom.R.color {}
}
