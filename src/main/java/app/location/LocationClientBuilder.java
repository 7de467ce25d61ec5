package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzdz;

public final class LocationClientBuilder extends Api.AbstractClientBuilder {
	@Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
		// The options argument is not passed to the client. Only the context, looper, settings
		// and the two listeners are.
		return new zzdz(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}
}
