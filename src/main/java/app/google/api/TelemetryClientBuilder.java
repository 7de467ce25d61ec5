/*
 * Builds the zap client for an API whose options are TelemetryLoggingOptions: buildClient casts
 * the extra options to that type and hands them, with the context, looper, settings and both
 * connection listeners, to the zap constructor. Unlike GoogleApiClientBuilder, it forwards the
 * options to the client rather than dropping them, and it takes the internal ConnectionCallbacks
 * and OnConnectionFailedListener types.
 */
package app.google.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

/** Builder to build ZAP client. */
public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public com.google.android.gms.common.api.Api.Client buildClient(Context context,
                                                                    Looper looper,
                                                                    ClientSettings clientSettings,
                                                                    Object extraOptions,
                                                                    ConnectionCallbacks connectionCallbacks,
                                                                    OnConnectionFailedListener connectionFailedListener) {
        // A null options value passes this cast unchanged, while any type other than
        // TelemetryLoggingOptions throws ClassCastException before the client is built.
        TelemetryLoggingOptions telemetryLoggingOptions = (TelemetryLoggingOptions) extraOptions;
        return new zap(
                context, looper, clientSettings, telemetryLoggingOptions,
                connectionCallbacks, connectionFailedListener
        );
    }
}
