/*
 * Builds an Android text span from one attribute of a Paris TypedArrayWrapper, with kind choosing
 * the type. Kinds 0 and 1 give a TypefaceSpan from a string, 2 gives a StyleSpan, 3 gives an
 * AbsoluteSizeSpan in pixels, and any other kind gives a ForegroundColorSpan.
 */
package app.text.spans

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper

class TypedArraySpanFactory(val wrapper: TypedArrayWrapper, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        when (kind) {
            0 -> {
                return TypefaceSpan(wrapper.getString(index))
            }
            1 -> {
                return TypefaceSpan(wrapper.getString(index))
            }
            2 -> {
                return StyleSpan(wrapper.getInt(index))
            }
            3 -> {
                return AbsoluteSizeSpan(wrapper.getDimensionPixelSize(index))
            }
            else -> {
                // Uses the color list's default color, and !! throws if no color list is returned.
                return ForegroundColorSpan(wrapper.getColorStateList(index)!!.defaultColor)
            }
        }
    }
}
