/*
 * Sets up one app bar child view from the FlirUiAppBar styled attributes. Each branch obtains a
 * TypedArray for the given attribute set, reads one attribute only if it has a value, and recycles
 * the array in a finally block. It then applies the value or a default: the more icon for kind 0,
 * the close icon for kind 1, and the fui_cancel string for any other kind. Every branch makes the
 * app bar the view's click listener and shows the view. The casts require an ImageView for kinds 0
 * and 1 and a TextView otherwise.
 */
package app.ui.appbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.utils.show

import kotlin.reflect.KClass

// Applies the styled attributes of a FlirUiAppBar to its proceed icon, decline icon or decline text.
class AppBarIconBinder(
    @JvmField val context: Context,
    @JvmField val attrs: IntArray,
    @JvmField val attributeSet: AttributeSet?,
    @JvmField val appBar: FlirUiAppBar,
    @JvmField val kind: Int,
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        when (kind) {
            0 -> {
                val target = it as ImageView
                val index =
                    R.styleable.FlirUiAppBar_fuiAppBarProceedButtonIconDrawable
                // With default style attribute and resource both 0, values come only from the
                // attribute set and the theme.
                val styledAttrs: TypedArray =
                    context.obtainStyledAttributes(attributeSet, attrs, 0, 0)

                val iconRes =
                    try {
                        if (styledAttrs.hasValue(index)) {
                            // The boxed Int class compares equal to Int::class, so the when takes
                            // the resource-id branch. An attribute with a value therefore yields
                            // its resource id.
                            val type: KClass<*> = Int::class.javaObjectType.kotlin
                            when (type) {
                                Boolean::class -> styledAttrs.getBoolean(index, false)
                                String::class -> styledAttrs.getString(index)
                                Int::class -> styledAttrs.getResourceId(index, -1)
                                Float::class -> styledAttrs.getFloat(index, 0f)
                                Typeface::class -> styledAttrs.getFont(index)
                                Color::class -> styledAttrs.getColor(index, Color.BLACK)
                                else -> throw RuntimeException("You need to add support for requested dataType " + Int::class.javaObjectType.kotlin)
                            }
                        } else {
                            null
                        }
                    } finally {
                        // recycle sits in finally so the TypedArray is released even if a reader
                        // throws. The value has already been read out by then, so using it
                        // afterwards does not touch the array.
                        styledAttrs.recycle()
                    } as Int?
                target.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        iconRes ?: R.drawable.flir_ui_ic_light_dark_more_60,
                    ),
                )
                // FlirUiAppBar serves as the View.OnClickListener, so clicks on this icon are
                // handled by the app bar.
                target.setOnClickListener(appBar)
                target.show()
            }
            // These are the same steps as kind 0, reading the decline icon attribute with the
            // close icon as the default.
            1 -> {
                val target = it as ImageView
                val index =
                    R.styleable.FlirUiAppBar_fuiAppBarDeclineButtonIconDrawable
                val styledAttrs: TypedArray =
                    context.obtainStyledAttributes(attributeSet, attrs, 0, 0)

                val iconRes =
                    try {
                        if (styledAttrs.hasValue(index)) {
                            val type: KClass<*> = Int::class.javaObjectType.kotlin
                            when (type) {
                                Boolean::class -> styledAttrs.getBoolean(index, false)
                                String::class -> styledAttrs.getString(index)
                                Int::class -> styledAttrs.getResourceId(index, -1)
                                Float::class -> styledAttrs.getFloat(index, 0f)
                                Typeface::class -> styledAttrs.getFont(index)
                                Color::class -> styledAttrs.getColor(index, Color.BLACK)
                                else -> throw RuntimeException("You need to add support for requested dataType " + Int::class.javaObjectType.kotlin)
                            }
                        } else {
                            null
                        }
                    } finally {
                        styledAttrs.recycle()
                    } as Int?
                target.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        iconRes ?: R.drawable.flir_ui_ic_light_dark_close_60,
                    ),
                )
                target.setOnClickListener(appBar)
                target.show()
            }
            else -> {
                val target = it as TextView
                val index =
                    R.styleable.FlirUiAppBar_fuiAppBarDeclineButtonText
                val styledAttrs: TypedArray =
                    context.obtainStyledAttributes(attributeSet, attrs, 0, 0)

                val label =
                    try {
                        if (styledAttrs.hasValue(index)) {
                            // String::class selects the getString branch, whose result may be
                            // null.
                            val type: KClass<*> = String::class
                            when (type) {
                                Boolean::class -> styledAttrs.getBoolean(index, false)
                                String::class -> styledAttrs.getString(index)
                                Int::class -> styledAttrs.getInt(index, 0)
                                Float::class -> styledAttrs.getFloat(index, 0f)
                                Typeface::class -> styledAttrs.getFont(index)
                                Color::class -> styledAttrs.getColor(index, Color.BLACK)
                                else -> throw RuntimeException("You need to add support for requested dataType " + String::class)
                            }
                        } else {
                            null
                        }
                    } finally {
                        styledAttrs.recycle()
                    } as String?
                var text = label ?: ""
                // A missing attribute gives null and then "", and an empty string attribute also
                // gives "". Both fall back to the fui_cancel string, so an unset
                // fuiAppBarDeclineButtonText shows the cancel text.
                if (text.length == 0) {
                    text = context.resources.getString(R.string.fui_cancel)
                }
                target.text = text
                target.setOnClickListener(appBar)
                target.show()
            }
        }
    }
}
