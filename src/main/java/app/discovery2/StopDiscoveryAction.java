/*
 * RxJava Action that runs one teardown step chosen by kind. Kind 0 destroys a reachable camera, 1
 * stops camera discovery, 2 stops Meterlink discovery, 3 stops the heartbeat service, 4 logs and
 * tells a discovery listener that discovery stopped, and any other value hides a busy spinner.
 */
package app.discovery2;

import android.util.Log;

import com.zentetor.torteno.helper.BusySpinner;
import com.zentetor.supportlib.model.ReachableNetworkCamera;
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider;
import com.zentetor.supportlib.thermalsdk.provider.MeterlinkDiscoverProvider;
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraDiscoveryProvider;
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService;

import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public final class StopDiscoveryAction implements Action {

    public final int kind;

    public final Object target;

    /**
     * target must be the type that kind expects, otherwise run throws ClassCastException.
     */
    public StopDiscoveryAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ReachableNetworkCamera) target).destroy();
                return;
            case 1:
                ((CameraDiscoverProvider) target).stopDiscovery();
                return;
            case 2:
                ((MeterlinkDiscoverProvider) target).stopDiscovery();
                return;
            case 3:
                ((NetworkCameraDiscoveryProvider) target).heartbeatService.stop().blockingAwait(5L, TimeUnit.SECONDS);
                return;
            case 4:
                // The log line is written before the listener is notified, so it comes before any
                // work the listener does.
                NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener networkCameraDiscoveryListener = (NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener) target;
                Log.d(NetworkCameraDiscoveryProvider.logTag, "Network camera discovering stopped");
                networkCameraDiscoveryListener.discoveryStopped();
                return;
            default:
                ((BusySpinner) target).hideBusyState();
                return;
        }
    }
}
