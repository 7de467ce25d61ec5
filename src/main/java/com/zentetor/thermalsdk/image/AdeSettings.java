/*
 * Holds the tuning values for one ADE color distribution as public, mutable floats that start from
 * fixed defaults. Instances are compared field by field with floatCompare and printed in
 * declaration order.
 */
package com.zentetor.thermalsdk.image;

public class AdeSettings extends ColorDistributionSettings {
    public float alphaNoise;
    public float betaLf;
    public float betaHf;
    public float betaMix;
    public float hpBlendingAmount;
    public float lowLimit;
    public float highLimit;
    public float headRoom;
    public float footRoom;
    public float gain;
    public float linearMix;

    /**
     * Sets every field explicitly, so a new instance starts from these values rather than from
     * zero. For example, lowLimit starts at 0.015 and highLimit at 0.9975.
     */
    public AdeSettings() {
        alphaNoise = 150.0f;
        betaLf = 200.0f;
        betaHf = 5000.0f;
        betaMix = 160.0f;
        hpBlendingAmount = 300.0f;
        lowLimit = 0.015f;
        highLimit = 0.9975f;
        headRoom = 1.0f;
        footRoom = 0.0f;
        gain = 6000.0f;
        linearMix = 0.0f;
    }

    /**
     * Takes the eleven values in the same order as the field declarations. All of them are float,
     * so swapping two arguments still compiles, and each caller must keep this order.
     */
    private AdeSettings(float alphaNoise, float betaLf, float betaHf, float betaMix, float hpBlendingAmount, float lowLimit,
                        float highLimit, float headRoom, float footRoom, float gain, float linearMix) {
        this.alphaNoise = alphaNoise;
        this.betaLf = betaLf;
        this.betaHf = betaHf;
        this.betaMix = betaMix;
        this.hpBlendingAmount = hpBlendingAmount;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.headRoom = headRoom;
        this.footRoom = footRoom;
        this.gain = gain;
        this.linearMix = linearMix;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal without comparing any fields.
        if (this == o) {
            return true;
        }
        // Because getClass must match exactly, a subclass instance never equals an AdeSettings,
        // even when every value is the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdeSettings that = (AdeSettings) o;

        // All eleven fields must pass floatCompare, and the first pair that fails ends the check
        // through short-circuit evaluation.
        return (floatCompare(that.alphaNoise, alphaNoise) &&
                floatCompare(that.betaLf, betaLf) &&
                floatCompare(that.betaHf, betaHf) &&
                floatCompare(that.betaMix, betaMix) &&
                floatCompare(that.hpBlendingAmount, hpBlendingAmount) &&
                floatCompare(that.lowLimit, lowLimit) &&
                floatCompare(that.highLimit, highLimit) &&
                floatCompare(that.headRoom, headRoom) &&
                floatCompare(that.footRoom, footRoom) &&
                        floatCompare(that.gain, gain) &&
                        floatCompare(that.linearMix, linearMix)
                );
    }

    @Override
    public int hashCode() {
        // Every field is a float that equals matches within a tolerance, so none can take part
        // in the hash. Any field added to this class must also be added to equals, to the
        // private constructor and to toString.
        return 0;
    }

    @Override
    public String toString() {
        // Floats print through Float.toString, so the default gain shows as 6000.0 and the default
        // lowLimit as 0.015.
        return "AdeSettings{" +
                "alphaNoise=" + alphaNoise +
                ", betaLf=" + betaLf +
                ", betaHf=" + betaHf +
                ", betaMix=" + betaMix +
                ", hpBlendingAmount=" + hpBlendingAmount +
                ", lowLimit=" + lowLimit +
                ", highLimit=" + highLimit +
                ", headRoom=" + headRoom +
                ", footRoom=" + footRoom +
                ", gain=" + gain +
                ", linearMix=" + linearMix +
                '}';
    }
}
