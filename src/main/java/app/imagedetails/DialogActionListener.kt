/*
 * Handles a dialog's confirm button by running one of several actions chosen by actionType on
 * target, which must be the type that branch casts to. Some branches dismiss the dialog first.
 * Others only forward to a view model and leave the dialog's closing to the platform's default
 * button behavior. The settings branch opens the app's system details page. The location branch
 * checks a permission through an Rx chain whose subscription is stored in the fragment's
 * disposables.
 */
package app.imagedetails

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.supportlib.service.PERMISSION_REQUEST_FINE_LOCATION
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment
import io.reactivex.rxkotlin.subscribeBy
import app.rx.CompletionMapper
import app.ui.callbacks.SettingsPermissionHandler

/**
 * Confirm-button handler shared by several dialogs; [actionType] selects what [target] does.
 */
internal class DialogActionListener(
    private val target: Any?,
    private val actionType: Int
) : DialogInterface.OnClickListener {
    /**
     * The which argument is not read, so the action depends only on actionType.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                val fragment = target as ImageDetailsFragment
                // The dialog is dismissed before the bottom menu is hidden and the deletion is
                // confirmed, so no confirm dialog remains over the updated screen.
                dialog.dismiss()
                fragment.viewModel.onEvent(ImageDetailsUIEvent.BottomMenuVisibilityChanged(false))
                fragment.viewModel.onDeleteFileConfirmed()
            }
            1 -> {
                val activity = target as LiveActivity
                dialog.dismiss()
                // Open the app's system settings page
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package URI with the app's own package name tells the details settings screen
                // which app to show.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                ContextCompat.startActivity(activity, intent, null)
            }
            2 -> {
                // Branches 2 to 4 call the view model without dismissing the dialog themselves.
                val fragment = target as GuideDetailsFragment
                fragment.viewModel.setTemperatures()
            }
            3 -> {
                val fragment = target as GuidePhotoComparisonFragment
                fragment.viewModel.nextPressed()
            }
            4 -> {
                val fragment = target as GuideResultFragment
                fragment.viewModel.finalizeInspectionPressed()
            }
            5 -> {
                val fragment = target as WelreRaMainFragment
                dialog.dismiss()
                // requireActivity must be an AppCompatActivity, otherwise the cast throws.
                fragment.liveViewModel.askForLocationPermission(fragment.requireActivity() as AppCompatActivity)
            }
            6 -> {
                val fragment = target as SettingsFragment
                // Adding the subscription to disposables lets the fragment dispose it. The
                // permission result flows through SettingsPermissionHandler into a Completable,
                // and CompletionMapper(21) receives the outcome.
                fragment.disposables.add(
                    fragment.permissionService.checkPermissions(
                        PERMISSION_REQUEST_FINE_LOCATION
                    ).flatMapCompletable(SettingsPermissionHandler(fragment, 1)).subscribeBy(CompletionMapper(21))
                )
            }
            else -> {
                // The default branch treats target as a no-argument callback, so any other type
                // throws on the cast.
                val callback = target as Function0<Unit>
                callback()
            }
        }
    }
}
