/*
 * Holds one header value, backtick-named because Kotlin identifiers cannot contain hyphens.
 */
package com.zentetor.torteno.model.lambda

data class Headers(var `x-amz-server-side-encryption`: String)
