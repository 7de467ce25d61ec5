/*
 * Progress payload that pairs an optional file type with current and total counts.
 */
package com.zentetor.supportlib.thermalsdk.enums

import com.zentetor.thermalsdk.meterlink.model.MeterFileType

class MeterlinkResponseProgress(val fileType: MeterFileType?, val current: Int, val total: Int) :
    MeterlinkResponse()
