/*
 * Pixel width and height pairs for the IR and standard image sizes.
 */
@file:JvmName("FlirThermalImageKt")

package com.zentetor.supportlib.thermalsdk.model.wrapper

const val IR_WIDTH = 640

const val IR_HEIGHT = 480

const val STANDARD_WIDTH = 1080

const val STANDARD_HEIGHT = 1440
