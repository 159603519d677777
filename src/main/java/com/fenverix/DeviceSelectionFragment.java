package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

/**
 * The fingerprint device picker a screen shows in a frame of its own: the Yes Bank agent
 * onboarding opens it in its deviceFrame (with "KEY" "1") when no device is saved yet, or when its
 * device logo is tapped. The device chosen is saved as "AePSDeviceName", as the AEPS device
 * screen saves it, and handed to the onboarding screen, which shows its logo and captures with its
 * RD service; then the picker closes.
 */
public class DeviceSelectionFragment extends Fragment {

    public DeviceSelectBinding binding;
    /** "select" until a device is checked. */
    public String deviceName = "select";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceSelectBinding.inflate(inflater, container, false);
        binding.deviceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> deviceName = checkedId == R.id.mantraIris
                ? "MantraIris" : ((RadioButton) group.findViewById(checkedId)).getText().toString());
        binding.continueButton.setOnClickListener(v -> {
            if (deviceName.equalsIgnoreCase("select")) {
                DialogHelper2.showMessageDialog(requireActivity(), "Please Select Your Device");
                return;
            }
            PrefsStore.setString(requireContext(), "AePSDeviceName", deviceName);
            Fragment host = getParentFragmentManager().findFragmentById(R.id.container);
            if (host instanceof OnboardingFragment) {
                ((OnboardingFragment) host).deviceName = deviceName;
                ((OnboardingFragment) host).getSetDevice(deviceName);
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        return binding.getRoot();
    }
}
