package com.zentetor.thermalsdk.live;

/**
 * Parameters that can be used during the connect procedure to alter the behavior of the connection process, for example the time-out
 */

public class ConnectParameters {
    private final long useDefaultTimeout = -1;
    public final long timeout;
    public boolean noStream = false;

    public ConnectParameters(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Creates a ConnectParameters-object with default settings
     */

    public ConnectParameters() {
        // Stores -1, the same value as useDefaultTimeout, while noStream stays false.
        this.timeout = -1;
    }
}
