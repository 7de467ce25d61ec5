/*
 * Declares a single no-argument callback, updateUserInformation.
 */
package com.zentetor.onelib.provider

interface UpdateAccountInformationListener {
    fun updateUserInformation()
}
