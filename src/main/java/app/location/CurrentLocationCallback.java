/*
 * One-shot location callback: the first LocationResult completes the task with its last location,
 * and the callback then asks client to drop its own registration.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCallback extends LocationCallback {
	public final zzdz client;
	public final TaskCompletionSource taskSource;

	public CurrentLocationCallback(final zzdz client, final com.google.android.gms.tasks.TaskCompletionSource taskSource) {
		this.taskSource = taskSource;
		this.client = client;
	}

	@Override
	public final void onLocationResult(final LocationResult locationResult) {
		// trySetResult, unlike setResult, does not throw when a later result arrives after the
		// task is already complete.
		taskSource.trySetResult(locationResult.getLastLocation());
		try {
			// ListenerKey matches by listener and tag, so this finds only a registration made with
			// this same instance under "GetCurrentLocation"; the removal's own task is discarded
			// and a RemoteException is ignored, so the result stays in place.
			client.zzw(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource<>());
		} catch (RemoteException ignored) {
		}
	}
}
