/*
 * Loader callbacks that finish SignInHubActivity once a zbc loader, built over every registered
 * GoogleApiClient, completes. On completion the activity's e and f fields go to setResult before
 * finish, and a loader reset does nothing.
 */
package app.signin;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SignInHubLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	public final SignInHubActivity hubActivity;

	public SignInHubLoaderCallbacks(SignInHubActivity hubActivity) {
		this.hubActivity = hubActivity;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		return new zbc(hubActivity, GoogleApiClient.getAllClients());
	}

	@Override
	public final void onLoadFinished(Loader loader, Object obj) {
		// The loaded value is Void and unused, since only completion matters.
		Void data = (Void) obj;
		hubActivity.setResult(hubActivity.e, hubActivity.f);
		hubActivity.finish();
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
