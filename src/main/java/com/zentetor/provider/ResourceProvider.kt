/*
 * Reads string and string-array resources by id from the injected Resources.
 */
package com.zentetor.provider

import android.content.res.Resources

import com.zentetor.service.ResourceService

import javax.inject.Inject

class ResourceProvider @Inject constructor(val resources: Resources)  :
    ResourceService {

    /**
     * Returns the array's strings as a List, in resource order.
     */
    override fun getArray(id: Int): List<String> {
        val stringArray = resources.getStringArray(id)
        return stringArray.toList()
    }

    override fun getString(id: Int): String {
        return resources.getString(id)
    }
}
