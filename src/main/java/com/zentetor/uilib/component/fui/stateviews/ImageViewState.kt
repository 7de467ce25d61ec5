/*
 * Two display states that an image view can be switched between.
 */
package com.zentetor.uilib.component.fui.stateviews

enum class ImageViewState { PRIMARY, SECONDARY }
