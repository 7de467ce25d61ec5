/*
 * Call with a boolean fixed at construction that picks one of two client methods: zzy when the
 * flag is true and zzz when it is false, each given zzbb.a applied to this call.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class MockModeRequest extends BaseLocationMethod {
	public final boolean enabled;

	public MockModeRequest(final GoogleApiClient googleApiClient, final boolean enabled) {
		super(googleApiClient);
		this.enabled = enabled;
	}

	@Override
	public final void doExecute(final Api.AnyClient client) throws RemoteException {
		final zzdz locationClient = (zzdz) client;
		if (enabled) {
			locationClient.zzy(zzbb.a(this));
		} else {
			locationClient.zzz(zzbb.a(this));
		}
	}
}
