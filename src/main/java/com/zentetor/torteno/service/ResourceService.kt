package com.zentetor.torteno.service

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * rawToString decodes with UTF-8 unless another charset name is given, and that name is passed as
 * a String rather than a Charset.
 */
interface ResourceService {


    /**
     * Get string value from string values resources
     *
     * @param resource String resource id
     *
     * @return String string value
     */
    fun getStringFromRes(@StringRes resource: Int): String

    /**
     * Get string value from raw resources
     *
     * @param rawId Raw string resource id
     * @param charSet String encoding
     *
     * @return String string value
     */
    @Suppress("SameParameterValue")
    fun rawToString(@RawRes rawId: Int, charSet: String = "UTF-8"): String
}
