/*
 * Exposes three read-only configuration objects for disk cache, YouTube and app signing.
 */
package com.zentetor.service

import com.zentetor.model.AppSignConfig
import com.zentetor.model.DiskCacheConfig
import com.zentetor.model.YouTubeConfig

interface ConfigService {
    val diskCacheConfig: DiskCacheConfig
    val youTubeConfig: YouTubeConfig
    val appSignConfig: AppSignConfig
}
