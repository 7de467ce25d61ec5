/*
 * Call that passes client.zzw a ListenerKey made from the LocationCallback with the tag
 * "LocationCallback" and the flag true. Because ListenerKey compares both listener and tag, only a
 * registration made with that same callback object and tag matches.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;

public final class LocationCallbackRequest extends BaseLocationMethod {
	public final LocationCallback callback;

	public LocationCallbackRequest(final GoogleApiClient googleApiClient, final LocationCallback locationCallback) {
		super(googleApiClient);
		this.callback = locationCallback;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzw(ListenerHolders.createListenerKey(callback, "LocationCallback"), true, zzbb.a(this));
	}
}
