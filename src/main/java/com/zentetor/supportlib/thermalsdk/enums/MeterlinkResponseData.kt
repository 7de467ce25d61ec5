/*
 * Response payload that wraps a possibly null SensorPoll as a MeterlinkResponse.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.meterlink.model.SensorPoll

class MeterlinkResponseData(val sensorPoll: SensorPoll?) :
    MeterlinkResponse()
