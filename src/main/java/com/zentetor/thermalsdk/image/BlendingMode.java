/*
 * Four blending modes; SOLID has ordinal zero because it is declared first.
 */
package com.zentetor.thermalsdk.image;

public enum BlendingMode {
    SOLID,
    TRANSPARENT,
    FOLLOW_Y,
    LINKED_Y,
}
