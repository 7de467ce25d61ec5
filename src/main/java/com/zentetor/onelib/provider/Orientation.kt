package com.zentetor.onelib.provider

/**
 * The one Orientation of the app lives in torteno, beside its RotationProvider.
 */
typealias Orientation = com.zentetor.torteno.provider.Orientation
