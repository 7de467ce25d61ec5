/*
 * Names the two Meterlink connection events: connect and disconnect.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class MeterlinkConnectionEvents {


    CONNECT,
    DISCONNECT
}
