/*
 * Preferences key and group name holding the development SSO ID token.
 */
package com.zentetor.torteno.provider

const val WEBRELLA_DEVELOPMENT_SSOID_CACHE_GROUP_KEY = "webrella-development-ssoid-group-key"
