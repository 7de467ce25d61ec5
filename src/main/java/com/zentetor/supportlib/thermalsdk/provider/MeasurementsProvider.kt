package com.zentetor.supportlib.thermalsdk.provider

/**
 * One quarter as a float, e.g. 200f * QUARTER = 50f.
 */
const val QUARTER = 0.25f
