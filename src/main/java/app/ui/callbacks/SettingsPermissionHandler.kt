/*
 * Maps a permission request result to a Completable for the settings screen. With action 0, a
 * granted result runs toggle 0, and a refused one fails with NoLocalStoragePermission. With any
 * other action, a granted result runs toggle 1.
 */
package app.ui.callbacks

import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.service.PermissionRequestResult
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableError

class SettingsPermissionHandler(
    private val settingsFragment: SettingsFragment,
    private val permissionAction: Int
) :
    (PermissionRequestResult) -> Completable {
    override fun invoke(result: PermissionRequestResult): Completable {
        return when (permissionAction) {
            0 -> {
                if (result.isGranted) {
                    Completable.fromAction(
                        SettingsToggleAction(
                            settingsFragment,
                            0
                        )
                    )
                } else CompletableError(ErrorHandlingService.NoLocalStoragePermission)
            }
            else -> {
                if (result.isGranted) {
                    Completable.fromAction(
                        SettingsToggleAction(
                            settingsFragment,
                            1
                        )
                    )
                } else {
                    // When the first permission is refused, a location permission request is
                    // chained on. Its result is fed back through a handler with action 0, so the
                    // final outcome depends on that second request.
                    settingsFragment.permissionService.permissionsForLocation()
                        .flatMapCompletable(SettingsPermissionHandler(settingsFragment, 0))
                }
            }
        }
    }
}
