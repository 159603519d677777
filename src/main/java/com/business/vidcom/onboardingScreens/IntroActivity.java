/*
 * Entry screen that chooses between onboarding and login using a stored flag. onCreate reads the
 * isFirstLogin preference, which defaults to true when absent. When the flag is false, the
 * activity starts LoginActivity and finishes itself. On a fresh start it places
 * OnboardingFragment2 in the frameLayout container.
 */
package com.business.vidcom.onboardingScreens;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.R;
import com.business.vidcom.authentication.LoginActivity;
import com.fenverix.PrefsStore;
import com.fenverix.ActivityIntroBinding;
import com.fenverix.OnboardingFragment2;

public class IntroActivity extends AppCompatActivity {
    public boolean isFirstLogin = true;
    public ActivityIntroBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        isFirstLogin = PrefsStore.getBoolean2(this, "isFirstLogin", true);
        if(isFirstLogin == false){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one already added, so this check avoids stacking a second copy.
        if (savedInstanceState == null) loadFragment(new OnboardingFragment2(), new Bundle());
    }

    /**
     * Attaches the bundle as the fragment's arguments, then adds it over anything already in
     * frameLayout and records the transaction on the back stack, so a Back press pops it and
     * removes this fragment.
     */
    public final void loadFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
