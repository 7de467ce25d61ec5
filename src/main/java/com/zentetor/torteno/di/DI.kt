/*
 * The Application hands out injected services through this lookup contract.
 */
package com.zentetor.torteno.di

interface DI {
    fun <T> getService(clazz: Class<T>): T
    fun <T> getService(clazz: Class<T>, named: String): T
}
