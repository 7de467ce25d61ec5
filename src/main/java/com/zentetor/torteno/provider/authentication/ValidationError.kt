/*
 * Holds one config validation error, printed as its title followed by details.
 */
package com.zentetor.torteno.provider.authentication

data class ValidationError (val title: String, val details: String) {
    override fun toString(): String {
        return "Validation Error. $title $details"
    }
}
