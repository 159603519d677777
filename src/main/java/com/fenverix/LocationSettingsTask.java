/*
 * A call object that asks a LocationClient to check a LocationSettingsRequest and passes itself as
 * the receiver of the result. If the call fails, createFailedResult builds a
 * LocationSettingsResult from the failure status alone.
 */
package com.fenverix;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.zzbi;

public final class LocationSettingsTask extends zzbi {

    public final LocationSettingsRequest request;

    public LocationSettingsTask(LocationSettingsApi api, ClientSettingsFactory apiMethodImpl, LocationSettingsRequest request, String logTag) {
        super(apiMethodImpl);

        this.request = request;
    }

    @Override
    public final void doExecute(ClientApi.FlowEvent client) {
        // The client must be a LocationClient; any other type throws ClassCastException here.
        LocationClient gmsClient = (LocationClient) client;
        gmsClient.checkSettings(this.request, this, null);
    }

    @Override
    public final OperationResult createFailedResult(Status status) {
        // The null second argument means a failed result carries a status but no settings states.
        return new LocationSettingsResult(status, null);
    }

}
