package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * The shop's place, picked: the latitude and longitude it was given, which the agent may correct,
 * handed back as "latitude" and "longitude".
 */
public class MapsActivity extends CmsStepScreen {

    public EditText longitudeEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageTv.setText("Latitude, longitude of the shop");
        inputEt.setText(String.valueOf(getIntent().getDoubleExtra("latitude", 0)));
        longitudeEt = new EditText(this);
        longitudeEt.setText(String.valueOf(getIntent().getDoubleExtra("longitude", 0)));
        ((android.view.ViewGroup) inputEt.getParent()).addView(longitudeEt, 2);
    }

    @Override
    void confirm(String latitude) {
        setResult(RESULT_OK, new Intent().putExtra("latitude", Double.parseDouble(latitude))
                .putExtra("longitude", Double.parseDouble(longitudeEt.getText().toString().trim())));
        finish();
    }
}
