/*
 * Declares only a private file-level tag string.
 */
package com.zentetor.onelib.provider

private val TAG = "WelreRaCameraProvider"
