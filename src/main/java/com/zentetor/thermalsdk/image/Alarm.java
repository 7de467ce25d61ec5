package com.zentetor.thermalsdk.image;

/**
 * Alarm
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
abstract class Alarm {

    // Every getter returns a fixed value and every setter stores nothing, so values that are set
    // are never read back.
    public Alarm() {
    }

    /**
     * Get name
     *
     * @return Name or <code>null</code>
     */
    public String getName() {
        return null;
    }

    /**
     * Set name
     *
     * @param name Name or <code>null</code>
     */
    public void setName(String name) {
    }

    /**
     * Is isotherm indication enabled
     *
     * @return Boolean
     */
    public boolean isIsoIndication() {
        return false;
    }

    /**
     * Set isotherm indication
     */
    public void setIsoIndication() {
    }

    /**
     * Is isotherm coverage enabled
     *
     * @return Boolean
     */
    public boolean isIsoCoverage() {
        return false;
    }

    /**
     * Set iso coverage
     *
     * @param isoCoverage Boolean
     */
    public void setIsoCoverage(boolean isoCoverage) {
    }
}
