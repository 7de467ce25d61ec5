/*
 * Response payload that carries a possibly null BLE transfer type.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.meterlink.MeterlinkBleTransferType

class MeterlinkResponseBLEProgress(val meterlinkBleTransferType: MeterlinkBleTransferType?) :
    MeterlinkResponse()
