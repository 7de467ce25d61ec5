/*
 * Base for location calls queued on a GoogleApiClient: each subclass supplies doExecute, while
 * this class binds every call to the zzbi.zzb API and reports failures as plain Status results.
 */
package app.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzbi;

public abstract class BaseLocationMethod extends BaseImplementation.ApiMethodImpl {
	public BaseLocationMethod(final GoogleApiClient googleApiClient) {
		super(zzbi.zzb, googleApiClient);
	}

	@Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
	public final Result createFailedResult(final Status status) {
		// Status is itself a Result, so a failure is reported as the failing status with no
		// wrapper.
		return status;
	}

	@Override // com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
	public final void setResult(final Object result) {
		// The cast means a value that is not a Result throws ClassCastException before it reaches
		// the holder.
		setResult((Result) result);
	}
}
