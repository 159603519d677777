/*
 * Holds optional sign-in settings for a Google Play services Api. The constructor fixes every
 * field to its default whatever the arguments, so every instance is equal to DEFAULT and has the
 * same hash.
 */
package com.fenverix;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.signin.zaf;

public final class TransactionOptions 
		implements Api.ApiOptions.Optional
		{
    /**
     * The arguments follow the constructor's order, which differs from the field order.
     * isRecurring is the seventh argument.
     */
    public static final TransactionOptions DEFAULT = new TransactionOptions(
		false, 
		false,
		null, 
        false,
        null, 
        null, 
        false, 
        null, 
        null,
        null);
    public final boolean hasCardFlag;
    public final boolean hasPinFlag;
    public final String cardNumber;
    public final boolean isContactless;
    public final boolean isRecurring;
    public final String currencyCode;
    public final String merchantRef;
    /**
     * The limits are boxed Longs so they can be null.
     */
    public final Long maxAmount;
    public final Long minAmount;

    public TransactionOptions(boolean hasCardFlag, 
	boolean hasPinFlag, 
	String cardNumber, 
	boolean isContactless, 
	String currencyCode, 
	String merchantRef, 
	boolean isRecurring, 
	Long maxAmount, 
	Long minAmount, 
	zaf options) 
		{
        // Every option is fixed to its default; the arguments are ignored
        this.hasCardFlag = false;
        this.hasPinFlag = false;
        this.cardNumber = null;
        this.isContactless = false;
        this.isRecurring = false;
        this.currencyCode = null;
        this.merchantRef = null;
        this.maxAmount = null;
        this.minAmount = null;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof TransactionOptions) {
            TransactionOptions obj = (TransactionOptions) object;
            // All fields are fixed, so this check is true for any two instances. Note that the
            // reference fields of this are compared with null, not with those of obj.
            if (this.hasCardFlag == obj.hasCardFlag && Objects.equal(this.cardNumber, null) && Objects.equal(this.currencyCode, null) && Objects.equal(this.merchantRef, null) && Objects.equal(this.maxAmount, null) && Objects.equal(this.minAmount, null)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The constant hash agrees with equals, since all instances are equal.
        return Objects.hashCode(Boolean.valueOf(false), Boolean.valueOf(false), null, Boolean.valueOf(false), Boolean.valueOf(false), null, null, null, null);
    }

}
