package com.business.fenverix;

public final class R {
    private R() {
    }

    public static class drawable extends com.business.vidcom.R.drawable {
    }

    public static class id extends com.business.vidcom.R.id {
    }

    public static class layout extends com.business.vidcom.R.layout {
    }

    public static class string extends com.business.vidcom.R.string {
    }
}
