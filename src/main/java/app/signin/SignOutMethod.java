/*
 * Runs a Google sign-in API call that invokes zbd on the zbe client's zbs service, with zba() and
 * a kind-1 SignInResultCallback. That callback's zbc passes the returned Status to setResult, and
 * a failed call also yields the bare Status.
 */
package app.signin;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbs;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignOutMethod extends SignInResultMethod {
	@Override
	public final Result createFailedResult(Status status) {
		return status;
	}

	@Override
	public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
		zbe clientImpl = (zbe) anyClient;
		((zbs) clientImpl.getService()).zbd(new SignInResultCallback(this, 1), clientImpl.zba());
	}

	public SignOutMethod(GoogleApiClient googleApiClient) {
		super(googleApiClient);
	}
}
