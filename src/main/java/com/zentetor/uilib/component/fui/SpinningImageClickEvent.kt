/*
 * Marks the start and end of a click on a spinning image.
 */
package com.zentetor.uilib.component.fui

enum class SpinningImageClickEvent {
    SPINNING_IMAGE_CLICK_ACTION_START,
    SPINNING_IMAGE_CLICK_ACTION_END
}
