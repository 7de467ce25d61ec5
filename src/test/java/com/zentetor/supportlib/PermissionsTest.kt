/*
 * Tests PermissionProvider with the plain Robolectric application and a new
 * ActivityContextProvider, granting permissions through the application shadow. It covers the
 * reactive check for a request and the location and Bluetooth helpers. It also covers the static
 * arePermissionsGranted, whose verdict here depends on the request code. With the location code,
 * the coarse grant alone is enough. Without a code, that same grant is not. With the storage code,
 * media location alone is not enough.
 */
package com.zentetor.supportlib

import android.Manifest
import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.service.PERMISSION_REQUEST_BLUETOOTH
import com.zentetor.supportlib.service.PERMISSION_REQUEST_FINE_LOCATION
import com.zentetor.supportlib.service.PERMISSION_REQUEST_STORAGE
import com.zentetor.torteno.provider.ActivityContextProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runtime permissions are checked per request, and location counts as granted with either
 * the fine or the approximate grant.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionsTest {

    /**
     * JUnit creates a new test instance for each test, so every test builds its own provider on
     * that test's application.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val permissions = PermissionProvider(app, ActivityContextProvider())

    @Test
    fun checkPermissionsReportsTheCurrentGrant() {
        // blockingFirst takes the first result emitted, before anything is granted.
        assertFalse(permissions.checkPermissions(PERMISSION_REQUEST_FINE_LOCATION).blockingFirst().isGranted)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        assertTrue(permissions.checkPermissions(PERMISSION_REQUEST_FINE_LOCATION).blockingFirst().isGranted)
    }

    @Test
    fun approximateLocationAloneCountsAsLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

        // Coarse location alone passes, while Bluetooth stays denied because none of its
        // permissions were granted.
        assertTrue(permissions.hasLocationPermission())
        assertFalse(permissions.hasBluetoothPermission())
    }

    @Test
    fun forALocationRequestCodeTheFirstGrantedPermissionDecides() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val fine = PERMISSION_REQUEST_FINE_LOCATION

        assertTrue(PermissionProvider.arePermissionsGranted(fine.permissionStrings, app, fine.requestCode))
        // The same list without a request code is judged false, so only the location code lets one
        // granted entry decide.
        assertFalse(PermissionProvider.arePermissionsGranted(fine.permissionStrings, app, null))
    }

    @Test
    fun aStorageResultNeedsEveryStoragePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val storage = PERMISSION_REQUEST_STORAGE

        // Media location is granted alone, so the storage result is false.
        assertFalse(PermissionProvider.arePermissionsGranted(storage.permissionStrings, app, storage.requestCode))
    }
}
