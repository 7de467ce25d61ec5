/*
 * Pairs each event with a string resource id for its message and a distinct numeric code, 1 to 3
 * in declaration order.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.R

enum class WebrellaEvent(val messageId: Int, val code: Int) {
    DEVELOPMENT_SSO(
        messageId = R.string.flir_common_webrella_development_sso,
        code = 1
    ),
    AUTHENTICATION_LOGIN(
        messageId = R.string.flir_common_webrella_authentication_login,
        code = 2
    ),
    /* Failure message from API */
    FAILURE(
        messageId = R.string.flir_common_webrella_api_failure,
        code = 3
    )
}
