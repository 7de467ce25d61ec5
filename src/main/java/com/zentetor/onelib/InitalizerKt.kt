/*
 * Returns the app's dependency modules for the given Application, here a single MainModule.
 */
@file:JvmName("InitalizerKt")

package com.zentetor.onelib

import android.app.Application
import com.zentetor.torteno.di.BaseModule
import com.zentetor.onelib.di.MainModule

fun init(application: Application): List<BaseModule> {

    return listOf(

        MainModule(application),
    )
}
