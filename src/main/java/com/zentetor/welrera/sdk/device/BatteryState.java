/*
 * Maps battery status codes onto enum constants; valueOf(int) converts a raw integer to a state
 * and falls back to INVALID when the integer has no matching position.
 */
package com.zentetor.welrera.sdk.device;

public enum BatteryState {
    DEVELOPER                           (0),
    DISCHARGING                         (1),
    CHARGING                            (2),
    CHARGING_SMART_PHONE                (3),
    FAULT                               (4),
    FAULT_HEAT                          (5),
    FAULT_BAD_CHARGER                   (6),
    CHARGING_SMART_PHONE_FAULT_HEAT     (7),
    CHARGE_ONLY                         (8),
    CHARGE_ONLY_PHONE                   (9),
    INVALID                             (0xff);
    public final int value;
    private BatteryState(int v) {
        value = v;
    }
    public int getValue() {return value;}
    /**
     * Indexes values() by ordinal, not by the value field: 2 gives CHARGING, while 10 (INVALID's
     * ordinal), 255 and negatives all give INVALID.
     */
    public static BatteryState valueOf(int value) {
        try {
            return BatteryState.values()[value];
        }
        catch(ArrayIndexOutOfBoundsException e) {
            return INVALID;
        }
    }
}
