// Stand-in for the koptional library (com.gojuno.koptional), which the registry does not serve: the
// members that the app calls, written from its callers.
package com.gojuno.koptional

sealed class Optional<out T : Any> {

    abstract fun toNullable(): T?

    abstract operator fun component1(): T?
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value

    override fun toString() = "Some($value)"
}

object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null

    override fun component1(): Nothing? = null

    override fun toString() = "None"
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
