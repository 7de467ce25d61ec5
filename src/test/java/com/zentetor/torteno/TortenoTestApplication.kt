package com.zentetor.torteno

import android.app.Application
import com.zentetor.torteno.di.AuthenticationModule
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.di.DIEngine
import com.zentetor.torteno.di.MainModule
import com.zentetor.torteno.di.ViewModelModule

/**
 * Builds the DI engine from the app's modules the way the app's Application does, for tests of
 * torteno alone.
 */
class TortenoTestApplication : Application(), DI {
    lateinit var engine: DIEngine

    override fun onCreate() {
        super.onCreate()
        LocalBackends.pointBackendsHere()
        engine = DIEngine(
            com.zentetor.di.MainModule(this),
            MainModule(this),
            AuthenticationModule(this),
            ViewModelModule(this)
        )
    }

    override fun <T> getService(clazz: Class<T>): T = engine.getService(clazz)

    override fun <T> getService(clazz: Class<T>, named: String): T = engine.getService(clazz, named)
}
