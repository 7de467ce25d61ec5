package com.zentetor.torteno.model

/**
 * The rate-me rules: the profiles are tried in order.
 */
data class RateMe(val profiles: List<RateMeProfile>)
