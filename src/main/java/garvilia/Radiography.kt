package garvilia

import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import garvilia.internal.renderTreeString
import radiography.AttributeAppendable
import radiography.ScanScope
import radiography.ScanScopes
import radiography.ScannableView
import radiography.ViewFilter
import radiography.ViewFilters
import radiography.ViewStateRenderer
import radiography.ViewStateRenderers

/**
 * Utility object for scanning a view hierarchy and generating a textual representation of it that
 * contains basic information about the views.
 *
 * To scan the app for Android View hierarchies:
 * ```
 * Radiography.scan()
 * ```
 */
object Radiography {
  /**
   * Step 1: Finds the roots of the given [ScanScope]
   * Step 2: Renders every root on the thread of its looper, switching to it if needed
   * Step 3: For every root, render recursively
   */
  @JvmStatic
  @JvmOverloads
  @Throws(InterruptedException::class)
  fun scan(
    scanScope: ScanScope = ScanScopes.AllWindowsScope,
    viewStateRenderers: List<ViewStateRenderer> = ViewStateRenderers.DefaultsNoPii,
    viewFilter: ViewFilter = ViewFilters.NoFilter
  ): String {
    // Shared by all roots. Roots on other loopers write into it from their own thread while this
    // thread waits.
    val builder = StringBuilder()
    fun appendWindow(root: ScannableView): Unit = root.run {
      // A filtered-out root adds nothing, not even its title.
      if (!viewFilter.matches(this)) return

      // Separates roots, with nothing before the first one.
      if (builder.isNotEmpty()) builder.append('\n')

      val view = (this as? ScannableView.AndroidView)?.view
      // For either a window or a Window Manager based view
      val title = (view?.layoutParams as? WindowManager.LayoutParams)?.title
        ?.toString() ?: displayName
      // e.g. com.example.app.MainActivity
      // e.g. PopupWindow:0xb71347fa
      builder.append("$title:").append('\n')
      // Marks where this root's body starts, so an error message lands right after the title.
      val rootContentLength = builder.length

      // Any throwable is reported inside this root's section, and scanning goes on with the next
      // root.
      try {
        if (view != null) {
          builder.append("window-focus:${view.hasWindowFocus()}").append('\n')
        }

        renderScannableViewTree(builder, this, viewStateRenderers, viewFilter)
      } catch (throwable: Throwable) {
        // Do not end scanning because of an error in one root
        builder.insert(
          rootContentLength, "Exception when going through view hierarchy: ${throwable.message}\n"
        )
      }
    }

    // If the roots cannot be found, the output ends with the error message.
    val scanRoots = try {
      scanScope.findRoots()
    } catch (throwable: Throwable) {
      builder.append("Exception when finding scan roots: ${throwable.message}")
      return builder.toString()
    }

    for (root in scanRoots) {
      // Android views are rendered on the thread of their own looper, all other roots on the main looper.
      val looper = (root as? ScannableView.AndroidView)?.view?.handler?.looper ?: Looper.getMainLooper()!!
      // On the looper's own thread, render directly. Posting and then waiting here would block the
      // very thread that must run the post.
      if (looper.thread === Thread.currentThread()) {
        appendWindow(root)
      } else {
        val waitLatch = CountDownLatch(1)
        Handler(looper).post {
          appendWindow(root)
          waitLatch.countDown()
        }
        // Each root gets at most 5 seconds. On timeout, everything rendered so far is discarded
        // and only this message is returned.
        if (!waitLatch.await(5, TimeUnit.SECONDS)) {
          return "Could not retrieve view hierarchy from main thread after 5 seconds wait"
        }
      }
    }
    return builder.toString()
  }

  @VisibleForTesting
  internal fun renderScannableViewTree(
      builder: StringBuilder,
      rootView: ScannableView,
      viewStateRenderers: List<ViewStateRenderer>,
      viewFilter: ViewFilter
  ) {
    renderTreeString(builder, rootView) { node ->
      // Describes the node with every renderer and keeps only the children that pass the filter
      append(node.displayName)
      append(" { ")
      // A new appendable per node, so each node's first attribute has no leading comma.
      val appendable = AttributeAppendable(this)
      for (renderer in viewStateRenderers) {
        with(renderer) { appendable.render(node) }
      }
      append(" }")
      // Only children passing the filter are returned.
      node.children.filter(viewFilter::matches).toList()
    }
  }
}
