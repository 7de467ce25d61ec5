package com.zentetor.torteno.service.authentication

import androidx.annotation.RawRes
import com.zentetor.torteno.provider.authentication.MsalConfig
import com.zentetor.torteno.provider.authentication.ValidationErrorListener

/**
 * A service to calculate the MSAL configuration from a raw resource file.
 */
interface MsalConfigService {
    /**
     * Result may be null; validation errors go to validationErrorListener.
     */
    fun getMsalConfig(@RawRes fileRes: Int, validationErrorListener: ValidationErrorListener): MsalConfig?
}
