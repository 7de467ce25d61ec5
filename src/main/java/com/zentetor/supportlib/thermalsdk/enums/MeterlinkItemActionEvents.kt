/*
 * Pairs a connection event with the FlirMeterlinkDevice it refers to, as one value.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.supportlib.thermalsdk.model.FlirMeterlinkDevice

data class MeterlinkItemActionEvents(
    val event: MeterlinkConnectionEvents,
    val element: FlirMeterlinkDevice
)
