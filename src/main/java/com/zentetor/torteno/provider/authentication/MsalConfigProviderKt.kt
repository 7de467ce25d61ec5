/*
 * Declares the JSON keys and tag names that MsalConfigProvider reads from the MSAL configuration
 * file.
 */
@file:JvmName("MsalConfigProviderKt")

package com.zentetor.torteno.provider.authentication

/**
 * Split on "|" during validation; a node whose tag is not listed here is rejected.
 */
const val VALID_TAGS = "loginOrSignUp|editProfile|resetPassword|signUp"
const val BASE_AUTHORITY_KEY = "_base_authority_uri"
const val SCOPE_KEY = "_scope"
const val AUTHORITIES_KEY = "authorities"
const val TAG_KEY = "_tag"
const val NEED_UI_LOGIN_AFTER_SEC_KEY = "_needUILoginAfterSec"
const val AUTHORITY_URL_KEY = "authority_url"
const val LOGIN_OR_SIGNUP_TAG = "loginOrSignUp"
const val EDIT_TAG = "editProfile"
const val RESET_PASSWORD_TAG = "resetPassword"
const val SIGNUP_TAG = "signUp"
