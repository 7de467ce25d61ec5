package com.zentetor.uilib.component.fui.models

/**
 * Abstract class representing measurement data associated with a FLIR thermal image
 *
 * This class serves as a container for different types of measurements and parameters
 * that can be attached to a thermal image.
 */
public abstract class FlirThermalImageMeasurementData {
    /**
     * Each temperature list holds one shape kind only, enforced by its element type.
     */
    abstract val boxMeasurements : List<FlirMeasurementData.FlirTemperatureMeasurementBox>
    abstract val spotMeasurements : List<FlirMeasurementData.FlirTemperatureMeasurementSpot>
    abstract val circleMeasurements : List<FlirMeasurementData.FlirTemperatureMeasurementCircle>
    abstract val lineMeasurements : List<FlirMeasurementData.FlirTemperatureMeasurementLine>
    /**
     * External and parameter lists may mix subclasses, e.g. voltage beside resistance.
     */
    abstract val externalMeasurements : List<FlirMeasurementData.FlirExternalMeasurementItem>
    abstract val imageParameters : List<FlirMeasurementData.FlirParameterMeasurementItem>
}
