/*
 * Lazily builds one Picasso instance from the app context and returns that same instance on every
 * later call.
 */
package com.zentetor.provider

import android.content.Context

import com.zentetor.service.PicassoService
import com.squareup.picasso.Picasso

import javax.inject.Inject
import javax.inject.Named

class PicassoProvider @Inject constructor(
    @param:Named("AppContext") val context: Context) : PicassoService {
    private var picasso: Picasso? = null

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    @Synchronized
    override fun getPicassoInstance(): Picasso {
        if (picasso == null) {
            picasso = Picasso.Builder(context).build()
        }

        return picasso!!
    }
}
