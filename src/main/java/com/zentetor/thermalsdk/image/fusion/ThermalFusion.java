package com.zentetor.thermalsdk.image.fusion;

import com.zentetor.thermalsdk.image.ThermalValue;

/**
 * The thermal-fusion setting: values below {@link #below} and above {@link #above} are shown
 * thermal, the rest visual.
 */
public final class ThermalFusion {
    public final ThermalValue below;

    public final ThermalValue above;

    private ThermalFusion(ThermalValue below, ThermalValue above) {
        this.below = below;
        this.above = above;
    }

    @Override
    public String toString() {
        return "ThermalFusion{below=" + below + ", above=" + above + '}';
    }
}
