/*
 * Call that hands its PendingIntent to the client's zzx method, with zzbb.a applied to this call
 * and null as the third argument; PendingIntentCall operation 3 uses the same method with a task
 * source instead.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class RemovePendingIntentRequest extends BaseLocationMethod {

	public final PendingIntent pendingIntent;

	public RemovePendingIntentRequest(final GoogleApiClient googleApiClient, final PendingIntent pendingIntent) {
		super(googleApiClient);
		this.pendingIntent = pendingIntent;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzx(pendingIntent, zzbb.a(this), null);
	}
}
