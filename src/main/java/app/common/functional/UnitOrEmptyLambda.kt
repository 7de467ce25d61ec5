package app.common.functional

import kotlin.jvm.internal.Lambda

// Shared function object: kind 0 takes a number and returns Unit, any other kind tells whether a String is empty.
class UnitOrEmptyLambda(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Any>(arity), Function1<Any?, Any> {
    companion object {
        @JvmField
        val UNIT_INSTANCE = UnitOrEmptyLambda(1, 0)

        @JvmField
        val EMPTY_CHECK_INSTANCE = UnitOrEmptyLambda(1, 1)
    }

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                (value as Number).toInt()
                Unit
            }
            else -> {
                (value as String).isEmpty()
            }
        }
    }
}
