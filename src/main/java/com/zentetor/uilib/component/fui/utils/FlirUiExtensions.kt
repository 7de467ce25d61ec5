/*
 * Gathers general Android helpers for view state and visibility, text drawing, view measurement,
 * window insets and status bar styling, EditText listeners, fragment transactions and string
 * checks. Canvas.drawMultilineText builds a StaticLayout or reuses one from StaticLayoutCache,
 * then paints it through the StaticLayout.draw extension, which moves the canvas origin only for
 * that draw. FragmentManager.switchFragment uses whenAllNotNull so that custom animations are set
 * only when all four are given. The remaining functions are independent one-call wrappers over
 * platform APIs.
 */
package com.zentetor.uilib.component.fui.utils

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Canvas
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.EditText
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's space in the layout; use remove to collapse it.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.remove() {
    visibility = View.GONE
}

fun View.setOpacity(floatResId: Int) {
    // Reads a float dimension-free resource into a TypedValue, resolving references because the
    // last argument is true, and uses its float as alpha.
    alpha = TypedValue().also {
        resources.getValue(floatResId, it, true)
    }.float
}

fun StaticLayout.draw(canvas: Canvas, x: Float, y: Float) {
    // Saving and restoring in finally leaves the canvas matrix unchanged even if drawing throws,
    // so later drawing is not offset by x and y.
    val checkpoint = canvas.save()
    canvas.translate(x, y)
    try {
        draw(canvas)
    } finally {
        canvas.restoreToCount(checkpoint)
    }
}

// Builds (or reuses a cached) StaticLayout for the text and returns its height
inline fun Canvas.drawMultilineText(
    text: CharSequence, textPaint: TextPaint, width: Int, x: Float, y: Float,
    start: Int = 0, end: Int = text.length, alignment: Layout.Alignment =
        Layout.Alignment.ALIGN_NORMAL,
    textDirection: TextDirectionHeuristic = TextDirectionHeuristics.LTR,
    spacingMulti: Float = 1f, spacingAdd: Float = 0f,
    hyphenationFrequency: Int = 0, returnHeightWithoutDrawing: Boolean =
        false
): Int {
    var staticLayout: StaticLayout? = null
    // The key holds every input that changes the layout. It leaves out x and y because they are
    // applied only as a translation at draw time, so the same text drawn at two positions shares
    // one cached layout.
    val cacheKey = "$text-$start-$end-$textPaint-${textPaint.textSize}-${textPaint.typeface}-$width-$alignment-$textDirection-$spacingMulti-$spacingAdd-$hyphenationFrequency"
    staticLayout = StaticLayoutCache.get(cacheKey)
    if (staticLayout == null) {
        staticLayout = StaticLayout.Builder.obtain(text, start, end, textPaint, width)
            .setAlignment(alignment)
            .setTextDirection(textDirection)
            .setLineSpacing(spacingAdd, spacingMulti)
            .setHyphenationFrequency(hyphenationFrequency)
            .build()
        StaticLayoutCache.set(cacheKey, staticLayout)
    }
    // With returnHeightWithoutDrawing set, callers can measure the text height, for example to
    // size a box before drawing it.
    if (!returnHeightWithoutDrawing) {
        staticLayout.draw(this, x, y)
    }
    return staticLayout.height
}

fun View.forceCalculateLayoutDimensions(widthInPx: Int, heightInPx: Int) {
    // EXACTLY specs force the size: passing 300 and 200 normally yields measuredWidth 300 and
    // measuredHeight 200, then the view is laid out at the origin, which lets a view that is not
    // attached be drawn to a canvas.
    measure(View.MeasureSpec.makeMeasureSpec(widthInPx, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(heightInPx, View.MeasureSpec.EXACTLY))

    layout(0, 0, measuredWidth, measuredHeight)
}

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    // The Int flags are widened to Long and wrapped in PackageInfoFlags, which this getPackageInfo
    // overload needs.
    return getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
}

fun Location.toLatLng() = LatLng(latitude, longitude)

fun Activity.toggleFullScreen(enableFullScreen: Boolean) {
    val type = WindowInsets.Type.systemBars()
    // insetsController can be null, and then neither branch does anything.
    val controller = window.insetsController

    if (enableFullScreen) {
        controller?.hide(type)
    } else {
        controller?.show(type)
    }
}

fun AppCompatActivity.showContentUnderStatusBar() {
    window.showContentUnderStatusBar()
    // This hides the platform actionBar, not supportActionBar.
    actionBar?.hide()
}

fun Window.showContentUnderStatusBar() {
    // This assignment replaces all earlier systemUiVisibility flags; the light status bar flag is
    // then ORed on top of it.
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Set the content to appear under the system bars so that content
            // doesn't resize when the system bars hide and show.
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

    // Masking uiMode isolates the night bits: a value equal to UI_MODE_NIGHT_YES keeps light
    // icons, while any other value, or null when there is no context, adds
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
    when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_YES -> {
            // Night mode no need add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else -> {
            // Not night mode (or unknown), assume light.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

/**
 * crossinline is needed because the lambda is called from inside the anonymous TextWatcher, not
 * directly in this function.
 */
inline fun EditText.onTextChanged(crossinline onTextChanged: (CharSequence?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Only this callback forwards, with the field's new text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged.invoke(s)
    })
}

fun EditText.switchState(editable: Boolean) {
    // All three flags change together so that a field that cannot be edited neither takes focus
    // nor shows a cursor.
    isFocusableInTouchMode = editable
    isFocusable = editable
    isCursorVisible = editable
}

inline fun postOnUiThread(crossinline action: () -> Unit): Runnable {
    // The action is always queued on the main looper, even from the main thread, so it runs after
    // the current call returns; the same Runnable is returned to the caller.
    val runnable = Runnable {
        action()
    }
    val handler = Handler(Looper.getMainLooper())
    handler.post(runnable)
    return runnable
}

fun FragmentManager.switchFragment(
    @IdRes containerId: Int, fragment: Fragment,
    replaceFragment: Boolean = false, addToBackStack: Boolean = false,
    fragmentTag: String? = null,
    @AnimRes enterAnim: Int? = null, @AnimRes exitAnim: Int? = null,
    @AnimRes popEnterAnim: Int? = null, @AnimRes popExitAnim: Int? = null
): Int {
    val existingFragment = findFragmentByTag(fragmentTag ?: fragment::class.java.name)

    // Returns 0 and commits nothing when a fragment with that tag already exists and replacement
    // was not asked for; otherwise it returns the commit's identifier.
    if (existingFragment != null && !replaceFragment) {
        return 0
    }

    val ft = beginTransaction()

    // whenAllNotNull skips the block if any of the four is null, which makes the !! below safe.
    listOf<Int?>(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        .whenAllNotNull {
            ft.setCustomAnimations(enterAnim!!, exitAnim!!,
                popEnterAnim!!, popExitAnim!!)
        }

    if (replaceFragment) {
        ft.replace(containerId, fragment, fragmentTag ?: fragment::class.java.name)
    } else {
        ft.add(containerId, fragment, fragmentTag ?: fragment::class.java.name)
    }

    if (addToBackStack) {
        // The back-stack entry name is fragmentTag exactly as passed, so it is null when no tag
        // was given, even though lookup and add fall back to the class name.
        ft.addToBackStack(fragmentTag)
    }

    return ft.commit()
}

/**
 * An empty array gives false, and case is ignored by default: "Hello" with "he" matches.
 */
fun String.startsWithMulti(startStrings: Array<String>, ignoreCase: Boolean = true) =
    startStrings.any { startsWith(it, ignoreCase) }

/**
 * There could be mor than 1 end string chcek for. If at least one check return positive,
 * method returns true.
 *
 * @param endStrings an array of the strings to check if this string ends with any of the given
 * string
 * @param ignoreCase `true` to ignore character case
 * when matching a character. By default `ignoreCase` is `true`.
 *
 */
fun String.endsWithMulti(endStrings: Array<String>, ignoreCase: Boolean = true) =
    endStrings.any { endsWith(it, ignoreCase) }

fun CharSequence.lowercase() = this.toString().lowercase(Locale.ROOT)

fun String.toRootLocaleLowerCase() = lowercase(Locale.ROOT)

fun <T : Any, R> Collection<T?>.whenAllNotNull(block: (List<T>) -> R) {
    // A non-empty list with any null skips the block: [1, null] does nothing, [1, 2] passes [1,
    // 2], and an empty list passes an empty list. The block's result is discarded.
    if (isNotEmpty() && contains(null)) return
    block(filterNotNull())
}

/**
 * Runs the action and swallows any exception it throws, printing its stack trace.
 */
inline fun doSafely(action: () -> Unit) {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    try {
        action()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
