/*
 * Builds a Google API client by casting the options and returning a SignInClientImpl. That client
 * gets the given context, looper, settings and callbacks, plus a bundle derived from the settings.
 */
package com.fenverix;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class ClientBuilderFactory extends Api.AbstractClientBuilder {

    /**
     * Builds a new client for the given settings.
     *
     * @param options expected to be a {@link TransactionOptions}.
     * @return The new client object.
     */
    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings ClientSettings,
            Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Throws ClassCastException when options is any other type; a null value passes the cast.
        TransactionOptions transactionOptions = (TransactionOptions) options;

        return new SignInClientImpl(
                context,
                looper,
                true,
                ClientSettings,
                SignInClientImpl.createBundleFromClientSettings(ClientSettings),
                connectionCallbacks,
                connectionFailedListener);
    }
}
