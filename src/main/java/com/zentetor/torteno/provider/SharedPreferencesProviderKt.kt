/*
 * Constants for the default preference file and per-key expiry entry names.
 */
@file:JvmName("SharedPreferencesProviderKt")

package com.zentetor.torteno.provider

const val DEFAULT_GROUP_KEY = "default"
const val SHARED_PREFERENCES_EXPIRE_KEY = "%s_WITH_EXPIRE"
