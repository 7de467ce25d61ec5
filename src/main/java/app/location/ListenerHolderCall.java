/*
 * Holds the current ListenerHolder for one registration. It serves as the zzdr provider that
 * dispatchers read on each event, and as a RemoteCall that unregisters by listener key. Reads and
 * swaps of the holder are synchronized, so accept and the dispatchers see the latest holder.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerHolderCall implements zzdr, RemoteCall {

	public final int type;
	public ListenerHolder listenerHolder;

	public ListenerHolderCall(final ListenerHolder holder, final int i) {
		type = i;
		listenerHolder = holder;
	}

	@Override
	public void accept(final Object obj, final Object obj2) throws RemoteException {
		final TaskCompletionSource source = (TaskCompletionSource) obj2;
		final zzdz client = (zzdz) obj;
		// Type 1 and every other type take the same steps.
		switch (type) {
			case 1: {
				final Api.ClientKey clientKey = zzbi.k;
				final ListenerHolder.ListenerKey listenerKey = zza().getListenerKey();
				// A cleared holder has no key; in that case no removal is sent and source is not
				// completed here.
				if (listenerKey != null) {
					client.zzD(listenerKey, source);
				}
				return;
			}
			default: {
				final ListenerHolder.ListenerKey listenerKey = zza().getListenerKey();
				if (listenerKey != null) {
					client.zzD(listenerKey, source);
				}
				return;
			}
		}
	}

	@Override
	public void zzc() {

	}

	@Override
	public synchronized ListenerHolder zza() {
		return listenerHolder;
	}

	@Override
	public synchronized void zzb(final ListenerHolder listenerHolder) {
		final ListenerHolder listenerHolder2 = this.listenerHolder;
		// Replacing the holder with a different one clears the old one first, so it stops
		// delivering; passing the current holder again changes nothing.
		if (listenerHolder2 != listenerHolder) {
			listenerHolder2.clear();
			this.listenerHolder = listenerHolder;
		}
	}
}
