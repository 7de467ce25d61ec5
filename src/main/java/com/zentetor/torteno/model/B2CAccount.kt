package com.zentetor.torteno.model

import com.zentetor.torteno.provider.authentication.Organization

/**
 * What the signed-in B2C account's claims say about it: whether it signed in through a CIAM
 * policy, its levels of assurance (enhanced and ID, with whether the credentials were verified)
 * and the organizations it belongs to.
 */
data class B2CAccount(
    val hasCiamPolicy: Boolean,
    val useEnhancedClaims: Boolean,
    val enhancedLevelOfAssurance: Int?,
    val enhancedCredentialsVerified: Boolean?,
    val idLevelOfAssurance: Int?,
    val idCredentialsVerified: Boolean?,
    val primaryOrganization: Organization?,
    val auxOrganizations: Set<Organization>?
)
