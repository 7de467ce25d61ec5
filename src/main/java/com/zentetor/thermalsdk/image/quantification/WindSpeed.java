/*
 * Lists the wind classes that GasQuantificationInput keeps in its windSpeed field.
 */
package com.zentetor.thermalsdk.image.quantification;

public enum WindSpeed {
    CALM,
    NORMAL,
    HIGH,
    UNDEFINED
}
