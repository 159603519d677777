package com.fenverix;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.business.vidcom.authentication.LoginActivity;

/**
 * The intro page shown on the first start. Its button records that the intro was seen, so that
 * IntroActivity sends later starts straight to login, and opens the login screen.
 */
public class OnboardingFragment2 extends Fragment {

    public FragmentOnboardingBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false);
        binding.getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.setBoolean(requireContext(), "isFirstLogin", false);
                startActivity(new Intent(requireActivity(), LoginActivity.class));
                requireActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
