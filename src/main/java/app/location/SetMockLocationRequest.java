/*
 * Call that sends one Location, fixed at construction, to the connected client's zzA method with
 * zzbb.a applied to this call; failures come back as a Status through
 * BaseLocationMethod.createFailedResult.
 */
package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class SetMockLocationRequest extends BaseLocationMethod {
	public final Location location;

	public SetMockLocationRequest(final GoogleApiClient googleApiClient, final Location location) {
		super(googleApiClient);
		this.location = location;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		((zzdz) client).zzA(location, zzbb.a(this));
	}

}
