/*
 * Wraps a Feather injector built once from the given modules. Every argument must be a BaseModule,
 * or construction throws.
 */
package com.zentetor.torteno.di

import org.codejargon.feather.Feather
import org.codejargon.feather.Key

class DIEngine(vararg modules: Any) {
    private var feather :Feather? = null

    init {
        feather ?: run {
            modules.forEach {
                if (it !is BaseModule)
                    throw RuntimeException("Module $it must inherit from BaseModule class")
            }
            // distinct() drops modules that are equal, so the same instance passed twice is
            // registered only once.
            feather = Feather.with(modules.distinct())
        }
    }

    fun <T> getService(clazz: Class<T>) : T {
        return feather?.instance(clazz)!!
    }

    fun <T> getService(clazz: Class<T>, named: String) : T  {
        return feather?.instance(Key.of(clazz, named))!!
    }
}
