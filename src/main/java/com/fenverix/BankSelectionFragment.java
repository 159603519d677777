package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.fenverix.model.CommonListModel;

import java.util.ArrayList;

/**
 * A list to pick one row from: the "list" argument shown as "fragmentName" says. The screen that
 * opens it sets the callback first; a pick closes this list and then tells that screen, so the
 * choice lands on the screen's view as it shows again.
 */
public class BankSelectionFragment extends Fragment {

    public static BankListCallback callback;
    public FragmentBankSelectionBinding binding;

    public static void setBankListCallback(BankListCallback bankListCallback) {
        callback = bankListCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBankSelectionBinding.inflate(inflater, container, false);
        ArrayList<CommonListModel> list = (ArrayList<CommonListModel>) requireArguments().getSerializable("list");
        BankListAdapter3 adapter = new BankListAdapter3(list, requireArguments().getString("fragmentName"), requireContext());
        adapter.setListener(new BankListCallback() {
            @Override
            public void onOperatorSelected(String operatorName, String operatorId) {
                close();
                callback.onOperatorSelected(operatorName, operatorId);
            }

            @Override
            public void onBankSelected(String bankName, String bankCode, String ifsc) {
                close();
                callback.onBankSelected(bankName, bankCode, ifsc);
            }

            @Override
            public void onCounterDepositBankSelected(String bankName, String template, String isSlip, String bankCode, String branch) {
                close();
                callback.onCounterDepositBankSelected(bankName, template, isSlip, bankCode, branch);
            }

            @Override
            public void onSettlementAccountSelected(String id, String userId, String bank, String payeeName, String accountNo,
                                                    String ifsc, String dateAdded, String verified, String status,
                                                    String transferType, String bankResponse, String passbook, String remarks) {
                close();
                callback.onSettlementAccountSelected(id, userId, bank, payeeName, accountNo, ifsc, dateAdded, verified,
                        status, transferType, bankResponse, passbook, remarks);
            }

            @Override
            public void onBillerSelected(CommonListModel model) {
                close();
                callback.onBillerSelected(model);
            }
        });
        binding.bankRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.bankRecycler.setAdapter(adapter);
        return binding.getRoot();
    }

    /** Back to the screen that opened the list, whose view is made again before the callback runs. */
    public final void close() {
        getParentFragmentManager().popBackStackImmediate();
    }
}
