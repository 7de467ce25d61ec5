/*
 * Location-update request for a listener kept in a ListenerHolder. doExecute wraps the holder in a
 * fresh ListenerHolderCall of type 0 and passes it with the LocationRequest to zzdz.zzs, so later
 * events read the holder through that wrapper.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;

public final class ListenerUpdatesRequest extends BaseLocationMethod {
	public final ListenerHolder listenerHolder;
	public final LocationRequest request;

	public ListenerUpdatesRequest(final GoogleApiClient googleApiClient, final ListenerHolder listenerHolder, final LocationRequest request) {
		super(googleApiClient);
		this.listenerHolder = listenerHolder;
		this.request = request;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzs(new ListenerHolderCall(listenerHolder, 0), request, zzbb.a(this));
	}

}
