/*
 * Carries one DeviceOrientation to a DeviceOrientationListener. ListenerHolder calls
 * notifyListener with its current listener, and the empty onNotifyListenerFailed means an update
 * for a cleared holder is simply dropped.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.DeviceOrientationListener;

public final class DeviceOrientationNotifier implements ListenerHolder.Notifier {
    public final DeviceOrientation orientation;

    public DeviceOrientationNotifier(DeviceOrientation deviceOrientation) {
        this.orientation = deviceOrientation;
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void notifyListener(Object listener) {
        ((DeviceOrientationListener) listener).onDeviceOrientationChanged(this.orientation);
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void onNotifyListenerFailed() {
    }
}
