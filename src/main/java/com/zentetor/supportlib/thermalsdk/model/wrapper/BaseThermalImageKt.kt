/*
 * Shared constants for the thermal-image wrapper: sizes for standard and infrared images, a key
 * for location text, default latitude and longitude references, and key strings for inspection
 * guidance tags.
 */
@file:JvmName("BaseThermalImageKt")

package com.zentetor.supportlib.thermalsdk.model.wrapper

// Standard and IR image resolutions
const val STANDARD_WIDTH = 1080
/**
 * The standard size is taller than wide (1080 x 1440) while the IR size is wider than tall (640 x
 * 480), so their aspect ratios are 3:4 and 4:3.
 */
const val STANDARD_HEIGHT = 1440
const val IR_WIDTH = 640
const val IR_HEIGHT = 480

// Parameters constants
const val EXTRA_LOCATION_TEXT = "EXTRA_LOCATION_TEXT"
const val DEFAULT_LATITUDE_REF = "N"
const val DEFAULT_LONGITUDE_REF = "E"

// Inspection constants
const val GUIDANCE_OUTDOOR_TEMPERATURE_TAG_KEY = "Outdoor Temperature"
const val GUIDANCE_INDOOR_TEMPERATURE_TAG_KEY = "Indoor Temperature"
const val GUIDANCE_TEMPERATURE_UNIT_TAG_KEY = "Temperature Unit"
const val GUIDANCE_FAULTS_TAG_KEY = "Guidance faults"
const val GUIDANCE_INSPECTION_TYPE_TAG_KEY = "Inspection Type"
