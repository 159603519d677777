package com.fenverix;

import androidx.fragment.app.Fragment;

/**
 * The "Upload Documents" page of a settlement account (BankDetailsFragment4 opens it with the
 * account's holder name, bank, number, IFSC and id). Its screen is not part of the sources.
 */
public class BankDetailsFragment3 extends Fragment {
}
