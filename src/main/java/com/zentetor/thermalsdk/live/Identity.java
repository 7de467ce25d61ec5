/*
 * Immutable value that names one discovered camera. Its four public final fields are set once in
 * the constructor and together decide equality, hashing and the debug text, with ipSettings as the
 * only field that may be null.
 */
package com.zentetor.thermalsdk.live;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Identifies a camera found by discovery: how it is reached, its type, its id on that interface and,
 * for network cameras, its IP settings.
 */
public class Identity
{
    @NotNull
    public final CommunicationInterface communicationInterface;
    @NotNull
    public final CameraType cameraType;
    @NotNull
    public final String deviceId;
    @Nullable
    public final IpSettings ipSettings;

    public Identity(@NotNull CommunicationInterface communicationInterface, @NotNull CameraType cameraType,
                    @NotNull String deviceId, @Nullable IpSettings ipSettings)
    {
        this.communicationInterface = communicationInterface;
        this.cameraType = cameraType;
        this.deviceId = deviceId;
        this.ipSettings = ipSettings;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Identity identity = (Identity) o;
        // Enums are compared by reference, and deviceId and ipSettings by Objects.equals, so two
        // identities whose ipSettings are both null count as equal. The getClass check means a
        // subclass instance never equals a plain Identity.
        return communicationInterface == identity.communicationInterface
                && cameraType == identity.cameraType
                && Objects.equals(deviceId, identity.deviceId)
                && Objects.equals(ipSettings, identity.ipSettings);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal identities hash alike and can
        // serve as keys in hash maps and sets.
        return Objects.hash(communicationInterface, cameraType, deviceId, ipSettings);
    }

    @Override
    public String toString()
    {
        return "Identity{communicationInterface=" + communicationInterface + ", cameraType=" + cameraType
                + ", deviceId='" + deviceId + "', ipSettings=" + ipSettings + '}';
    }
}
