/*
 * Passes the LocationSettingsResult from the remote reply straight to a ResultHolder, untouched
 * and whatever its status; unlike SettingsResultTaskCallback, it never turns a failing status into
 * an error.
 */
package app.location;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsResultCallback extends zzaa {
	public final BaseImplementation.ResultHolder<LocationSettingsResult> holder;

	public SettingsResultCallback(final BaseImplementation.ResultHolder<LocationSettingsResult> holder) {
		this.holder = holder;
	}

	@Override
	public final void zzb(LocationSettingsResult locationSettingsResult) {
		holder.setResult(locationSettingsResult);
	}

}
