/*
 * Call that hands a LocationRequest and a PendingIntent to the connected client's zzu method, with
 * zzbb.a applied to this call as the last argument. The constructor takes the request before the
 * intent, while zzu takes the intent first.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;

public final class PendingIntentUpdatesRequest extends BaseLocationMethod {
	public final PendingIntent intent;
	public final LocationRequest request;

	public PendingIntentUpdatesRequest(final GoogleApiClient googleApiClient, final LocationRequest locationRequest, final PendingIntent pendingIntent) {
		super(googleApiClient);
		this.intent = pendingIntent;
		this.request = locationRequest;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzu(intent, request, zzbb.a(this));
	}
}
