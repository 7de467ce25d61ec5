// Some of the calls below reach members that their libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

/**
 * Entry that keeps its own value and writes every change back through the entries iterator it came from.
 */
internal class PersistentMapEntry<K, V> internal constructor(
		private val map: PersistentHashMapBuilderEntriesIterator<K, V>,
		key: K,
		value: V): MapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
	/**
	 * The value passed to MapEntry is never updated, so reads go through this field.
	 */
	private var currentValue: V = value

	override val value: V
		get() = currentValue

	/**
	 * The local copy changes first, so value already shows the new value; the iterator then writes
	 * it through to the builder.
	 */
	override fun setValue(value: V): V {
		val oldValue = this.currentValue
		this.currentValue = value
		map.setValue(key, value)
		return oldValue
	}
}

/**
 * Entry whose value is wrapped in a [LinkedValue]; a change replaces the wrapper and puts it back into the builder.
 */
internal class PersistentOrderedMapEntry<K, V> internal constructor(
		private val map: PersistentHashMapBuilder<K, LinkedValue<V>>,
		key: K,
		private var links: LinkedValue<V>): MapEntry<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {

	override val value: V
		get() = links.value

	/**
	 * links is reassigned before put, so this entry and the builder hold the same new wrapper
	 * afterward.
	 */
	override fun setValue(value: V): V {
		val oldValue = links.value
		links = links.withValue(value)
		map.put(key, links)
		return oldValue
	}
}
