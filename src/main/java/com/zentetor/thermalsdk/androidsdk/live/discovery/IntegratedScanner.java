/*
 * Reports the device's built-in camera to a discovery listener. The constructor asks native code
 * once for a model id, and a non-null id is taken to mean the service is present. scan only stores
 * the listener. Each later poll then either announces the camera the first time or, when there is
 * no service, reports the interface as unsupported. scan must be called before poll, because poll
 * uses the listener directly.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.content.Context;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class that handles discovery of the integrated camera
 */

final class IntegratedScanner implements CameraScanner {
    
    private final boolean leptonServiceIsPresent;
    private final String serviceReportedModelId;
    private DiscoveryEventListener discoveryListener;
    private Identity integratedLeptonIdentity;

    public IntegratedScanner(Context uiContext) {
        // This single native result drives both final fields. Null means the service is absent.
        serviceReportedModelId = nativeGetModelIdIfServiceIsPresent(uiContext);
        leptonServiceIsPresent = (serviceReportedModelId != null);
    }

    @Nullable
    private static native String nativeGetModelIdIfServiceIsPresent(Context uiContext);


    @Override
    public void close() {
        stop();
    }

    @Override
    public void poll() {
        if (leptonServiceIsPresent) {
            // The identity is built and announced only once. Later polls do nothing while the
            // service is present.
            if (integratedLeptonIdentity == null) {
                integratedLeptonIdentity = new Identity(CommunicationInterface.INTEGRATED,
                        CameraType.GENERIC, serviceReportedModelId, null);
                discoveryListener.onCameraFound(new DiscoveredCamera(integratedLeptonIdentity));
            }
        } else {
            // With no service, every poll sends this same error again.
            discoveryListener.onDiscoveryError(CommunicationInterface.INTEGRATED,
                    DiscoveryErrorCode.INTERFACE_NOT_SUPPORTED.toErrorCode());
        }
    }

    @Override
    public void scan(@NotNull DiscoveryEventListener discoveryListener) {
        this.discoveryListener = discoveryListener;
    }

    @Override
    public void stop() {
    }
}
