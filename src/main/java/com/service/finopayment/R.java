package com.service.finopayment;

public final class R {
    private R() {}

    public static final class Id {
        public static final int res_7f0a04d2=2131363026;
    }

    public static final class Layout2 {
        public static final int res_7f0d0034=2131558452;
    }
}
