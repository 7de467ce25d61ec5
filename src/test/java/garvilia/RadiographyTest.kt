/*
 * Runs Radiography.scan under Robolectric, with a plain Application, on a view tree built in code.
 * One test scans a LinearLayout that holds two TextViews and expects a tree dump that gives each
 * text's length but never the text itself. The other test rejects every view with a filter and
 * expects an empty string.
 */
package garvilia

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import radiography.ScanScopes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RadiographyTest {

  @Test
  fun scanDumpsTheHierarchyWithoutTexts() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = LinearLayout(activity)
    root.addView(TextView(activity).apply { text = "secret" })
    root.addView(TextView(activity).apply { text = "x" })
    activity.setContentView(root)

    val dump = Radiography.scan(ScanScopes.singleViewScope(root))

    val lines = dump.lines()
    assertEquals("LinearLayout:", lines[0])
    // lines[1] is left unchecked. The tree itself starts at lines[2], after the "LinearLayout:"
    // title.
    assertTrue(lines[2], lines[2].startsWith("LinearLayout { "))
    // "secret" has six characters, so it shows as text-length:6. The test expects ├─ before the
    // first child and ╰─ before the last.
    assertTrue(lines[3], lines[3].startsWith("├─TextView { ") && lines[3].contains("text-length:6"))
    assertTrue(lines[4], lines[4].startsWith("╰─TextView { ") && lines[4].contains("text-length:1"))
    assertFalse(dump.contains("secret"))
  }

  @Test
  fun filteredOutRootAddsNothing() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = LinearLayout(activity)

    val dump = Radiography.scan(ScanScopes.singleViewScope(root), viewFilter = { false })

    assertEquals("", dump)
  }
}
