/*
 * Shows a screen whose layout comes from BarCodeScannerBinding; onCreate inflates it and sets its
 * root as the content view, and onResume only calls the superclass.
 */
package com.normevik.umangwebview.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenverix.BarCodeScannerBinding;

public class BarCodeScannerActivity extends AppCompatActivity {

    public BarCodeScannerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BarCodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }



    @Override
    public void onResume() {
        super.onResume();
    }

}
