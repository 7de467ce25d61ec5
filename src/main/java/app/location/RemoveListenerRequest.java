/*
 * Call that passes client.zzv a ListenerKey built from the LocationListener with the tag
 * "LocationListener" and the flag true. Since keys match by listener and tag, only an entry added
 * with that same listener object and tag is affected.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationListener;

public final class RemoveListenerRequest extends BaseLocationMethod {
	public final LocationListener listener;

	public RemoveListenerRequest(final GoogleApiClient googleApiClient, final LocationListener locationListener) {
		super(googleApiClient);
		this.listener = locationListener;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzv(ListenerHolders.createListenerKey(listener, "LocationListener"), true, zzbb.a(this));
	}
}
