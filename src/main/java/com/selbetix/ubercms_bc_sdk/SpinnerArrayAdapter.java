package com.selbetix.ubercms_bc_sdk;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The onboarding form's spinners: the first row is the placeholder ("Select ..."), not a choice. */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

    public SpinnerArrayAdapter(Context context, int layout, String[] items) {
        super(context, layout, items);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
