package com.ralvario.finosdk;

/** The Fino SDK's R: its resource types through the app R (the hidden string class under its own name). */
public final class R {
    private R() {}

    public static class string extends com.business.vidcom.R.string {}

    public static class QyOMkRWS0K extends com.business.vidcom.R.string {}

    public static class layout extends com.business.vidcom.R.layout {}

    public static class id extends com.business.vidcom.R.id {}

    public static class drawable extends com.business.vidcom.R.drawable {}

    public static class color extends com.business.vidcom.R.color {}
}
