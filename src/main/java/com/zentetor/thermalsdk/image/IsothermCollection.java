package com.zentetor.thermalsdk.image;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Managing isotherms. Used for adding, removing, clearing an isotherm to or from an image.
 * There should be only one instance of this class bound to each ThermalImage.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class IsothermCollection {
    // Compared by reference against an isotherm's own mThermalImage in contains and remove.
    // Isotherm ids are looked up in this image only.
    private ThermalImage mThermalImage;

    /**
     * Adds an isotherm to image.
     *
     * @param isoHolder An object containing the isotherm parameters. Use the builder mode to create
     *                  this object.
     *
     * @return The isotherm object created from the supplied parameters.
     */
    public Isotherm add(@NotNull Isotherm.IsothermHolder isoHolder) {
        // Each branch reads only the holder fields that belong to its type. A holder from
        // Builder.build has all other fields set to null. A null type throws NullPointerException
        // at the switch instead of reaching the default branch.
        switch (isoHolder.type) {
            case ABOVE:
                return addIsothermAboveCustomColorNative(isoHolder.cutoff,
                        isoHolder.customColor,
                        isoHolder.blendingMode);
            case BELOW:
                return addIsothermBelowCustomColorNative(isoHolder.cutoff,
                        isoHolder.customColor,
                        isoHolder.blendingMode);
            case INTERVAL:
                return addIsothermIntervalCustomColorNative(isoHolder.intervalLow,
                        isoHolder.intervalHigh,
                        isoHolder.customColor,
                        isoHolder.blendingMode);
            // These native parameters are declared non-null, but Builder.build only range-checks
            // humidity values and does not require them. Callers should therefore set air
            // humidity, alarm level and atmospheric temperature before adding.
            case HUMIDITY:
                return addIsothermHumidityCustomColorNative(isoHolder.airHumidity,
                        isoHolder.airHumidityAlarmLevel,
                        isoHolder.atmosphericTemperature,
                        isoHolder.customColor,
                        isoHolder.blendingMode);
            // The same precondition applies here: indoor and outdoor temperatures and the
            // insulation factor are declared non-null, but build does not require them.
            case INSULATION:
                return addIsothermInsulationCustomColorNative(isoHolder.indoorAirTemperature,
                        isoHolder.outdoorAirTemperature,
                        isoHolder.insulationFactor,
                        isoHolder.customColor,
                        isoHolder.blendingMode);
            // Only reachable if IsothermType gains a value that has no case above.
            default:
                throw new RuntimeException("Invalid or unknown isotherm type");
        }
    }

    private native Isotherm addIsothermAboveCustomColorNative(@NotNull ThermalValue cutoff,
                                                              @NotNull CustomColor customColor,
                                                              BlendingMode blendingMode);

    private native Isotherm addIsothermBelowCustomColorNative(@NotNull ThermalValue cutoff,
                                                              @NotNull CustomColor customColor,
                                                              BlendingMode blendingMode);

    private native Isotherm addIsothermHumidityCustomColorNative(@NotNull Float airHumidity,
                                                                 @NotNull Float airHumidityAlarmLevel,
                                                                 @NotNull ThermalValue atmosphericTemperature,
                                                                 @NotNull CustomColor customColor,
                                                                 BlendingMode blendingMode);

    private native Isotherm addIsothermInsulationCustomColorNative(@NotNull ThermalValue indoorAirTemperature,
                                                                   @NotNull ThermalValue outdoorAirTemperature,
                                                                   @NotNull Float insulationFactor,
                                                                   @NotNull CustomColor customColor,
                                                                   BlendingMode blendingMode);

    private native Isotherm addIsothermIntervalCustomColorNative(@NotNull ThermalValue intervalLow,
                                                                 @NotNull ThermalValue intervalHigh,
                                                                 @NotNull CustomColor customColor,
                                                                 BlendingMode blendingMode);

    /**
     * Removes all isotherms from collection.
     */
    public native void clear();

    /**
     * Checks if a specific isotherm is in this collection.
     *
     * @param isotherm The isotherm to check for.
     *
     * @return True if this collection contains the specified isotherm, false otherwise.
     */
    public boolean contains(@NotNull Isotherm isotherm) {
        // An isotherm from another image is rejected before its id is used, because the same id
        // value could refer to a different isotherm in this collection.
        if (mThermalImage != isotherm.mThermalImage) {
            throw new IllegalArgumentException("Provided isotherm belongs to another image");
        }
        return containsNative(isotherm.isoId);
    }

    private native boolean containsNative(int isoId);

    /**
     * Gets all isotherms in the collection.
     *
     * @return All isotherms present in the collection.
     */
    public List<Isotherm> getAll() {
        // Arrays.asList returns a fixed-size list backed by the array. add and remove on it throw
        // UnsupportedOperationException. To change the collection, use add, remove or clear on
        // this class.
        return Arrays.asList(getAllNative());
    }

    private native Isotherm[] getAllNative();

    /**
     * Gets custom color palette 1.
     *
     * @return Custom color palette set on palette 1.
     */
    public native CustomColor getCustomColorPalette1();

    /**
     * Gets custom color palette 2.
     *
     * @return Custom color palette set on palette 2.
     */
    public native CustomColor getCustomColorPalette2();

    /**
     * Removes an isotherm from the collection.
     *
     * @param isotherm The isotherm to be removed.
     */
    public void remove(@NotNull Isotherm isotherm) {
        // This is the same ownership check as in contains, done before the id is handed to native
        // removal.
        if (mThermalImage != isotherm.mThermalImage) {
            throw new IllegalArgumentException("Provided isotherm belongs to another image");
        }
        removeNative(isotherm.isoId);
    }

    private native void removeNative(int isoId);

    /**
     * Queries the number of isotherms currently added.
     *
     * @return The number of isotherms in this collection.
     */
    public native int size();
}
