package com.zentetor.torteno.helper

/**
 * The hemisphere letters of EXIF GPS references (GPSLatitudeRef / GPSLongitudeRef).
 */
enum class LocationReferenceDirection(val value: String) {
    NORTH("N"),
    SOUTH("S"),
    EAST("E"),
    WEST("W")
}
