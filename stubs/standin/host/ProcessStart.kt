// The host's part at the app's process start, which Robolectric leaves out: the device's key store
// (standin.keystore) and ANDROID_ID, the device's storage layout (the public folders inside the external
// storage root), the Play services map module (standin.maps: its markers and its map), the system's media index (standin.media),
// the manifest's content providers (androidx.startup's InitializationProvider among them), the media
// player's knowledge of the app's sounds, the phone's sticky battery state and the install-time (normal)
// permissions that the installer grants. The start runner
// (src/test/java/com/zentetor/welrera/StartApp.kt) and the tests run it once the Application is made.
package standin.host

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowEnvironment
import standin.keystore.AndroidKeyStoreStandIn
import standin.maps.MapMarkers
import standin.maps.MapModule
import standin.media.MediaIndex
import java.io.DataInputStream

object ProcessStart {
    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AndroidKeyStoreStandIn.install()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // A device's public folders (DCIM, Pictures, Documents ...) lie in its external storage root;
        // Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile!!.toPath())
        MapMarkers.install()
        MapModule.install()
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        // The installer grants the permissions of the manifest that are install-time (normal) ones.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        Shadows.shadowOf(app).grantPermissions(*requested.filter { it in NORMAL_PERMISSIONS }.toTypedArray())
        // The battery state that a phone always holds as a sticky broadcast.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // The phone's media player plays the app's sounds (its WAV raw resources, which MediaPlayer.create
        // opens as android.resource://<package>/<id>), each as long as its data.
        for (field in Class.forName("${app.packageName}.R\$raw").fields) {
            val id = field.getInt(null)
            DataInputStream(app.resources.openRawResource(id).buffered()).use { wav ->
                val head = ByteArray(12)
                if (wav.read(head) < 12 || String(head, 0, 4, Charsets.US_ASCII) != "RIFF" || String(head, 8, 4, Charsets.US_ASCII) != "WAVE") return@use
                var byteRate = 0
                while (true) {
                    val chunk = ByteArray(4).also { wav.readFully(it) }
                    val size = Integer.reverseBytes(wav.readInt())
                    when (String(chunk, Charsets.US_ASCII)) {
                        "fmt " -> { wav.skipBytes(8); byteRate = Integer.reverseBytes(wav.readInt()); wav.skipBytes(size - 12) }
                        "data" -> {
                            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$id"),
                                ShadowMediaPlayer.MediaInfo((size * 1000L / byteRate).toInt(), 0))
                            break
                        }
                        else -> wav.skipBytes(size)
                    }
                }
            }
        }
    }

    /** The platform's install-time (normal protection level) permissions. */
    private val NORMAL_PERMISSIONS = setOf(
        "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.CHANGE_NETWORK_STATE",
        "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.CHANGE_WIFI_MULTICAST_STATE",
        "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.FOREGROUND_SERVICE",
        "android.permission.FOREGROUND_SERVICE_DATA_SYNC", "android.permission.WAKE_LOCK", "android.permission.VIBRATE",
        "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.NFC", "android.permission.MODIFY_AUDIO_SETTINGS",
        "android.permission.USE_BIOMETRIC", "android.permission.USE_FINGERPRINT", "android.permission.ACCESS_NOTIFICATION_POLICY",
    )
}
