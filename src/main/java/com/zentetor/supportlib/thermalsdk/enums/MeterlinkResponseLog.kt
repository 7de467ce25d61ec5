/*
 * Response payload that wraps a possibly null DataReading for log responses.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.meterlink.model.DataReading

class MeterlinkResponseLog(val dataReading: DataReading?) :
    MeterlinkResponse()
