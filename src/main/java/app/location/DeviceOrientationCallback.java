/*
 * Receives orientation updates and posts each one to the listener in listenerHolder through a
 * DeviceOrientationNotifier.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.zzs;

public final class DeviceOrientationCallback extends zzs {
    public ListenerHolder listenerHolder;

    @Override
    public final void zzd(DeviceOrientation deviceOrientation) {
        ListenerHolder listenerHolder;
        // The field is read under the lock, but notifying runs outside it, so a slow listener
        // holds no lock.
        synchronized (this) {
            listenerHolder = this.listenerHolder;
        }
        listenerHolder.notifyListener(new DeviceOrientationNotifier(deviceOrientation));
    }
}
