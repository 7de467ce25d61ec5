package com.microsoft.identity.nativeauth.parameters

/**
 * A class containing parameters that are required to reset a password.
 * @property username the username of the account that needs its password reset.
 */
public class NativeAuthResetPasswordParameters
/**
 * The class constructor
 * @param username The username attribute of the user who's password needs to be reset
 */
    (public val username: String)
