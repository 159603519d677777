package com.fenverix;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends ServiceApi.AbstractClientBuilder {

    /**
     * Builds a new client for the given settings.
     *
     * @param options expected to be a {@link TransactionOptions}.
     * @return The new client object.
     */
    @Override
    public final ServiceApi.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings ClientSettings,
            Object options,
            ClientSettingsFactory.ConnectionCallbacks connectionCallbacks,
            ClientSettingsFactory.ConnectionFailedListener connectionFailedListener) {
        // An options object of another type throws ClassCastException here. The cast value is not
        // passed on to the client.
        TransactionOptions transactionOptions = (TransactionOptions) options;

        // The client arguments come from ClientSettings via buildClientArgs, not from options.
        return new ClientImpl(
                context,
                looper,
                true,
                ClientSettings,
                ClientImpl.buildClientArgs(ClientSettings),
                connectionCallbacks,
                connectionFailedListener);
    }
}
