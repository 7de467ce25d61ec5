/*
 * Makes a failed call's result the failing Status itself, so subclasses such as ServiceExecuteCall
 * deliver the same Result type whether they succeed or fail.
 */
package app.google.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Generic method logic template */
public abstract class StatusApiMethod extends ApiMethodBase {

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    public StatusApiMethod(Api api, GoogleApiClient apiClient) {
        super(api, apiClient);
    }
}
