package app.location;

import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsResultCallback extends zzaa {
	public final SettingsResultHolder holder;

	public SettingsResultCallback(final SettingsResultHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void zzb(LocationSettingsResult locationSettingsResult) {
		// Forwards the result unchanged, whatever its status.
		holder.setResult(locationSettingsResult);
	}

}
