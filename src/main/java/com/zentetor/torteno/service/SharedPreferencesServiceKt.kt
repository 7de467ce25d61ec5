/*
 * Defines one top-level constant, which Java sees in the class SharedPreferencesServiceKt.
 */
@file:JvmName("SharedPreferencesServiceKt")

package com.zentetor.torteno.service

const val MSAL_TOKEN_KEY = "MsalTokenKey"
