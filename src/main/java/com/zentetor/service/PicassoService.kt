/*
 * Hands out a Picasso image-loading instance to callers that need one.
 */
package com.zentetor.service

import com.squareup.picasso.Picasso

interface PicassoService {
    fun getPicassoInstance(): Picasso
}
