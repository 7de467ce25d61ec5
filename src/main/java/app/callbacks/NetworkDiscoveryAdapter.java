/*
 * Turns RxJava-style one-argument callbacks into calls on a network camera discovery listener:
 * kind 0 receives an error and any other kind receives the subscription's Disposable. Both paths
 * return Unit.
 */
package app.callbacks;

import android.util.Log;

import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraDiscoveryProvider;
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkDiscoveryAdapter implements Function1 {
    public final int kind;
    public final NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener listener;

    public NetworkDiscoveryAdapter(NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // Whatever the throwable's cause, the listener is always given a
                // PermissionNotGrantedException.
                Throwable error = (Throwable) obj;
                NetworkCameraDiscoveryProvider.Companion companion = NetworkCameraDiscoveryProvider.Companion;
                listener.onError(new NetworkCameraDiscoveryProvider.PermissionNotGrantedException());
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 must receive a Disposable or the cast throws; the start is
                // logged before the listener is told.
                Disposable disposable = (Disposable) obj;
                Log.d(NetworkCameraDiscoveryProvider.logTag, "Network camera discovering started");
                listener.discoveryStarted();
                return Unit.INSTANCE;
            }
        }
    }
}
