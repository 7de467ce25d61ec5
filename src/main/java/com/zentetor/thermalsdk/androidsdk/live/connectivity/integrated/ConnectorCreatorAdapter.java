/*
 * Lets one owner object serve two roles: as a connector creator it builds a visual-camera
 * connector from the owner as a Context, and as a camera delegate it hands each frame to the owner
 * as an IntegratedVisualCameraConnector.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import android.content.Context;
import android.media.Image;

import com.zentetor.thermalsdk.live.connectivity.Connector;
import com.zentetor.thermalsdk.live.connectivity.ConnectorFactory;

public final class ConnectorCreatorAdapter
        implements ConnectorFactory.ConnectorCreator, VisualCameraModule.Delegate {

    /**
     * Each method casts owner to the type its role needs, so an owner of any other type makes that
     * call throw ClassCastException.
     */
    public final Object owner;

    public ConnectorCreatorAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public Connector create() {
        return ConnectorFactoryAndroidIntegratedHelper.newVisualCameraConnector((Context) owner);
    }

    @Override
    public void receivedVisualFrameWithTimestamp(Image image, long timestampMilliseconds) {
        ((IntegratedVisualCameraConnector) owner).deliverVisualData(image, timestampMilliseconds);
    }
}
