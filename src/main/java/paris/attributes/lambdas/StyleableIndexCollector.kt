/*
 * Called with no arguments, it builds index data for one MultiTypedArrayWrapper: kind 0 maps each
 * styleable attribute index to every wrapper in b that holds it, and any other kind lists the keys
 * of styleableAttrIndexToWrapperMap.
 */
package paris.attributes.lambdas

import com.airbnb.paris.typed_array_wrappers.MultiTypedArrayWrapper
import com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper

internal class StyleableIndexCollector(val wrapper: MultiTypedArrayWrapper, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    // Maps each styleable attribute index to the wrappers that hold a value for it
    0 -> HashMap<Int, MutableList<TypedArrayWrapper>>().apply {
      wrapper.b.forEach {
        for (i in 0 until it.indexCount) {
          val index = it.getIndex(i)
          // The first wrapper found for an index starts a new list; later ones are added to that
          // list.
          if (!containsKey(index)) {
            put(index, mutableListOf(it))
          } else {
            getValue(index).add(it)
          }
        }
      }
    }
    else -> wrapper.styleableAttrIndexToWrapperMap.keys.toList()
  }
}
