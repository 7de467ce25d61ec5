/*
 * Both Long fields are nullable and default to null, so UserSpace() starts with neither value set.
 */
package com.zentetor.torteno.model.lambda

data class UserSpace(
    var maxStorage: Long? = null,
    var storageUsed: Long? = null
)
