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
  override fun invoke(value: Any?): Any? = when (kind) {
    0 -> (value as ColorValue).colorValue.toColorStateList()
    1 -> (value as Number).toInt()
    2 -> ResourceStyle((value as Number).toInt())
    else -> (value as ColorValue).colorValue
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
