/*
 * Location call that takes no arguments: doExecute casts the connected client to zzdz and invokes
 * zzB with zzbb.a applied to this object, and failures surface as plain Status results through
 * BaseLocationMethod.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

public final class FlushLocationsImpl extends BaseLocationMethod {
    public FlushLocationsImpl(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        ((zzdz) client).zzB(zzbb.a(this));
    }
}
