package com.business.vidcom.funds;

import androidx.fragment.app.Fragment;

import com.business.fenverix.model.CommonListModel;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.fenverix.BankSelectionFragment;

import java.util.ArrayList;

/** A company account as the fund request screens get it, and its pick from the bank list. */
final class CompanyBanks {

    static ArrayList<CommonListModel> one(String name, String template, String isSlip, String code, String branch) {
        CommonListModel bank = new CommonListModel();
        bank.setBankName(name);
        bank.setTemplate(template);
        bank.setIsSlip(isSlip);
        bank.setBankCode(code);
        bank.setBranch(branch);
        ArrayList<CommonListModel> banks = new ArrayList<>();
        banks.add(bank);
        return banks;
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Picks the list's only row, once the list shows, and returns to the screen that opened it. */
    static <T extends Fragment> T pickOnly(MainActivity main, Class<T> screen) {
        Waits.until(() -> shown(main) instanceof BankSelectionFragment);
        BankSelectionFragment list = (BankSelectionFragment) shown(main);
        list.binding.bankRecycler.measure(0, 0);
        list.binding.bankRecycler.layout(0, 0, 480, 1000);
        list.binding.bankRecycler.getChildAt(0).performClick();
        Waits.until(() -> screen.isInstance(shown(main)));
        return screen.cast(shown(main));
    }
}
