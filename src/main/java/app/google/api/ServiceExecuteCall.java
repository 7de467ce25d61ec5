package app.google.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

/** Execute service method */
public final class ServiceExecuteCall extends StatusApiMethod {

    /**
     * The client must be a zah whose service is a zal, or the casts throw. The result comes later
     * through StatusCodeCallback.
     */
    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        ((zal) ((zah) client).getService())
                .zae(new StatusCodeCallback(this));
    }

    public ServiceExecuteCall(Api api, GoogleApiClient apiClient) {
        super(api, apiClient);
    }
}
