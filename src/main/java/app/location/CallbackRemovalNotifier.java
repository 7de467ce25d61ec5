/*
 * Notifier that LocationCallbackDispatcher posts when the remote side signals zzf; once the holder
 * runs it, it calls zzc on the dispatcher's zzdr provider.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

public final class CallbackRemovalNotifier implements ListenerHolder.Notifier {
    public final LocationCallbackDispatcher owner;

    public CallbackRemovalNotifier(LocationCallbackDispatcher locationCallbackDispatcher) {
        this.owner = locationCallbackDispatcher;
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void notifyListener(Object listener) {
        LocationCallback callback = (LocationCallback) listener;
        // The listener itself is never called; only the provider is told. Because
        // onNotifyListenerFailed is empty, a cleared holder skips this step silently.
        this.owner.holderProvider.zzc();
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void onNotifyListenerFailed() {
    }
}
