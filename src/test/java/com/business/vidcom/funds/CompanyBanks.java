package com.business.vidcom.funds;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.fenverix.BankSelectionFragment;

/** The pick of a company account from the bank list a fund request screen opens. */
final class CompanyBanks {

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Picks the list's row of the bank, once the list shows, and returns to the screen that opened it. */
    static <T extends Fragment> T pick(MainActivity main, Class<T> screen, String bank) {
        Waits.until(() -> shown(main) instanceof BankSelectionFragment);
        RecyclerView list = ((BankSelectionFragment) shown(main)).binding.bankRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvBankName)).getText().toString().equals(bank)) {
                row.performClick();
            }
        }
        Waits.until(() -> screen.isInstance(shown(main)));
        return screen.cast(shown(main));
    }
}
