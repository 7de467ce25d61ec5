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
)
