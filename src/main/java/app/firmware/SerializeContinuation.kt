/*
 * Keeps the locals of a suspended serialize call on KotlinxSerializationJsonExtensions and resumes
 * it. These are the value being written, its serializer, charset, output channel and
 * JsonDelimiters, plus the delivered result and a step label. Each resumption looks up the private
 * serialize through reflection and calls it statically with the extensions and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.firmware

import io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensions
import io.ktor.utils.io.ByteWriteChannel
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.serialization.KSerializer

class SerializeContinuation(
    private val extensions: KotlinxSerializationJsonExtensions,
    completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value: Any? = null
    var data: Any? = null
    var serializer: KSerializer<Any>? = null
    var charset: Charset? = null
    var channel: ByteWriteChannel? = null
    var delimiters: JsonDelimiters? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit flags a resumption; the low bits still hold the step number.
        this.label = this.label or Int.MIN_VALUE
        // serialize is private, so it is re-entered through its synthetic accessor
        val serialize = KotlinxSerializationJsonExtensions::class.java.declaredMethods
            .first { it.name == "access\$serialize" }
        return try {
            serialize.invoke(null, extensions, null, null, null, null, this)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
