/*
 * A single class that plays many unrelated roles, and the integer kind set by the constructor
 * decides which role is active and how the untyped slots first and second are read. Each
 * constructor fills the two slots for one role, for example a compute function with a concurrent
 * map, a request with its continuation, or a producer with its channel. Each interface method then
 * switches on kind and casts the slots back to those types. The roles are channel write paths that
 * buffer or digest outgoing bytes, network callbacks that forward results to a callback or
 * coroutine, serializer caches that memoize per class and type arguments, and Task continuations
 * that load settings and send or delete crash reports. Callers must build an instance with the
 * constructor for the role whose methods they call, because a mismatched kind makes the casts fail
 * with ClassCastException.
 */
package app.dispatch2

import android.content.SharedPreferences
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.collection.ArraySet
import androidx.core.util.Preconditions
import androidx.fragment.app.d_2
import androidx.window.embedding.EmbeddingRule
import collections.IterableSizes
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.y0_2
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.b
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.metadata.QueueFile.ElementReader
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.database.core.s0
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import emoji.EditTextWatcher
import emoji.WatchingEditableFactory
import io.ktor.client.engine.okhttp.mapOkHttpException
import io.ktor.client.request.HttpRequestData
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ParametrizedSerializerCache
import kotlinx.serialization.internal.SerializerCache
import org.apache.hc.core5.http.Header
import org.apache.hc.core5.http.impl.nio.MessageState
import org.apache.hc.core5.http.impl.nio.f_2
import org.apache.hc.core5.http.impl.nio.g_2
import org.apache.hc.core5.http.impl.nio.j_2
import org.apache.hc.core5.http.message.BasicHeader
import org.apache.hc.core5.http.nio.DataStreamChannel
import org.apache.hc.core5.http.nio.StreamChannel
import org.apache.hc.core5.http.nio.entity.AbstractBinAsyncEntityProducer
import org.apache.hc.core5.http.nio.entity.AbstractCharAsyncEntityProducer
import org.apache.hc.core5.http.nio.entity.DigestingEntityProducer
import org.apache.hc.core5.http.nio.entity.c_2
import org.apache.hc.core5.util.Args
import org.apache.hc.core5.util.TextUtils
import org.json.JSONException
import org.json.JSONObject
import range.RangeBound
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import serialcache.CacheEntry
import serialcache.ClassValueCache
import serialcache.KTypeKey
import serialcache.ParametrizedEntry
import serialcache.SoftReferenceHolder
import strings.StringConcat
import wrappers.TaggedWrapper
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.util.Arrays
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import kotlin.reflect.KType
import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody

// Multi-purpose delegate; `kind` selects the role an instance plays.
class TaggedDelegate : CallAdapter<Any?, Any?>, Callback<Any?>, okhttp3.Callback, SuccessContinuation<Any?, Any?>, Converter<Any?, Any?>, ElementReader, ParametrizedSerializerCache<Any?>, SerializerCache<Any?>, DataStreamChannel, StreamChannel<ByteBuffer> {

    /**
     * Fixed at construction. Every multi-role method branches on it, and each branch assumes the
     * slot types that the matching constructor stored.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped slot whose meaning depends on kind. For kind 9 it holds the request data, and for
     * kind 16 it stays null.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second untyped slot. For kind 9 it holds the continuation, and for kind 12 it holds the
     * thread that built the instance.
     */
    @JvmField
    var second: Any? = null

    /**
     * General constructor that stores o0 in first and o1 in second, in that order.
     */
    constructor(kind: Int, o0: Any?, o1: Any?) {
        this.kind = kind
        first = o0
        second = o1
    }

    /**
     * Stores the arguments reversed, o0 into second and o1 into first. The Boolean only selects
     * this overload and its value is never read.
     */
    constructor(kind: Int, o0: Any?, o1: Any?, argumentsSwapped: Boolean) {
        this.kind = kind
        second = o0
        first = o1
    }

    /**
     * Kind 12 records the constructing thread alongside the value.
     */
    constructor(value: Any?) {
        kind = 12
        first = value
        second = Thread.currentThread()
    }

    /**
     * Kind 9 pairs Ktor request data with the continuation that both OkHttp callbacks resume.
     */
    constructor(requestData: HttpRequestData, continuation: CancellableContinuationImpl<Response>) {
        kind = 9
        first = requestData
        second = continuation
    }

    /**
     * Kind 4 records the development platform: first gets the platform name and second its
     * version, or null when the version is unknown. Unity is checked before Flutter, so an app
     * that matches both is reported as Unity.
     */
    constructor(provider: DevelopmentPlatformProvider) {
        kind = 4
        val context = provider.a
        // The code treats a result of 0 as meaning there is no such string resource, and only then
        // falls through to the Flutter check.
        val resourcesIdentifier = CommonUtils.getResourcesIdentifier(context,
                "com.google.firebase.crashlytics.unity_version", "string")
        if (resourcesIdentifier != 0) {
            first = "Unity"
            val version = context.resources.getString(resourcesIdentifier)
            second = version
            Logger.getLogger().v("Unity Editor version is: $version")
        } else {
            var flutter = false
            if (context.assets != null) {
                try {
                    // Opening the asset only tests whether it exists, and the stream is closed at
                    // once. An IOException leaves flutter false.
                    context.assets.open("flutter_assets/NOTICES.Z")?.close()
                    flutter = true
                } catch (e: IOException) {
                    // asset missing: not a Flutter app
                }
            }
            if (flutter) {
                first = "Flutter"
                second = null
                Logger.getLogger().v("Development platform is: Flutter")
            } else {
                // Neither platform was detected, so both slots stay null.
                first = null
                second = null
            }
        }
    }

    /**
     * Kind 19 keys a ConcurrentHashMap by Java class for the second branch of get(key, types). Any
     * other kind, such as 17, gets a ClassValueCache for the first branch.
     */
    constructor(compute: Function2<*, *, *>, kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                first = compute
                second = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                first = compute
                second = ClassValueCache()
            }
        }
    }

    /**
     * Kind 18 backs get(KClass), which memoizes compute once per Java class.
     */
    constructor(compute: Function1<*, *>) {
        kind = 18
        first = compute
        second = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 28 gets a LinkedList and a HashMap, and kind 29 leaves both slots null. Any other kind
     * gets the rule set and tag map that addRule expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> {
                first = LinkedList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            29 -> {
            }
            else -> {
                first = ArraySet<Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 13 keeps the EditText and its watcher, registers the watcher for text changes, then
     * installs a process-wide editable factory on the field.
     */
    constructor(editText: EditText, option: Boolean) {
        kind = 13
        first = editText
        val watcher = EditTextWatcher(editText, option)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking. The inner null check catches a factory that another thread
        // published between the outer check and taking the lock, so only one factory instance is
        // ever stored.
        if (WatchingEditableFactory.instance == null) {
            synchronized(WatchingEditableFactory.LOCK) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    try {
                        // A failed class lookup is swallowed. The factory is still published, with
                        // watcherClass left unset.
                        WatchingEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                                WatchingEditableFactory::class.java.classLoader)
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    WatchingEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatchingEditableFactory.instance)
    }

    /**
     * Kind 5 stores the parameter list in first and the raw type in second, which is the reverse
     * of the argument order.
     */
    constructor(rawType: Class<*>?, parameters: ArrayList<*>) {
        kind = 5
        first = parameters
        second = rawType
    }

    /**
     * Kind 16 keeps only the card view. first stays null and setShadowPadding never reads it.
     */
    constructor(cardView: CardView) {
        kind = 16
        second = cardView
    }

    /**
     * Kind 27 requires lower.position <= upper.position, so equal positions are allowed. A
     * violation throws IllegalArgumentException before either slot is set.
     */
    constructor(lower: RangeBound, upper: RangeBound) {
        kind = 27
        Preconditions.checkArgument(lower.position <= upper.position)
        first = lower
        second = upper
    }

    /**
     * Keeps the rule set in first and the tag map in second consistent. An untagged rule goes only
     * into the set. A tag already in use either throws or replaces the earlier rule. For example,
     * with rule A tagged "x" registered, adding B tagged "x" with failOnDuplicateTag false removes
     * A, maps "x" to B and adds B.
     */
    fun addRule(rule: EmbeddingRule, failOnDuplicateTag: Boolean) {
        val rulesByTag = second as HashMap<String, EmbeddingRule>
        val rules = first as ArraySet<EmbeddingRule>
        // Because equality is checked before the tag, re-adding the same rule is a silent no-op
        // and never raises the duplicate-tag error.
        if (rules.contains(rule)) {
            return
        }
        val tag = rule.tag
        if (tag == null) {
            rules.add(rule)
            return
        }
        if (rulesByTag.containsKey(tag)) {
            if (failOnDuplicateTag) {
                throw IllegalArgumentException(StringConcat.concat("Duplicated tag: ", tag,
                        ". Tag must be unique among all registered rules"))
            }
            // The old rule is removed before the new one is added, so the set never holds two
            // rules that share a tag.
            rules.remove(rulesByTag[tag])
            rulesByTag[tag] = rule
            rules.add(rule)
            return
        }
        rulesByTag[tag] = rule
        rules.add(rule)
    }

    /**
     * first holds the marker file name and second the FileStore. An IOException is logged, not
     * rethrown, so callers cannot tell whether the marker exists.
     */
    fun createMarker() {
        val markerName = first as String
        try {
            (second as FileStore).getCommonFile(markerName).createNewFile()
        } catch (e: IOException) {
            Logger.getLogger().e("Error creating marker: $markerName", e)
        }
    }

    /**
     * Stores the raw padding in cardView.d, then passes each side plus the matching side of
     * cardView.c to CardView.a. For example, left 4 with c.left 2 passes 6.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.d.set(left, top, right, bottom)
        val insets = cardView.c
        CardView.a(cardView, left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom)
    }

    @Throws(IOException::class)
    override fun write(src: ByteBuffer?): Int {
        when (kind) {
            20 -> {
                // Kinds 20 and 21 delegate straight to the object in first.
                return (first as g_2).write(src)
            }
            21 -> {
                return (first as g_2).write(src)
            }
            // Kind 22 works under the producer's lock d. Empty input returns 0. Input larger than
            // producer.a calls producer.a(sta), then writes src directly only if buffer b is then
            // empty, otherwise returning 0 so the caller retries. Smaller input is copied into b
            // whole or not at all, and producer.a is called when b is too full or becomes full.
            22 -> {
                Args.notNull(src, "Buffer")
                val producer = second as AbstractBinAsyncEntityProducer
                producer.d.lock()
                try {
                    val sta = first as DataStreamChannel
                    val pending = producer.b
                    // The !! cannot fail here, because Args.notNull has already rejected a null
                    // buffer.
                    val n = src!!.remaining()
                    if (n == 0) {
                        return 0
                    } else if (n > producer.a) {
                        producer.a(sta)
                        return if (pending.position() == 0) {
                            sta.write(src)
                        } else {
                            0
                        }
                    } else {
                        if (pending.remaining() < n) {
                            producer.a(sta)
                        }
                        if (pending.remaining() >= n) {
                            // This copy happens only when b can take all n bytes, so the method
                            // returns either n or 0 and never a partial count.
                            pending.put(src)
                            if (!pending.hasRemaining()) {
                                producer.a(sta)
                            }
                            return n
                        }
                        return 0
                    }
                } finally {
                    // Unlocking in finally releases the lock on every early return and on any
                    // exception from the channel.
                    producer.d.unlock()
                }
            }
            // Kind 24 passes writes through unchanged.
            24 -> return (first as DataStreamChannel).write(src)
            else -> {
                // The duplicate keeps the starting position, because the channel write advances
                // src. Its limit is then cut to start plus count, so only the bytes actually
                // written reach the digest. For example, start 10 and count 4 digests bytes 10 to
                // 13.
                val dup = src!!.duplicate()
                val count = (first as DataStreamChannel).write(src)
                if (count > 0) {
                    (dup as Buffer).limit(dup.position() + count)
                    (second as DigestingEntityProducer).b.update(dup)
                }
                return count
            }
        }
    }

    // Write path of an instance that wraps a character producer's channel.
    @Throws(IOException::class)
    fun write(src: CharBuffer?): Int {
        // Kind 23 encodes characters into producer.a with the encoder producer.d under lock e. It
        // returns the number of characters consumed, measured by the change in src's position,
        // which can be less than n when the buffer fills. Only error results throw; an overflow
        // just stops early. Any other kind reinterprets the buffer as a ByteBuffer.
        when (kind) {
            23 -> {
                Args.notNull(src, "Buffer")
                val producer = second as AbstractCharAsyncEntityProducer
                producer.e.lock()
                return try {
                    val sta = first as DataStreamChannel
                    val encoded = producer.a
                    val n = src!!.remaining()
                    if (n == 0) {
                        0
                    } else {
                        val pos = src.position()
                        val cr = producer.d.encode(src, encoded, false)
                        if (cr.isError) {
                            cr.throwException()
                        }
                        // producer.a(sta) is called once the encoded buffer is full or its
                        // position reaches producer.b.
                        if (!encoded.hasRemaining() || encoded.position() >= producer.b) {
                            producer.a(sta)
                        }
                        src.position() - pos
                    }
                } finally {
                    producer.e.unlock()
                }
            }
            else -> return write(src as ByteBuffer?)
        }
    }

    @Throws(IOException::class)
    override fun endStream(list: List<Header?>?) {
        when (kind) {
            // Kind 20 completes with the trailers, then marks the state object in second as
            // COMPLETE.
            20 -> {
                (first as g_2).complete(list)
                (second as f_2).n = MessageState.COMPLETE
            }
            21 -> {
                (first as g_2).complete(list)
                // Kind 21 also closes first unless the l flag of the state object is set, and then
                // marks its q state COMPLETE.
                if (!(second as j_2).l) {
                    (first as g_2).close()
                }
                (second as j_2).q = MessageState.COMPLETE
            }
            // Kind 24 appends the content's header array after the caller's trailers. A copy is
            // built so the caller's list is never changed. A null or empty list sends only the
            // content's headers.
            24 -> {
                val content: c_2 = second as c_2
                val trailers: List<Header?>
                if (list != null && list.isNotEmpty()) {
                    val merged = ArrayList<Header?>(list)
                    trailers = merged
                    merged.addAll(Arrays.asList(*content.b))
                } else {
                    trailers = Arrays.asList(*content.b)
                }
                (first as DataStreamChannel).endStream(trailers)
            }
            else -> {
                (second as DigestingEntityProducer).c = (second as DigestingEntityProducer).b.digest()
                // The digest is finished first because both headers below read it. The caller's
                // trailers come first, followed by the algorithm name and then the hex digest.
                val trailers: MutableList<Header?> = mutableListOf<Header?>()
                if (list != null) {
                    trailers.addAll(list)
                }
                trailers.add(BasicHeader("digest-algo", (second as DigestingEntityProducer).b.algorithm))
                trailers.add(BasicHeader("digest", TextUtils.toHexString((second as DigestingEntityProducer).c)))
                (first as DataStreamChannel).endStream(trailers)
            }
        }
    }

    @Throws(IOException::class)
    override fun endStream() {
        when (kind) {
            20 -> {
                endStream(null)
            }
            21 -> {
                endStream(null)
            }
            // Kind 22 acts only when state e is 1. It moves e to 2 and calls producer.a, and ends
            // the channel stream, setting e to 3, only if buffer b is then empty. If data remains,
            // the stream stays open, and later calls do nothing because e is no longer 1.
            22 -> {
                (second as AbstractBinAsyncEntityProducer).d.lock()
                try {
                    val channel = first as DataStreamChannel
                    if ((second as AbstractBinAsyncEntityProducer).e == 1) {
                        (second as AbstractBinAsyncEntityProducer).e = 2
                        (second as AbstractBinAsyncEntityProducer).a(channel)
                        if ((second as AbstractBinAsyncEntityProducer).b.position() == 0) {
                            (second as AbstractBinAsyncEntityProducer).e = 3
                            channel.endStream()
                        }
                    }
                } finally {
                    (second as AbstractBinAsyncEntityProducer).d.unlock()
                }
            }
            23 -> {
                val producer = second as AbstractCharAsyncEntityProducer
                producer.e.lock()
                try {
                    // Kind 23 hands completion to producer.b while holding lock e.
                    producer.b(first as DataStreamChannel)
                } finally {
                    producer.e.unlock()
                }
            }
            24 -> (first as DataStreamChannel).endStream()
            else -> endStream(null)
        }
    }

    /**
     * Hands the failure to the ExecutorCall's callback executor instead of calling the callback in
     * first on the current thread. The d_2 task receives this instance, the callback and the
     * throwable.
     */
    override fun onFailure(call: retrofit2.Call<Any?>?, throwable: Throwable?) {
        (second as ExecutorCall).callbackExecutor.execute(d_2(this, first as Callback<*>, 7, throwable))
    }

    /**
     * Same hand-off for a response. The integer given to d_2 is 6 here, against 7 on the failure
     * path.
     */
    override fun onResponse(call: retrofit2.Call<Any?>?, response: retrofit2.Response<Any?>?) {
        (second as ExecutorCall).callbackExecutor.execute(d_2(this, first as Callback<*>, 6, response))
    }

    /**
     * Kind 2 reports the failure to the Retrofit callback. Throwables that pass
     * Failures.throwIfFatal are printed rather than propagated. Other kinds resume the
     * continuation with the mapped exception, unless it is already cancelled.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            2 -> {
                try {
                    (first as Callback<Any?>).onFailure(second as HttpCall, e)
                } catch (t: Throwable) {
                    Failures.throwIfFatal(t)
                    t.printStackTrace()
                }
            }
            else -> {
                val continuation: CancellableContinuationImpl<Response> = second as CancellableContinuationImpl<Response>
                if (!continuation.isCancelled) {
                    continuation.resumeWith(Result.failure(mapOkHttpException(first as HttpRequestData, e)))
                }
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            2 -> {
                val callback: Callback<Any?> = first as Callback<Any?>
                val httpCall: HttpCall = second as HttpCall
                // A parse failure goes to onFailure, and the return ensures onResponse is never
                // called for the same response.
                val parsed = try {
                    httpCall.parseResponse(response)
                } catch (e: Throwable) {
                    Failures.throwIfFatal(e)
                    try {
                        callback.onFailure(httpCall, e)
                    } catch (inner: Throwable) {
                        Failures.throwIfFatal(inner)
                        inner.printStackTrace()
                    }
                    return
                }

                // Exceptions from the callback are caught after the fatal check, so they do not
                // escape this method.
                try {
                    callback.onResponse(httpCall, parsed)
                } catch (e: Throwable) {
                    Failures.throwIfFatal(e)
                    e.printStackTrace()
                }
            }
            else -> {
                // Here cancellation is checked on the OkHttp call rather than on the continuation,
                // as the failure branch does.
                if (!call.isCanceled()) {
                    (second as CancellableContinuationImpl<Response>).resumeWith(Result.success(response))
                }
            }
        }
    }

    override fun responseType(): Type? = first as Type?

    override fun adapt(call: retrofit2.Call<Any?>?): Any? {
        // With no executor in second, the call is returned unwrapped.
        val executor = second as Executor? ?: return call
        return ExecutorCall(executor, call)
    }

    /**
     * Serializers are memoized per Java class, and null results are cached too, because each
     * result is wrapped in a CacheEntry. Two threads may both compute, but putIfAbsent keeps the
     * first stored entry, so every caller sees the same one.
     */
    override fun get(key: KClass<Any>): KSerializer<Any?>? {
        val cache = second as ConcurrentHashMap<Class<*>, CacheEntry>
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            entry = CacheEntry((first as Function1<KClass<Any>, KSerializer<Any?>?>).invoke(key))
            val previous = cache.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return entry.serializer
    }

    /**
     * Results are cached per class and then per list of type arguments, each wrapped in a KTypeKey
     * so the list can serve as a map key. Failures are cached as Result.failure and returned on
     * later calls without recomputing.
     */
    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?> {
        when (kind) {
            17 -> {
                val holder: SoftReferenceHolder = (second as ClassValueCache).get(key.java)
                val cached = holder.reference.get()
                // If the soft reference has been cleared, getOrSet installs a fresh entry, so
                // cached results can vanish under memory pressure and be recomputed.
                val entry = (cached ?: holder.getOrSet { ParametrizedEntry() }) as ParametrizedEntry
                val keys = ArrayList<KTypeKey>(IterableSizes.collectionSizeOrDefault(types, 10))
                for (type in types) {
                    keys.add(KTypeKey(type))
                }
                val serializers = entry.serializers as ConcurrentHashMap<List<KTypeKey>, Result<KSerializer<Any?>?>>
                var result = serializers[keys]
                if (result == null) {
                    val computed = try {
                        Result.success((first as Function2<KClass<Any>, List<KType>, KSerializer<Any?>?>).invoke(key, types))
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // If another thread stored a result first, that result wins and this one is
                    // discarded.
                    result = serializers.putIfAbsent(keys, computed) ?: computed
                }
                return result
            }
            else -> {
                // Other kinds keep per-class entries in a ConcurrentHashMap and resolve races with
                // the same putIfAbsent pattern.
                val cache = second as ConcurrentHashMap<Class<*>, ParametrizedEntry>
                val javaClass = key.java
                var entry = cache[javaClass]
                if (entry == null) {
                    entry = ParametrizedEntry()
                    val previous = cache.putIfAbsent(javaClass, entry)
                    if (previous != null) {
                        entry = previous
                    }
                }

                val keys = ArrayList<KTypeKey>(IterableSizes.collectionSizeOrDefault(types, 10))
                for (type in types) {
                    keys.add(KTypeKey(type))
                }

                val serializers = entry.serializers as ConcurrentHashMap<List<KTypeKey>, Result<KSerializer<Any?>?>>
                var result = serializers[keys]
                if (result == null) {
                    val computed = try {
                        Result.success((first as Function2<KClass<Any>, List<KType>, KSerializer<Any?>?>).invoke(key, types))
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result = serializers.putIfAbsent(keys, computed) ?: computed
                }
                return result
            }
        }
    }

    /**
     * Reads one value with the type adapter in second, then requires the reader to be at
     * END_DOCUMENT. For example, a body of "{}{}" throws JsonIOException. The body is closed in
     * finally whether parsing succeeds or fails.
     */
    @Throws(IOException::class)
    override fun convert(responseBody: Any?): Any? {
        val body = responseBody as ResponseBody
        val jsonReader = (first as Gson).newJsonReader(body.charStream())
        try {
            val result: Any? = (second as TypeAdapter<Any>).read(jsonReader)
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result
            } else {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            body.close()
        }
    }

    /**
     * first is the destination array, and element 0 of the IntArray in second is the write offset
     * shared across calls. For example, offset 4 with length 6 reads at 4 and leaves the offset at
     * 10. The stream is closed after every call.
     */
    @Throws(IOException::class)
    override fun read(stream: InputStream?, length: Int) {
        val indexBox = second as IntArray
        try {
            stream!!.read(first as ByteArray, indexBox[0], length)
            indexBox[0] += length
        } finally {
            stream!!.close()
        }
    }

    override fun requestOutput() {
        when (kind) {
            20 -> {
                (first as g_2).requestOutput()
            }
            21 -> {
                (first as g_2).requestOutput()
            }
            else -> (first as DataStreamChannel).requestOutput()
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            // Kind 6 logs null settings and yields a completed null task. Otherwise it waits for
            // both b.a and sendReports, passing the string in first only when controller.c is
            // true.
            6 -> {
                val settingsData = result as Settings?
                val controller = second as s0
                val reportManager = controller.g as b
                val continueWith: Task<*>
                continueWith = if (settingsData == null) {
                    Logger.getLogger().w("Received null app settings, cannot send reports at crash time.")
                    Tasks.forResult(null)
                } else {
                    Tasks.whenAll(
                            b.a(reportManager),
                            reportManager.m.sendReports(reportManager.e.common, if (controller.c) first as String? else null))
                }
                continueWith as Task<Any?>
            }
            // Kind 7 deletes the cached files, removes all reports and completes r with null when
            // reports must not be sent. Otherwise it grants permission and chains a kind 10
            // wrapper onto the task in first, using the common executor.
            7 -> {
                val mustSendReports = result as Boolean
                val reportManager = second as b
                val continueWith: Task<*> =
                        if (!mustSendReports) {
                            Logger.getLogger().v("Deleting cached crash reports...")
                            for (file in reportManager.g.getCommonFiles(b.t)) {
                                file!!.delete()
                            }
                            reportManager.m.removeAllReports()
                            reportManager.r.trySetResult(null)
                            Tasks.forResult(null)
                        } else {
                            Logger.getLogger().d("Sending cached crash reports...")
                            reportManager.b.grantDataCollectionPermission(mustSendReports)
                            (first as Task<Any?>).onSuccessTask(
                                reportManager.e.common,
                                TaggedWrapper(this, 10) as SuccessContinuation<Any?, Any?>
                            )
                        }
                continueWith as Task<Any?>
            }
            else -> {
                val settingsController = second as SettingsController
                // get() blocks this thread until the network executor finishes the submitted task.
                val submit = (first as CrashlyticsWorkers).network.getExecutor().submit(y0_2(this, 5))

                // A null JSON result updates nothing and still yields a completed null task.
                val result1 = submit.get() as JSONObject?
                if (result1 != null) {
                    val parser = settingsController.c
                    val settings: Settings = parser.parseSettingsJson(result1)
                    val cachedSettingsIo = settingsController.e
                    val string = result1.toString()
                    // The cache is written before the settings are published through h and i, so
                    // observers never see settings that are not yet stored. trySetResult does not
                    // throw if i's task is already completed.
                    cachedSettingsIo.writeCachedSettings(settings.expiresAtMillis, result1)
                    Logger.getLogger().d("Loaded settings: $string")
                    val appInstanceIdentifier = settingsController.b_2.f
                    val edit: SharedPreferences.Editor = CommonUtils.getSharedPrefs(settingsController.a_3).edit()
                    edit.putString("existing_instance_identifier", appInstanceIdentifier)
                    // apply writes the preferences asynchronously and reports no errors.
                    edit.apply()
                    settingsController.h.set(settings)
                    (settingsController.i.get() as TaskCompletionSource<Settings>).trySetResult(settings)
                }
                Tasks.forResult<Any?>(null)
            }
        }
    }
}
