package com.zentetor.torteno.provider.authentication

/**
 * Claim that carries the account's organization storage entitlements, a JSON array of
 * organizations.
 */
const val STORAGE_ENTITLEMENTS = "storageEntitlements"

/**
 * The organizationId of the user's own (primary) organization in that array.
 */
const val PRIMARY_ORGANIZATION_ID = "0"

/**
 * One organization the signed-in account may store files for, with its entitlements.
 */
data class Organization(
    val organizationId: String,
    val organizationName: String? = null,
    val entitlements: List<String>? = null
)
