/*
 * Packs many small one-argument callbacks into one class: each instance holds a captured target
 * and an integer kind, and invoke picks a branch by kind, casts the target and the argument to the
 * types that branch expects, and returns that branch's result. Branches cover scroll deltas for
 * lists, grids, pagers and text fields, dispose-effect objects, semantics setters, datastore and
 * HTTP client cleanup, and byte channel completion. A kind paired with a target of the wrong type
 * fails with ClassCastException only when invoked.
 */
package app.lambda

import android.view.View
import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.`LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$1$1$invoke$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.layout.`LazyLayoutPinnableItemKt$LazyLayoutPinnableItem$1$1$invoke$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.layout.r_2
import androidx.compose.foundation.lazy.layout.y_2
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.selectionHandleInfoKey
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.`AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$2$1$invoke$$inlined$onDispose$1`
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.NullableInputConnectionWrapper
import androidx.compose.ui.tooling.data.Group
import androidx.datastore.core.SingleProcessDataStore
import app.datastore.continuation.DataStoreFailure
import app.http.config.PluginListFactory
import curtains.internal.RootViewsSpy
import saveable.SaveableStateHolder
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteChannelSequentialBase
import io.ktor.utils.io.ByteChannelSequentialJVM
import io.ktor.utils.io.unwrapCancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import okio.ForwardingFileSystem
import okio.Path
import garvilia.internal.`CompositionContextsKt$REFLECTION_CONSTANTS$2$1`
import garvilia.internal.computeLayoutInfos

/**
 * Shared one-argument lambda: [kind] selects the body to run, [target] is the captured value it works on.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Any kind outside 0 to 28 falls to the last branch, so an unexpected kind closes the target
     * as a ByteChannel instead of failing.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The delta is negated going into onScroll and the consumed amount negated coming back;
        // for example p1 = 30 calls onScroll(-30f), and if that consumes -20 the branch returns
        // 20.
        0 -> { -((target as LazyListState).onScroll(-(p1 as Number).toFloat())) }
        1 -> (target as r_2).let { holder -> `LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$1$1$invoke$$inlined$onDispose$1`(holder) }
        2 -> (target as y_2).let { holder -> `LazyLayoutPinnableItemKt$LazyLayoutPinnableItem$1$1$invoke$$inlined$onDispose$1`(holder) }
        3 -> (target as DisposableSaveableStateRegistry).let { registry -> `AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$2$1$invoke$$inlined$onDispose$1`(registry) }
        // compareAndSet lets only the first caller send while the flag stays true, so repeated
        // calls before it is cleared queue at most one Unit.
        4 -> { if (GlobalSnapshotManager.b.compareAndSet(false, true)) (target as Channel<Unit>).trySend(Unit); Unit }
        // Nothing is drawn when the layer's d is null; the canvas and graphics layer both come
        // from the same draw context.
        5 -> (target as GraphicsLayerOwnerLayer).let { layer -> (p1 as DrawScope).drawContext.canvas.let { canvas -> layer.d?.invoke(canvas, p1.drawContext.graphicsLayer) }; Unit }
        // Only the first matching entry is removed, and b is called on the registry once the list
        // is left empty.
        6 -> (p1 as NullableInputConnectionWrapper).let { wrapper -> wrapper.disposeDelegate(); (target as b1_2).let { registry -> val callbacks = registry.d; callbacks.indexOfFirst { it == wrapper }.let { index -> if (index >= 0) callbacks.removeAt(index); if (callbacks.isEmpty()) registry.b() } } }
        7 -> { -((target as LazyGridState).onScroll(-(p1 as Number).toFloat())) }
        8 -> (target as ForwardingFileSystem).let { sink -> sink.onPathResult(p1 as Path, "listRecursively") }
        // Returns the captured span unchanged whatever the argument is.
        9 -> (target as StaggeredGridItemSpan)
        10 -> { -((target as LazyStaggeredGridState).onScroll(-(p1 as Number).toFloat())) }
        // Unlike kinds 0, 7 and 10, the delta is passed to performScroll without negation.
        11 -> { (target as PagerState).performScroll((p1 as Number).toFloat()) }
        // A failure is recorded only for a non-null cause, but the file path is removed from the
        // shared active set under its lock in every case, so a clean completion also frees it.
        12 -> (target as SingleProcessDataStore).let { dataStore -> (p1 as Throwable?).let { e -> if (e != null) dataStore.h.value = DataStoreFailure(e); synchronized(SingleProcessDataStore.activeFilesLock) { SingleProcessDataStore.activeFiles.remove(dataStore.a().absolutePath) } }; Unit }
        // Appends every element of the argument and returns the target's own list, not a copy.
        13 -> (target as RootViewsSpy).let { source -> (p1 as ArrayList<*>).let { list -> source.b.addAll(list); source.b } }
        // True for views without an id, for an empty array, or for ids not in it; binarySearch
        // needs the IntArray sorted ascending.
        14 -> (p1 as View).let { view -> view.id == -1 || (target as IntArray).isEmpty() || (target as IntArray).binarySearch(view.id) < 0 }
        15 -> (p1 as SemanticsPropertyReceiver).let { rc -> rc.role = target as Role }
        // The engine is cancelled only when completion carries a cause.
        16 -> { (p1 as Throwable?)?.let { (target as HttpClient).engine.cancel() }; Unit }
        // Fetches or creates the installed-plugin map, prepares the plugin with its registered
        // configuration, installs it, then records it under its key; the !! throws if no
        // configuration was registered for that key.
        17 -> (p1 as HttpClient).let { httpClient -> httpClient.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, PluginListFactory.instance).let { installed -> (target as HttpClientPlugin<Any, Any>).let { plugin -> plugin.prepare(httpClient.config.pluginConfigurations[plugin.key]!! as (Any.() -> Unit)).let { prepared -> plugin.install(prepared, httpClient); installed.put(plugin.key, prepared) } } } }
        18 -> (target as HttpClientEngine).let { it.close() }
        19 -> (p1 as Group).let { group -> (target as SemanticsOwner).let { owner -> group.computeLayoutInfos(semanticsOwner = owner) } }
        // Compares exact classes, so subclasses do not match, and null yields false.
        20 -> (p1 != null) && p1.javaClass == (target as `CompositionContextsKt$REFLECTION_CONSTANTS$2$1`).compositionContextHolderClass

        // Marks the node with a cursor handle anchored in the middle, positioned by the offset
        // provider at the moment the semantics are built.
        21 -> (p1 as SemanticsPropertyReceiver).let {
            it.set(
                selectionHandleInfoKey, SelectionHandleInfo(
                    Handle.Cursor,
                    (target as OffsetProvider).provide(),
                    SelectionHandleAnchor.Middle,
                    true
                )
            )
        }

        22 -> (target as SecureTextFieldController).let {
            // Hides the password only when focus is lost; gaining focus changes nothing.
            if (!(p1 as FocusState).isFocused) {
                it.passwordInputTransformation.hide()
            }
        }

        // Clamps the offset to 0..maximum and returns the amount applied; with offset 10 and
        // maximum 50, delta 45 gives 55, so 40 is applied and offset becomes 50, while delta -15
        // gives -5, so -10 is applied.
        23 -> (target as TextFieldScrollerPosition).let {
            (p1 as Number).toFloat().let { delta ->
                (it.offset + delta).let { nv ->
                    when {
                        nv > it.maximum -> it.maximum - it.offset
                        nv < 0f -> -it.offset
                        else -> delta
                    }
                }.let { delta1 -> it.offset += delta1; delta1 }
            }
        }

        // A holder without a registry accepts every value as savable.
        24 -> (target as SaveableStateHolder).registry?.canBeSaved(p1 as Any) ?: true
        25 -> (target as SnapshotStateObserver).let {
            // The whole branch is skipped while h is true.
            if (!it.h) {
                synchronized(it.f) {
                    // Both i and its b must be non-null here, or the !! throws inside the lock.
                    it.i!!.let { scope ->
                        val value = scope.b!!
                        val index = scope.d
                        // The map is created on first use and stored both on the scope and in f
                        // keyed by the current value, so later calls reuse it.
                        val map = scope.c
                            ?: MutableObjectIntMap<Any>().also { newMap ->
                                scope.c = newMap; scope.f.set(value, newMap)
                            }
                        scope.c(p1, index, value, map)
                    }
                }
            }

        }

        // Cancels the captured context only for a non-null cause.
        26 -> { (p1 as Throwable?)?.also { (target as CoroutineContext).cancel() }; Unit }
        // Reports the number of bytes read to the channel as an Int.
        27 -> (p1 as Number).toInt().let { size -> (target as ByteChannelSequentialBase).afterRead(size) }
        // The attached job is cleared before any cancel, so a null cause only detaches the
        // channel.
        28 -> (target as ByteChannelSequentialJVM).let { channel -> channel.attachedJob = null; (p1 as Throwable?)?.let { cause -> channel.cancel(unwrapCancellationException(cause)) }; Unit }
        else -> { (target as ByteChannel).close(p1 as Throwable?); Unit }
    }
}
