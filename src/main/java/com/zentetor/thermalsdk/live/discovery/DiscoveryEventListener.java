package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;

/**
 * Receives the events of a discovery scan.
 */
public interface DiscoveryEventListener
{
    /**
     * A camera was found.
     */
    void onCameraFound(DiscoveredCamera discoveredCamera);

    /**
     * A camera found earlier can't be seen any more.
     */
    void onCameraLost(Identity identity);

    /**
     * The scan on the given interface failed.
     */
    void onDiscoveryError(CommunicationInterface communicationInterface, ErrorCode errorCode);

    /**
     * The scan on the given interface has ended.
     */
    void onDiscoveryFinished(CommunicationInterface communicationInterface);
}
