// The host's part at the app's process start, which Robolectric leaves out: the device's key store
// (standin.keystore) and ANDROID_ID, the device's storage layout (the public folders inside the external
// storage root), the Play services map module (standin.maps), the system's media index (standin.media)
// and the manifest's content providers (androidx.startup's InitializationProvider among them). The start runner
// (src/test/java/com/zentetor/welrera/StartApp.kt) and the tests run it once the Application is made.
package standin.host

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import standin.keystore.AndroidKeyStoreStandIn
import standin.maps.MapMarkers
import standin.media.MediaIndex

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
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }
}
