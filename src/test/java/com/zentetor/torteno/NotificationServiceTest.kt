/*
 * Drives the import progress notification under Robolectric. A NotificationNativeService is
 * created and started, and its binder is registered so that a bind to that component reaches it.
 * Start and update calls then go through the DI-provided NotificationService. The main looper is
 * idled after each call so that work posted to the main thread runs before the shown notification
 * is inspected.
 */
package com.zentetor.torteno

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import com.zentetor.torteno.provider.NotificationNativeService
import com.zentetor.torteno.service.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class NotificationServiceTest {
    private val app: TortenoTestApplication = RuntimeEnvironment.getApplication() as TortenoTestApplication

    @Test
    fun importProgressIsShownInTheForegroundNotification() {
        val intent = Intent(app, NotificationNativeService::class.java).putExtra("totalFiles", 3)
        // Runs onCreate and then onStartCommand (flags 0, start id 1) with the totalFiles extra,
        // so the service is live before anything binds to it.
        val service = Robolectric.buildService(NotificationNativeService::class.java, intent).create().startCommand(0, 1).get()
        // Without this mapping, Robolectric's shadow application has no binder to hand back when
        // this component is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, NotificationNativeService::class.java), service.onBind(intent)
        )
        val notifications = app.getService(NotificationService::class.java)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notifications.startImportNotification(3)
        shadowOf(Looper.getMainLooper()).idle()
        notifications.updateImportNotification(3, 2, "2 / 3")
        shadowOf(Looper.getMainLooper()).idle()

        // Takes the last active notification, which the update call is expected to have posted.
        val shown = shadowOf(manager).allNotifications.last()
        assertEquals("2 / 3", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // Progress max 3 and progress 2 come straight from the first two arguments of
        // updateImportNotification, and the text from its third.
        assertEquals(3, shown.extras.getInt(NotificationCompat.EXTRA_PROGRESS_MAX))
        assertEquals(2, shown.extras.getInt(NotificationCompat.EXTRA_PROGRESS))
    }
}
