package com.zentetor.torteno.service.authentication

/**
 * Open; the subclasses here signal outcomes by type, with null idToken.
 */
open class MsalResponse(
    /**
     * ID token.
     */
    val idToken: String?,

    /**
     * Map of claims.
     */
    val claims: Map<String, Any?>,

    /**
     * An account identifier, to be returned for the user's account information.
     */
    val accountId: String
)
