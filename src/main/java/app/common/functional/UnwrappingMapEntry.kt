package app.common.functional

// Map entry view that exposes the unwrapped key of a MapKeyWrapper entry.
class UnwrappingMapEntry(
    original: MutableMap.MutableEntry<MapKeyWrapper, Any?>,
) : MutableMap.MutableEntry<Any?, Any?> {
    @JvmField
    val entry = original

    override val key: Any?
        get() = entry.key.key

    override val value: Any?
        get() = entry.value

    /**
     * Writes through to the wrapped entry, so the backing map holds the new value under its
     * wrapped key.
     */
    override fun setValue(newValue: Any?): Any? {
        return entry.setValue(newValue)
    }
}
