/*
 * Turns each touch into a character offset and looks up clickable spans there. This lets a link
 * span show its pressed colour from down until up or cancel. Any up or cancel clears the flag on
 * every link span, so a finger that slides off still resets it. Other actions fall through to the
 * base TextView.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

/**
 * TextView that marks a touched LinkedTextClickableSpan as pressed while it is held down.
 */
class LinkedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(
    context,
    attrs,
    defStyleAttr,
) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }
        val layout = layout ?: return super.onTouchEvent(event)
        // Maps view coordinates into layout space; a touch at x=40 with 16 px left padding and no
        // scroll becomes x=24.
        val x = event.x - totalPaddingLeft + scrollX
        val y = event.y - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(y.toInt())
        val offset = layout.getOffsetForHorizontal(line, x)
        val touchedSpans = (text as? Spanned)?.getSpans(
            offset,
            offset,
            ClickableSpan::class.java
        )
        // A gesture that ends or is cancelled away from the link must still clear the pressed state.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            (text as? Spanned)?.getSpans(
                0,
                text.length,
                LinkedTextClickableSpan::class.java
            )?.forEach { it.setIsClicked(false) }
            // Flag changes only show once the view redraws.
            invalidate()
        }
        touchedSpans?.let { spans ->
            if (spans.isNotEmpty()) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only the first span at the offset is marked. A span of another type is
                        // not highlighted, but the down is still consumed.
                        val linkSpan = spans[0]
                        if (linkSpan is LinkedTextClickableSpan) {
                            linkSpan.setIsClicked(true)
                            invalidate()
                        }
                        // Returning here means the base class never receives this ACTION_DOWN.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        // The flag was already cleared above. The up then still goes on to super.
                        val linkSpan = spans[0]
                        if (linkSpan is LinkedTextClickableSpan) {
                            linkSpan.setIsClicked(false)
                            invalidate()
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

}
