package com.zentetor.thermalsdk.live;

public abstract class AuthenticationResponse {
    /**
     * Authentication status of the DiscoveredCamera object
     * @see AuthenticationStatus
     */
    public final AuthenticationStatus authenticationStatus = AuthenticationStatus.UNKNOWN;

    /**
     * Defines the state for DiscoveredCamera AuthenticationStatus.
     * If user is not approved for the camera UNKNOWN status will stay until approval is in.
     * APPROVED status indicates that user can use the camera.
     */
    public enum AuthenticationStatus {
        /**
         * Declaration order fixes the ordinals: UNKNOWN 0, APPROVED 1, PENDING 2. Reordering
         * changes ordinal().
         */
        UNKNOWN,
        APPROVED,
        PENDING
    }
}
