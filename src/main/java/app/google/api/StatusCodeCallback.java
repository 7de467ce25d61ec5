/*
 * Receives the service's reply for one ServiceExecuteCall and completes that call by wrapping the
 * returned int status code in a new Status.
 */
package app.google.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusCodeCallback extends zaa {
    public final ServiceExecuteCall owner;

    public StatusCodeCallback(ServiceExecuteCall owner) {
        this.owner = owner;
    }

    @Override
    public final void zab(int statusCode) {
        owner.setResult(new Status(statusCode));
    }
}
