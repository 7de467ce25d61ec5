/*
 * Response payload that carries a possibly null Meterlink device for connection status.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice

class MeterlinkResponseConnectionStatus(val meterlink: AbstractMeterlinkDevice?) :
    MeterlinkResponse()
