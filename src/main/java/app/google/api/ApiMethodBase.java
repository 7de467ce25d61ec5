/*
 * Holds the shared constructor for Google API method calls, passing the API and client up to
 * BaseImplementation.ApiMethodImpl unchanged.
 */
package app.google.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

/** Base method logic template for api */
public abstract class ApiMethodBase extends BaseImplementation.ApiMethodImpl {

    public ApiMethodBase(Api api, GoogleApiClient apiClient) {
        super(api, apiClient);
    }
}
