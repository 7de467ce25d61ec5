package com.zentetor.torteno.provider.authentication

/**
 * Value holder for the deserialized MSAL configuration file.
 */
data class MsalConfig(
    val baseAuthorityUri:String,
    val scope:String,
    val loginOrSignUpAuthority:String,
    val editProfileAuthority:String,
    val resetPasswordAuthority:String,
    val signUpAuthority:String,
    val loginOrSignUpAccountIdFormat:String,
    val editProfileAccountIdFormat:String,
    val needUILoginAfterSec:Long,
    val loginAuthorityName:String
) {
    /**
     * The scopes every token request asks for: the configured API scope.
     */
    fun getScopes(): List<String> = listOf(scope)

    /**
     * The name of the B2C user flow (policy) of the UI sign-in; an account's "tfp" claim names it.
     */
    fun getUISigninPolicy(): String = loginAuthorityName
}
