/*
 * Resumes a suspended deserialize call on KotlinxSerializationJsonExtensions. The suppressions let
 * this file reach library-internal declarations. On each resumption the delivered result and a
 * step label are stored here, and deserialize is called again with null inputs and this object, so
 * it continues from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.firmware

import io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensions
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeserializeContinuation(
    private val extensions: KotlinxSerializationJsonExtensions,
    completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in the sign bit adds a resume flag on top of the step number; the low bits keep
        // the step unchanged.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters deserialize, which reads its saved state from this continuation
        @Suppress("UNCHECKED_CAST")
        val deserialize = KotlinxSerializationJsonExtensions::deserialize
            as (KotlinxSerializationJsonExtensions, Charset?, TypeInfo?, ByteReadChannel?, Continuation<Any?>) -> Any?
        return deserialize(extensions, null, null,  null, this)
    }
}
