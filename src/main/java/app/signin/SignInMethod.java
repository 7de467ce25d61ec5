/*
 * Runs the Google sign-in call: doExecute invokes zbe on the zbe client's zbs service with the
 * options and a kind-0 SignInResultCallback. That callback reads context and options back from
 * this object, passes any returned account with the options to zbn, and sets a GoogleSignInResult.
 * A failed call yields one with a null account.
 */
package app.signin;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbs;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignInMethod extends SignInResultMethod {
	public final Context context;
	public final GoogleSignInOptions options;

	public SignInMethod(GoogleApiClient googleApiClient, Context context,
	                    GoogleSignInOptions options) {
		super(googleApiClient);
		this.context = context;
		this.options = options;
	}

	@Override
	public final Result createFailedResult(Status status) {
		return new GoogleSignInResult(null, status);
	}

	@Override
	public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
		((zbs) ((zbe) anyClient).getService()).zbe(new SignInResultCallback(this, 0), options);
	}
}
