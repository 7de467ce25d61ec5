/*
 * Lists the leak kinds that GasQuantificationInput keeps in its leakType field.
 */
package com.zentetor.thermalsdk.image.quantification;

public enum GasLeakType {
    POINT,
    DIFFUSED,
    UNDEFINED
}
