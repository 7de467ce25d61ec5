/*
 * Base for image alarms with a name and two ISO flags, but each setter ignores its argument and
 * each getter returns a fixed default: null name, false flags.
 */
package com.zentetor.thermalsdk.image.alarms;

/**
 * Prototype for all alarms for a ThermalImage.
 */
abstract class Alarm {

    public Alarm() {
    }

    public void setName(String name) {
    }

    public void setIsoCoverage(boolean coverage) {
    }

    public void setIsoIndication() {
    }

    public String getName() {
        return null;
    }

    public boolean isIsoCoverage() {
        return false;
    }

    public boolean isIsoIndication() {
        return false;
    }
}
