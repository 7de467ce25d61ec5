package com.zentetor.thermalsdk.image.alarms;

/**
 * Collection of alarms.
 */
class AlarmCollection {

    /**
     * The class is package-private, so only code in the alarms package can construct it.
     */
    public AlarmCollection() {
    }
}
