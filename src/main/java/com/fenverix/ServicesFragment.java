/*
 * Shows two service tiles, each of which opens a new BluetoothAtmFragment with a short code under
 * "comingkey" and its own toolbar title. openSection rewrites the activity-wide toolbar and
 * navigation through MainActivity's static binding, so that binding must be set before this
 * fragment creates its view. It then replaces the container with the target fragment and records
 * the change on the back stack.
 */
package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;

public class ServicesFragment extends Fragment {
    public PageLayoutBinding binding;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no container, ignoring the arguments
        // passed in; the root is returned at the end.
        binding = PageLayoutBinding.inflate(getLayoutInflater());
        // Runs every time the view is recreated, including when the back stack pops back here, so
        // the shared title is restored.
        MainActivity.binding.toolbarTitle.setText("MATM SERVICES");

        binding.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The code string is handed to the target fragment unchanged through its
                // arguments.
                bundle.putString("comingkey", "BE");
                openSection(new BluetoothAtmFragment(), bundle, "ENQUIRY");

            }
        });

        binding.fifthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("comingkey", "CW");
                openSection(new BluetoothAtmFragment() , bundle, "WITHDRAWAL");
            }
        });
        return binding.getRoot();
    }

      public final void openSection(Fragment fragment, Bundle bundle, String title) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.container.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        // The back arrow is hidden as well, so going back relies on the system back action popping
        // the entry added below.
        MainActivity.binding.toolbarBack.setVisibility(View.GONE);


        // Arguments are set while the fragment is still new, before the transaction commits.
        fragment.setArguments(bundle);
        // getActivity() returns null once the fragment is detached, so this needs an attached
        // fragment.
        androidx.fragment.app.FragmentTransaction saa = getActivity().getSupportFragmentManager().beginTransaction();
        saa.replace(R.id.container, fragment);
        // The unnamed back stack entry lets back undo the replace and bring this fragment back.
        saa.addToBackStack(null);
        // commit() is scheduled rather than run immediately, so the new fragment is not attached
        // yet when this returns.
        saa.commit();
    }
}
