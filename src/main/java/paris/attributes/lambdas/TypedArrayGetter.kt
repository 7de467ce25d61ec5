/*
 * Reads a resource by id from a MapTypedArrayWrapper's resources. Kinds 0 to 9 select boolean,
 * color, color state list, dimension, drawable, float, integer, layout dimension, string or text,
 * and any other kind reads a text array.
 */
package paris.attributes.lambdas

import androidx.core.content.res.ResourcesCompat
import com.airbnb.paris.typed_array_wrappers.MapTypedArrayWrapper
import com.airbnb.paris.utils.getLayoutDimension

/** Reads the resource with the given id; [kind] selects which type of value is read. */
internal class TypedArrayGetter(private val wrapper: MapTypedArrayWrapper, private val kind: Int) : (Any) -> Any? {
  /**
   * The id arrives as Any and must be a Number, or the cast throws.
   */
  override fun invoke(it: Any): Any? = (it as Number).toInt().let { resId -> when (kind) {
    0 -> wrapper.resources.getBoolean(resId)
    1 -> wrapper.resources.getColor(resId, wrapper.f)
    // A null resource gives null instead of a lookup; drawables below are handled the same way.
    2 -> if (wrapper.isNullRes(resId)) null else wrapper.resources.getColorStateList(resId, wrapper.f)
    3 -> wrapper.resources.getDimensionPixelSize(resId)
    4 -> if (wrapper.isNullRes(resId)) null else ResourcesCompat.getDrawable(wrapper.resources, resId, wrapper.f)
    5 -> ResourcesCompat.getFloat(wrapper.resources, resId)
    6 -> wrapper.resources.getInteger(resId)
    7 -> wrapper.resources.getLayoutDimension(resId)
    8 -> wrapper.resources.getString(resId)
    9 -> wrapper.resources.getText(resId)
    else -> wrapper.resources.getTextArray(resId)
  } }
}
