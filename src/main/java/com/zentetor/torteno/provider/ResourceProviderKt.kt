@file:JvmName("ResourceProviderKt")

package com.zentetor.torteno.provider

/**
 * READ_BUFFER_SIZE is the buffer size used by the BufferedReader when reading a raw resource to a String
 */
internal const val READ_BUFFER_SIZE = 4 * 1024
