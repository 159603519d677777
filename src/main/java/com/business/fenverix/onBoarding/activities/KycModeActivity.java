/*
 * Hosts the KYC steps as pages of a ViewPager whose tabs cannot be tapped, and opens the page that
 * matches OnboardingRouter.stage. Its views are exposed through static fields so other code can
 * switch pages with selectTab. onCreate and onResume point those fields at this instance, and
 * onDestroy clears them only if they still do. Back moves one page left, and from the first page
 * leaves for Retailerform.
 */
package com.business.fenverix.onBoarding.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.business.fenverix.R;
import com.google.android.material.tabs.TabLayout;
import com.fenverix.ActivityHelper;
import com.fenverix.OnboardingPagerAdapter;
import com.fenverix.OnboardingRouter;

public class KycModeActivity extends AppCompatActivity {

    /**
     * These fields are static so the static selectTab can reach them; they point at the views of
     * the instance last created or resumed until that instance is destroyed.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static OnboardingPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_mode);
        ActivityHelper.setUp(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // tabs consume touches so they cannot be switched by tapping
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> true);
        }

        // Stages 6, 7 and 8 open pages 0, 1 and 2; for example, stage 7 opens the second page, and
        // any other stage leaves the pager on page 0.
        if (OnboardingRouter.stage == 6) {
            selectTab(0);
        } else if (OnboardingRouter.stage == 7) {
            selectTab(1);
        } else if (OnboardingRouter.stage == 8) {
            selectTab(2);
        }
    }

    public static void selectTab(int i) {

        if (viewPager == null || tabLayout == null) {
            return;
        }
        // setupWithViewPager runs after setCurrentItem so the rebuilt tab row selects page i.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(i);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Re-points the static fields at this instance's views whenever it returns to the
        // foreground.
        pagerAdapter = (OnboardingPagerAdapter) viewPager.getAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing against this instance's pager keeps the references when a newer instance has
        // already taken them over.
        if (viewPager == findViewById(R.id.viewPager)) {
            tabLayout = null;
            viewPager = null;
            pagerAdapter = null;
        }
    }

    @Override
    public void onBackPressed() {

        // For example, on page 2 back scrolls smoothly to page 1; only page 0 finishes and opens
        // Retailerform with type "retailer".
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else {
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
        }
    }

}
