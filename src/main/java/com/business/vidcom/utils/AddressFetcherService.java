package com.business.vidcom.utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of the location in the LOCATION_DATA_EXTRA extra with the Geocoder and
 * sends it to the ResultReceiver in the RECEIVER extra: result code 0 with the address under
 * RESULT_DATA_KEY and its postal code under "pincode", or 1 with the reason.
 */
public class AddressFetcherService extends IntentService {

    public AddressFetcherService() {
        super("AddressFetcherService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("RECEIVER");
        Location location = intent.getParcelableExtra("LOCATION_DATA_EXTRA");
        if (receiver == null) {
            return;
        }
        Bundle result = new Bundle();
        if (location == null) {
            result.putString("RESULT_DATA_KEY", "No location data provided");
            receiver.send(1, result);
            return;
        }
        List<Address> addresses = null;
        try {
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            result.putString("RESULT_DATA_KEY", "No address found");
            receiver.send(1, result);
            return;
        }
        Address address = addresses.get(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
        }
        result.putString("RESULT_DATA_KEY", lines.toString());
        result.putString("pincode", address.getPostalCode());
        receiver.send(0, result);
    }
}
