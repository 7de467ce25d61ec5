/*
 * Base for the sign-in calls, bound to Auth.GOOGLE_SIGN_IN_API.
 */
package app.signin;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class SignInResultMethod extends BaseImplementation.ApiMethodImpl {
	public SignInResultMethod(GoogleApiClient googleApiClient) {
		super(Auth.GOOGLE_SIGN_IN_API, googleApiClient);
	}

	@Override
	public final void setResult(Object obj) {
		// The cast selects the setResult(Result) overload instead of recursing. A non-Result
		// argument throws ClassCastException.
		setResult((Result) obj);
	}
}
