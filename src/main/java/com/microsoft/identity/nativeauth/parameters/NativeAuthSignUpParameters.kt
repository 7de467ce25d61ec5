package com.microsoft.identity.nativeauth.parameters

import com.microsoft.identity.nativeauth.UserAttributes

/**
 * A class containing parameters that are required to sign up.
 * @property username the username of the account that's being created.
 */
public class NativeAuthSignUpParameters
/**
 * The class constructor
 * @param username the username of the account that's being created.
 */
    (public val username: String) {
    /**
     * User Password
     */
    public var password: CharArray? = null

    /**
     * The user attributes (optional)
     */
    public var attributes: UserAttributes? = null

}
