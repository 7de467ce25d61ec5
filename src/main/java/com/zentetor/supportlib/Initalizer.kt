/*
 * Calls AtlasManager.initSdkRelease on the application first, then returns a one-item list holding
 * a MainModule for it.
 */
package com.zentetor.supportlib

import android.app.Application

import com.zentetor.torteno.di.BaseModule
import com.zentetor.supportlib.di.MainModule
import com.zentetor.supportlib.thermalsdk.AtlasManager

fun init(application: Application): List<BaseModule> {
    AtlasManager.initSdkRelease(application)
    return listOf(MainModule(application))
}
