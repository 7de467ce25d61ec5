package com.zentetor.onelib.viewmodel

/**
 * An abstraction for holding a list of image faults for a specific image
 */
data class ImageFaults(val imageUri: String, val imageFaults: MutableMap<String, String> = mutableMapOf())
