package com.zentetor.thermalsdk.image.fusion;

/**
 * The MSX setting of a fusion: its strength, from 0 (weakest) to 1.0 (strongest).
 */
public final class Msx {
    public final double strength;

    private Msx(double strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "Msx{strength=" + strength + '}';
    }
}
