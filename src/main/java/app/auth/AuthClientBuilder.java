/*
 * Builds the client for a Google Play services API by handing the context, looper, client settings
 * and both connection callbacks to a new zzam instance.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzam;

public final class AuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException if the API was registered with options of another
        // type; the cast value itself is not read afterwards.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new zzam(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
