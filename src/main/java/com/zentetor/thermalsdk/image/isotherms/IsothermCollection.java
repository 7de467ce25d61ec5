package com.zentetor.thermalsdk.image.isotherms;

import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * All isotherm storage is native. This class dispatches by type and checks that an isotherm
 * belongs to this collection's image.
 */
public class IsothermCollection {
    /**
     * Compared by reference with Isotherm.mThermalImage in contains and remove.
     */
    private ThermalImage mThermalImage;

    /**
     * Clears the collection and removes all isotherms.
     */
    public native void clear();

    /**
     * @param cutoff         The temperature.
     * @param color          The custom color.
     * @param isothermSource The blending mode.
     * @return added isotherm.
     */
    private native Isotherm addIsothermAboveCustomColorNative(ThermalValue cutoff, CustomColor color, BlendingMode isothermSource);

    /**
     * @param cutoff         The temperature.
     * @param color          The custom color.
     * @param isothermSource The blending mode.
     * @return added isotherm.
     */
    private native Isotherm addIsothermBelowCustomColorNative(ThermalValue cutoff, CustomColor color, BlendingMode isothermSource);

    /**
     * @param intervalLow    The lower border of the interval.
     * @param intervalHigh   The higher border of the interval.
     * @param color          The custom color.
     * @param isothermSource The blending mode.
     * @return added isotherm.
     */
    private native Isotherm addIsothermIntervalCustomColorNative(ThermalValue intervalLow, ThermalValue intervalHigh, CustomColor color, BlendingMode isothermSource);

    /**
     * @param airHumidity            Air humidity in [0; 100] range.
     * @param airHumidityAlarmLevel  Air humidity alarm level in [0; 100] range.
     * @param atmosphericTemperature The atmospheric temperature.
     * @param color                  The custom color.
     * @param isothermSource         The blending mode.
     * @return added isotherm.
     */
    private native Isotherm addIsothermHumidityCustomColorNative(Float airHumidity, Float airHumidityAlarmLevel, ThermalValue atmosphericTemperature, CustomColor color, BlendingMode isothermSource);

    /**
     * @param indoorAirTemperature  The indoor air temperature.
     * @param outdoorAirTemperature The outdoor air temperature.
     * @param insulationFactor      The insulation factor.
     * @param color                 The custom color.
     * @param isothermSource        The blending mode.
     * @return added isotherm.
     */
    private native Isotherm addIsothermInsulationCustomColorNative(ThermalValue indoorAirTemperature, ThermalValue outdoorAirTemperature, Float insulationFactor, CustomColor color, BlendingMode isothermSource);

    private native Isotherm[] getAllNative();

    private native boolean containsNative(int isoId);

    private native void removeNative(int isoId);

    public native CustomColor getCustomColorPalette1();

    public native CustomColor getCustomColorPalette2();

    public native int size();

    /**
     * @param isothermHolder A place holder for the settings.
     * @return added isotherm
     */
    public Isotherm add(@NotNull Isotherm.IsothermHolder isothermHolder) {
        // Switching on a null type throws NullPointerException, but a holder from Builder.build
        // never has a null type.
        switch (isothermHolder.type) {
            case ABOVE:
                return addIsothermAboveCustomColorNative(isothermHolder.cutoff, isothermHolder.customColor, isothermHolder.blendingMode);
            case BELOW:
                return addIsothermBelowCustomColorNative(isothermHolder.cutoff, isothermHolder.customColor, isothermHolder.blendingMode);
            case INTERVAL:
                return addIsothermIntervalCustomColorNative(isothermHolder.intervalLow, isothermHolder.intervalHigh, isothermHolder.customColor, isothermHolder.blendingMode);
            case HUMIDITY:
                return addIsothermHumidityCustomColorNative(isothermHolder.airHumidity, isothermHolder.airHumidityAlarmLevel, isothermHolder.atmosphericTemperature, isothermHolder.customColor, isothermHolder.blendingMode);
            case INSULATION:
                return addIsothermInsulationCustomColorNative(isothermHolder.indoorAirTemperature, isothermHolder.outdoorAirTemperature, isothermHolder.insulationFactor, isothermHolder.customColor, isothermHolder.blendingMode);
        }
        // Reached only if an IsothermType constant has no case above; all five current constants
        // return from the switch.
        throw new RuntimeException("Invalid or unknown isotherm type");
    }

    /**
     * @return All isotherms
     */
    public List<Isotherm> getAll() {
        // Arrays.asList returns a fixed-size list backed by the array. Calling add or remove on it
        // throws UnsupportedOperationException and does not change this collection.
        return Arrays.asList(getAllNative());
    }

    /**
     * @param isotherm the isotherm to check for.
     * @return true if the isotherm is part of this collection.
     */
    public boolean contains(@NotNull Isotherm isotherm) {
        // This is a reference comparison. An isotherm from another image throws instead of
        // returning false.
        if (mThermalImage != isotherm.mThermalImage) {
            throw new IllegalArgumentException("Provided isotherm belongs to another image");
        }
        return containsNative(isotherm.isoId);
    }

    /**
     * @param isotherm the isotherm, part of the collection, to remove.
     */
    public void remove(@NotNull Isotherm isotherm) {
        // The same ownership check runs before the id reaches native code, so a foreign isoId is
        // never passed to removeNative.
        if (mThermalImage != isotherm.mThermalImage) {
            throw new IllegalArgumentException("Provided isotherm belongs to another image");
        }
        removeNative(isotherm.isoId);
    }

}
