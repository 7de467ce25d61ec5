/*
 * File name of the Room database built by StatsStorageProvider.getInstance.
 */
@file:JvmName("StatsStorageProviderKt")

package com.zentetor.torteno.provider

const val STATS_STORAGE_DB_NAME = "stats_db"
