package com.zentetor.welrera

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import garvilia.Radiography
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radiography.ScanScopes
import radiography.ScannableView
import radiography.ViewStateRenderer
import radiography.ViewStateRenderers
import standin.host.ProcessStart

/**
 * The start command (see the README): Robolectric plays Android's part. It creates the Application
 * that the manifest names; the runner then does the rest of the host's part at process start
 * (standin.host.ProcessStart: the manifest's content providers, the device's ANDROID_ID, key store and
 * media index), starts the launcher activity (or the one named by the system property start.activity),
 * follows each activity that the app starts in turn, and prints the activity it got to and what that
 * activity shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // -Dstart.activity=<class> starts one of the other programs (the demos).
        follow(System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    companion object {
        /** Starts [launch], follows each activity started in turn, and prints the last one. */
        fun follow(launch: Intent) {
            val app = RuntimeEnvironment.getApplication()
            // What Android does as the process starts (the manifest's providers, ANDROID_ID, key store, media index).
            ProcessStart.run()
            // What a layout inspector turns on, which the view dump needs: Compose then keeps each
            // composition's groups with their names.
            isDebugInspectorInfoEnabled = true
            var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
            while (true) {
                // An activity may start the next one from a background answer (the splash waits for the
                // sign-in service): wait a while for it.
                var started: Intent? = null
                val until = System.currentTimeMillis() + 10_000
                while (started == null && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idle()
                    started = shadowOf(app).nextStartedActivity ?: null.also { Thread.sleep(50) }
                }
                val next: Intent = started ?: break
                // An intent for another app (system settings, a permission screen) is shown, not followed.
                val component = next.component ?: run { println("Asked the system for: $next"); null } ?: break
                activity = Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), next).setup().get()
            }
            shadowOf(Looper.getMainLooper()).idle()
            println("Application: ${app.javaClass.name}")
            println("Resumed activity: ${activity.javaClass.name}")
            println(Radiography.scan(ScanScopes.singleViewScope(activity.window.decorView), ViewStateRenderers.DefaultsNoPii + textRenderer))
        }

        /** The texts on screen: a TextView's text, and the text of each node of a Compose view. */
        private val textRenderer = ViewStateRenderer { node ->
            val view = (node as? ScannableView.AndroidView)?.view
            if (view is TextView && view.text.isNotEmpty()) append("text:\"${view.text}\"")
            if (view is ViewRootForTest) {
                val texts = mutableListOf<String>()
                fun collect(semantics: SemanticsNode) {
                    semantics.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
                    semantics.children.forEach(::collect)
                }
                collect(view.semanticsOwner.unmergedRootSemanticsNode)
                if (texts.isNotEmpty()) append("compose-texts:${texts.joinToString(" | ", "[", "]")}")
            }
        }
    }
}
