/*
 * Holds one discovery result: an identity fixed at construction, plus optional wireless details
 * that can be attached or replaced later.
 */
package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data container for a discovered camera
 */
public class DiscoveredCamera
{
    @NotNull
    private final Identity identity;
    @Nullable
    private WirelessCameraDetails cameraDetails;

    public DiscoveredCamera(@NotNull Identity aIdentity)
    {
        // The details start as null until applyCameraDetailsFrom supplies them.
        this(aIdentity, null);
    }

    public DiscoveredCamera(@NotNull Identity aIdentity, @Nullable WirelessCameraDetails aCameraDetails)
    {
        identity = aIdentity;
        cameraDetails = aCameraDetails;
    }

    /**
     * Replaces any earlier details, and a null argument clears them; the identity is unaffected.
     */
    public void applyCameraDetailsFrom(WirelessCameraDetails cameraDetailsScan)
    {
        cameraDetails = cameraDetailsScan;
    }

    /**
     * @return additional details, if available, about the discovered camera
     */
    public WirelessCameraDetails getCameraDetails()
    {
        // May be null.
        return cameraDetails;
    }

    /**
     * @return the camera identity
     */
    public Identity getIdentity()
    {
        return identity;
    }
}
