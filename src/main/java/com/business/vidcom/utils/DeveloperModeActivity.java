package com.business.vidcom.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.business.vidcom.R;

/**
 * Opened in place of a screen that found developer options on: it tells the user to turn them
 * off.
 */
public class DeveloperModeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_mode);
    }
}
