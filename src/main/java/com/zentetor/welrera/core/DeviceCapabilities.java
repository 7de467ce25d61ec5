package com.zentetor.welrera.core;

import com.zentetor.welrera.app.Feature;
import com.zentetor.welrera.sdk.device.DeviceInfo;

import java.util.EnumSet;

/**
 * What the live view offers for a camera, told by the camera's generation: Basic with no camera,
 * the measurement tools, IR scale and blending for an older (Iditarod) camera, and gain modes and
 * visible-aided super resolution on top of those for the latest (Mantis) camera.
 */
public final class DeviceCapabilities {

    public static final DeviceCapabilities Basic = new DeviceCapabilities(EnumSet.of(Feature.MovableMeasurements, Feature.Timer, Feature.TimeLapse));

    private static final DeviceCapabilities Iditarod = new DeviceCapabilities(EnumSet.of(Feature.MovableMeasurements, Feature.Timer, Feature.TimeLapse,
            Feature.ResizableMeasurements, Feature.MultipleSpots, Feature.CircleMeasurement, Feature.BoxMeasurement, Feature.MixMaxMarkers,
            Feature.AdvancedPalettes, Feature.IRScale, Feature.Reporting, Feature.CustomEmissivity, Feature.BlendingModes));

    private static final DeviceCapabilities Mantis = new DeviceCapabilities(EnumSet.allOf(Feature.class));

    private final EnumSet<Feature> features;

    private DeviceCapabilities(EnumSet<Feature> features) {
        this.features = features;
    }

    public static DeviceCapabilities forDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return Basic;
        }
        return deviceInfo.getGeneration() == DeviceInfo.Generation.Mantis ? Mantis : Iditarod;
    }

    public boolean supports(Feature feature) {
        return features.contains(feature);
    }
}
