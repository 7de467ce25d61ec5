/*
 * Mutable data class pairing two Long totals: the used size and the file count.
 */
package com.zentetor.torteno.model.lambda

data class SummaryResponse(
    var usedSize: Long,
    var filesCount: Long
)
