package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.fenverix.model.CommonListModel;

import java.util.ArrayList;

/**
 * The list to pick from ("list", shown as "fragmentName" says through BankListAdapter3). A pick
 * returns to the screen that opened the list and then tells the callback that screen registered.
 */
public class BankSelectionFragment extends Fragment {

    public static BankListCallback callback;
    public BankSelectionBinding binding;

    public static void setCallback(BankListCallback bankListCallback) {
        callback = bankListCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BankSelectionBinding.inflate(inflater, container, false);
        ArrayList<CommonListModel> list = (ArrayList<CommonListModel>) requireArguments().getSerializable("list");
        BankListAdapter3 adapter = new BankListAdapter3(list, requireArguments().getString("fragmentName"), requireContext());
        adapter.setListener(new BankListCallback() {
            @Override
            public void onOperatorSelected(String operatorName, String operatorId) {
                getParentFragmentManager().popBackStackImmediate();
                callback.onOperatorSelected(operatorName, operatorId);
            }

            @Override
            public void onBankSelected(String bankName, String bankCode, String ifsc) {
                getParentFragmentManager().popBackStackImmediate();
                callback.onBankSelected(bankName, bankCode, ifsc);
            }

            @Override
            public void onBillerSelected(CommonListModel model) {
                getParentFragmentManager().popBackStackImmediate();
                callback.onBillerSelected(model);
            }
        });
        binding.getRoot().setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.getRoot().setAdapter(adapter);
        return binding.getRoot();
    }
}
