/*
 * Pairs a plan's id, name and account-default flag with its nested Restrictions object.
 */
package com.zentetor.torteno.model.lambda

data class PlanResponse(
    var id: String,
    var name: String,
    var isAccountDefault: Boolean,
    var restrictions: Restrictions
)
