package com.zentetor.thermalsdk.live;

/**
 * Signal strength related to wireless connectivity
 */

public enum SignalStrength {
    /**
     * Constant order defines ordinal(), so reordering or inserting constants changes those values.
     */
    DISCOVERABLE, EXCELLENT, FAIR, WEAK, BAD
}
