/*
 * Wires the integrated camera into the connector registry: the INTEGRATED interface is mapped to a
 * factory that builds a new visual camera connector for the given context on each request, and the
 * native side then registers its own service factory with the same context.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import android.content.Context;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.connectivity.Connector;
import com.zentetor.thermalsdk.live.connectivity.ConnectorFactory;

/**
 * Registers the integrated camera connector and the native service factory.
 */
final class ConnectorFactoryAndroidIntegratedHelper {
    private static native void nativeRegisterServiceFactory(Context context);

    public static void registerAndroidConnectors(Context context) {
        ConnectorFactory.getInstance().register(CommunicationInterface.INTEGRATED, () -> newVisualCameraConnector(context));
        nativeRegisterServiceFactory(context);
    }

    static Connector newVisualCameraConnector(Context context) {
        return new IntegratedVisualCameraConnector(context);
    }
}
