/*
 * Supplies the three KYC form pages to a ViewPager, with TITLES giving both the page count and
 * each tab's label.
 */
package com.fenverix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.business.vidcom.onBoarding.fragment.OutletFragment;

/**
 * The pages of KycModeActivity, one per form stage: basic details (stage 6), residential address
 * (stage 7) and the outlet (stage 8).
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Basic Details", "Address", "Outlet"};

    public OnboardingPagerAdapter(FragmentManager fm) {
        // Only the page on screen reaches the resumed state; the pages beside it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to the outlet page.
        if (position == 0) {
            return new RegistrationFragment2();
        } else if (position == 1) {
            return new AddressFormFragment();
        }
        return new OutletFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
