/*
 * Mutable data holder wrapping a single string id, nothing else.
 */
package com.zentetor.torteno.model.lambda

data class FederatedIdentity(
        var id: String
)
