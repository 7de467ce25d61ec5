// Some of the calls below reach members that their libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paris.attributes.lambdas

import com.airbnb.paris.attribute_values.ColorValue
import com.airbnb.paris.styles.ResourceStyle
import com.airbnb.paris.utils.toColorStateList

/** Converts an attribute value; [kind] selects the conversion. */
internal class AttributeConverter(private val kind: Int) : (Any?) -> Any?  {
  /**
   * Kinds 0 and 3 expect a ColorValue and kinds 1 and 2 a Number. A null or any other type throws
   * ClassCastException.
   */
  override fun invoke(it: Any?): Any? = when (kind) {
    0 -> (it as ColorValue).colorValue.toColorStateList()
    1 -> (it as Number).toInt()
    2 -> ResourceStyle((it as Number).toInt())
    else -> (it as ColorValue).colorValue
  }

  /**
   * Shared instances, one per kind.
   */
  companion object {
    val TO_COLOR_STATE_LIST = AttributeConverter(kind = 0)
    val IDENTITY_INT = AttributeConverter(kind = 1)
    val TO_RESOURCE_STYLE = AttributeConverter(kind = 2)
    val COLOR_VALUE_GETTER = AttributeConverter(kind = 3)
  }
}
