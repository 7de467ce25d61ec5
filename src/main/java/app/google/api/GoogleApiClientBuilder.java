/*
 * Builds the client for an API registered without options: buildClient casts the options it
 * receives and returns a zah bound to the given context, looper, settings and both connection
 * callbacks.
 */
package app.google.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

public final class GoogleApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                  Object options, GoogleApiClient.ConnectionCallbacks callbacks,
                                  GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast accepts only NoOptions or null, so any other options type throws
        // ClassCastException here before a client is built.
        Api.ApiOptions.NoOptions apiOptions = (Api.ApiOptions.NoOptions) options;
        return new zah(context, looper, clientSettings, callbacks, failedListener);
    }
}
