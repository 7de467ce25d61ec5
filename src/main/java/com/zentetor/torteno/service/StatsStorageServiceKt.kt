@file:JvmName("StatsStorageServiceKt")

package com.zentetor.torteno.service

import android.content.Context
import androidx.room.Room
import com.zentetor.torteno.provider.StatsStorageProvider

/**
 * A ROOM db that is kept in memory only.
 */
fun createRoomInMemoryInstance(context: Context): StatsStorageProvider =
    Room.inMemoryDatabaseBuilder(
        context,
        StatsStorageProvider::class.java
    ).build()

/**
 * A normal ROOM db that stores the db on local disk.
 */
fun createRoomLogicalInstance(context: Context): StatsStorageProvider =
    StatsStorageProvider
        .getInstance(context)
