/*
 * Turns remote location events into notifiers posted on a ListenerHolder: results, availability
 * changes and the zzf signal each get their own notifier type.
 */
package app.location;

import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzv;

public final class LocationCallbackDispatcher extends zzv {
	public final zzdr holderProvider;

	public LocationCallbackDispatcher(final zzdr holderProvider) {
		this.holderProvider = holderProvider;
	}

	@Override
	public final void zzd(LocationResult locationResult) {
		// The holder is fetched again on every event, so a holder swapped through the provider
		// takes effect from the next event on.
		holderProvider.zza().notifyListener(new LocationResultNotifier(locationResult));
	}

	@Override
	public final void zze(LocationAvailability locationAvailability) {
		holderProvider.zza().notifyListener(new LocationAvailabilityNotifier(locationAvailability));
	}

	@Override
	public final void zzf() {
		holderProvider.zza().notifyListener(new CallbackRemovalNotifier(this));
	}

}
