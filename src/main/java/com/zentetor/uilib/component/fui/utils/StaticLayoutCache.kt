package com.zentetor.uilib.component.fui.utils

import android.text.StaticLayout
import android.util.LruCache

/**
 * Cache for StaticLayouts
 *
 */
object StaticLayoutCache {

        private val cache = object : LruCache<String, StaticLayout>(10) {
            // Every entry counts as 1, so the limit of 10 means ten layouts rather than bytes, and
            // the eleventh put evicts the least recently used one.
            override fun sizeOf(key: String?, value: StaticLayout?): Int {
                return 1
            }

            override fun entryRemoved(
                evicted: Boolean,
                key: String?,
                oldValue: StaticLayout?,
                newValue: StaticLayout?
            ) {

            }

            // Returning null makes a missed key yield null instead of building a layout.
            override fun create(key: String?): StaticLayout? {
                return null
            }
        }

        /**
         * Cache getter tries to retrieve cache item for
         * corresponding key if exists otherwise return null
         *
         * @param key Substring which be used as a key
         */
        fun get(key: String): StaticLayout? {
            return cache.get(key)
        }

        /**
         * Cache setter caches [StaticLayout] under [key]
         */
        fun set(key: String, staticLayout: StaticLayout) {
            cache.put(key, staticLayout)
        }
}
