package com.zentetor.welrera.app;

/**
 * Each constant is one capability that can be on or off. Reordering the constants changes
 * ordinal() and the order of values().
 */
public enum Feature {
	/**
	 * User can move existing measurements.
	 */
	MovableMeasurements,

	/**
	 * User can resize existing measurements.
	 */
	ResizableMeasurements,
	/**
	 * User can create multiple measurements of the same type.
	 */
	MultipleSpots,


	/**
	 * Circle-tools for measurements are enabled.
	 */
	CircleMeasurement,


	/**
	 * Box measurements are enabled.
	 */
	BoxMeasurement,


	/**
	 * Min and Max markers are enabled.
	 */
	MixMaxMarkers,


	/**
	 * Time lapse mode is enabled.
	 */
	TimeLapse,


	/**
	 * Timer mode is enabled.
	 */
	Timer,


	/**
	 * Advanced palettes.
	 */
	AdvancedPalettes,


	/**
	 * Panoramic mode.
	 */
	Panoramic,


	/**
	 * Toggling on/off the IRScale.
	 */
	IRScale,


	/**
	 * Reporting is enabled.
	 */
	Reporting,


	/**
	 * Custom emissivity is enabled.
	 */
	CustomEmissivity,


	/**
	 * Blending modes are enabled.
	 */
	BlendingModes,


	/**
	 * Camera hardware supports switching image gain.
	 */
	GainModes,
	
	
	/**
	 * Camera has switch for Super Resolution.
	 */
	VisibleAidedSuperResolution
}
