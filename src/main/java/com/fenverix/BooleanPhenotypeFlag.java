/*
 * Turns a flag's stored text into a Boolean by matching BooleanPatterns' true pattern and then its
 * false pattern, with the name and default kept by PhenotypeFlagBase.
 */
package com.fenverix;

import android.util.Log;

import javax.annotation.Nullable;

public final class BooleanPhenotypeFlag extends PhenotypeFlagBase {
    public BooleanPhenotypeFlag(PhenotypeContext phenotypeContext, String flagName, Boolean defaultValue, boolean overrideable) {
        super(phenotypeContext, flagName, defaultValue, true, null);
    }

    @Override
    @Nullable
    public final Object parseValue(Object object) {
        Boolean valueOf;
        if (BooleanPatterns.truePattern.matcher((CharSequence) object).matches()) {
            valueOf = Boolean.TRUE;
        } else if (BooleanPatterns.falsePattern.matcher((CharSequence) object).matches()) {
            valueOf = Boolean.FALSE;
        } else {
            Log.e("PhenotypeFlag", "Invalid boolean value for " + super.getName() + ": " + ((String) object));
            valueOf = null;
        }
        return valueOf;
    }
}
