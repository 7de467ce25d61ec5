package com.zentetor.onelib.ui

import android.app.Application
import com.zentetor.torteno.di.DI
import java.lang.reflect.Proxy

/**
 * The app's service lookup for the gallery tests: each test puts the real providers its job runs
 * through; a service the job never relies on answers every call with nothing.
 */
class ServicesTestApp : Application(), DI {
    val services = mutableMapOf<Class<*>, Any>()

    override fun <T> getService(clazz: Class<T>): T =
        clazz.cast(services.getOrPut(clazz) { quiet(clazz) })

    override fun <T> getService(clazz: Class<T>, named: String): T = getService(clazz)

    private fun quiet(clazz: Class<*>): Any =
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                else -> null
            }
        }
}
