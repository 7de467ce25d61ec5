/*
 * Holds the shortest video length, in milliseconds, that VideoProvider keeps after stopping.
 */
@file:JvmName("VideoProviderKt")

package com.zentetor.onelib.provider

internal const val MINIMUM_VIDEO_DURATION_MS = 1000
