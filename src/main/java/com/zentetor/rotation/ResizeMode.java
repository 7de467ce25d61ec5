package com.zentetor.rotation;

/**
 * How a turned view is sized: keep its width and height, or swap them; in both cases it is
 * fitted to its parent.
 */
public enum ResizeMode {
    NO_WIDTH_AND_HEIGHT_FLIP_BUT_RESIZE_TO_PARENT,
    FLIP_WIDTH_HEIGHT_AND_RESIZE_TO_PARENT
}
