/*
 * Holds four mutable Long values as a data class with value-based equality.
 */
package com.zentetor.torteno.model.lambda

data class Jumbo(
    var retention: Long,
    var rate: Long,
    var duration: Long,
    var precision: Long
)
