/*
 * Checked exception carrying a BleExceptionType for branching on failure kind; only the
 * two-argument constructor sets a message.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

final class BleException extends Exception {

    private final BleExceptionType type;

    public BleException(BleExceptionType type) {
        super();
        this.type = type;
    }

    public BleException(BleExceptionType type, String message) {
        super(message);
        this.type = type;
    }

    public BleExceptionType getType() {
        return type;
    }
}
