/*
 * Applies a typeface span to a range of a Spannable. It is invoked with a SpanStyle and start and
 * end offsets, and builds the typeface from the style through the supplied factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

internal class FontSpanApplier(
    private val text: Spannable,
    private val typefaceFactory: (
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: FontStyle,
        fontSynthesis: FontSynthesis
    ) -> Typeface
) : Function3<SpanStyle, Int, Int, Unit>  {
    override fun invoke(
        spanStyle: SpanStyle,
        start: Int,
        end: Int
    ) {
        // Unset style fields fall back to defaults: a style with only fontWeight Bold gets
        // FontStyle.Normal and FontSynthesis.All, and a null fontFamily passes through as null.
        val span = TypefaceSpan(
            typefaceFactory(
                spanStyle.fontFamily,
                spanStyle.fontWeight ?: FontWeight.Normal,
                spanStyle.fontStyle ?: FontStyle.Normal,
                spanStyle.fontSynthesis ?: FontSynthesis.All
            )
        )

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of start to end outside the span.
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
