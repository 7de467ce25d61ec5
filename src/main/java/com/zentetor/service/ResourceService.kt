/*
 * Resolves resource IDs into a string or a list of strings.
 */
package com.zentetor.service

interface ResourceService {
    fun getString(resourceID: Int): String
    fun getArray(resourceID: Int): List<String>
}
