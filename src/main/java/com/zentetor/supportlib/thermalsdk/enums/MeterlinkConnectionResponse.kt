/*
 * Pairs a Meterlink event with the response object that goes with it.
 */
package com.zentetor.supportlib.thermalsdk.enums

data class MeterlinkConnectionResponse(
    val event: MeterlinkEvents,
    val element: MeterlinkResponse
)
