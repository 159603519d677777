/*
 * Watches the manual pincode field and asks the fragment to fetch city and state once it holds six
 * characters while addressStatus is 1.
 */
package com.business.vidcom.onBoarding.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public class ManualPincodeWatcher implements TextWatcher {
    private final OutletFragment outletFragment;

    public ManualPincodeWatcher(OutletFragment fragment) {
        this.outletFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No action needed here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No action needed here
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Only length 6 fires: a seventh digit does nothing, but deleting back to six looks up
        // again.
        if (outletFragment.addressStatus == 1 && length == 6) {
            String pincode = s.toString();
            outletFragment.fetchCityState(pincode);
        }
    }
}
