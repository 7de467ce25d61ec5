/*
 * Callback shared by the three sign-in calls, with kind choosing which reply it handles: 0 takes
 * zbd for a SignInMethod, 1 takes zbc for a SignOutMethod, and 2 takes zbb for a
 * RevokeAccessMethod. Any other reply, or a kind that does not match, falls through to the zba
 * superclass. The callback field must be the subclass that matches kind, or the cast throws
 * ClassCastException.
 */
package app.signin;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zba;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Status;

public final class SignInResultCallback extends zba {
	public final int kind;
	public final SignInResultMethod callback;

	public SignInResultCallback(SignInResultMethod callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public void zbb(Status status) throws RemoteException {
		switch (kind) {
			case 2:
				((RevokeAccessMethod) callback).setResult(status);
				return;
			default:
				super.zbb(status);
		}
	}

	@Override
	public void zbc(Status status) throws RemoteException {
		switch (kind) {
			case 1:
				((SignOutMethod) callback).setResult(status);
				return;
			default:
				super.zbc(status);
		}
	}

	@Override
    public void zbd(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
		switch (kind) {
			case 0:
				SignInMethod signInMethod = (SignInMethod) callback;
				// A null account skips zbn but still produces a result that carries the status.
				if (googleSignInAccount != null) {
					zbn.zbc(signInMethod.context).zbe(signInMethod.options, googleSignInAccount);
				}
				signInMethod.setResult(new GoogleSignInResult(googleSignInAccount, status));
				return;
			default:
				super.zbd(googleSignInAccount, status);
		}
	}
}
