/*
 * Callback that receives config validation errors, delivered together as one list.
 */
package com.zentetor.torteno.provider.authentication

interface ValidationErrorListener {
    fun onValidationError(validationErrors: List<ValidationError>)
}
