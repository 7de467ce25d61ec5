package com.zentetor.torteno.api.webrella

/**
 * Accept header name and value that ask for JSON responses.
 */
const val HEADER_KEY_ACCEPT = "accept"
const val HEADER_VALUE_ACCEPT = "application/json"
