/*
 * Binds TypedAbstractBase to java.sql.Time by passing Time.class to the base constructor.
 */
package com.fenverix;

import java.sql.Time;

public class TimeAdapter extends TypedAbstractBase<Time> {
    public TimeAdapter() {
        super(Time.class);
    }
}
