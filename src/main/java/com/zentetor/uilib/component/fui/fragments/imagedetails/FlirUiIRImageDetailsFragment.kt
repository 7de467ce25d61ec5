/*
 * Shows the details of one thermal image inside a scene root that switches between a normal and an
 * offline layout. All clicks from the toolbar, app bar, offline banner and dialogs go through one
 * onClick dispatcher. Subclasses must set flirFileCard before calling switchToDefaultView or
 * switchToOfflineView, because setupContent reads it. Each switch animates the scene change and
 * then rebinds listeners and measurement views, because the new scene's views are fresh
 * inflations. Actions that need data or navigation outside this class are left as abstract hooks.
 */
package com.zentetor.uilib.component.fui.fragments.imagedetails

import androidx.fragment.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiMeasurementsDetailsComponent
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbar
import com.zentetor.uilib.component.fui.ToolbarState
import com.zentetor.uilib.component.fui.alerts.FlirUiOfflineNotification
import com.zentetor.uilib.component.fui.alerts.FlirUiOfflineNotification.CloseOfflineModeView
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsClickEvent
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiFileFolderDetailsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiMeasurementsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiNotesDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFolderDestinationDialog.FilesFoldersOperation
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFolderDestinationDialog.MainAction
import com.zentetor.uilib.component.fui.dialogs.share.FlirUIShareDialog
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.models.FlirThermalImageMeasurementData
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

/**
 * The container layout holds the scene root, and this fragment registers itself as listener on
 * each component it wires, so those clicks all arrive in onClick.
 */
abstract class FlirUiIRImageDetailsFragment : Fragment(R.layout.flir_ui_ir_image_details_layout_container),
    FlirUiButtonActionListener {

    /**
     * Card for the file on screen. It is lateinit, so it must be assigned before setupContent, the
     * menu handlers or the dialogs run; only the app bar Proceed path checks isInitialized first.
     */
    protected lateinit var flirFileCard: FlirFileCard

    /**
     * Also reached when the offline banner is closed, through onClick.
     */
    protected fun switchToDefaultView() {
        transitToScene(R.layout.flir_ui_ir_image_details_scene)
        setupContent(inOfflineMode = false)
    }

    /**
     * The offline flag also makes setupClickListeners wire the offline notification.
     */
    protected fun switchToOfflineView() {
        transitToScene(R.layout.flir_ui_ir_image_details_offline_scene)
        setupContent(inOfflineMode = true)
    }

    /**
     * sets another scene on FlirUiIRImageDetailsFragment with beautiful animation.
     *
     * @param targetSceneLayout layout id of target scene
     */
    protected fun transitToScene(@LayoutRes targetSceneLayout: Int) {
        // Looked up on each call because the scene root stays in the container while its children
        // are replaced by each scene.
        val sceneRoot: ViewGroup = view!!.findViewById(R.id.fl_scene_root)
        // getSceneForLayout reuses a scene already made for the same root and layout, so switching
        // back and forth does not build new Scene objects.
        val scene = Scene.getSceneForLayout(sceneRoot, targetSceneLayout, context!!)
        val sceneTransition = TransitionInflater.from(context!!).inflateTransition(R.transition.change_bounds_transition)
        // go swaps the root's children for the target layout and animates bound changes; views
        // found before this call are replaced, so each switch method runs setup afterwards.
        TransitionManager.go(scene, sceneTransition)
    }

    /**
     * Used instead of setupContent when no data can be shown: it wires listeners but skips the
     * title and measurements, and reveals the no-temperature message.
     */
    protected fun setupErrorContent(inOfflineMode: Boolean) {
        setupClickListeners(inOfflineMode)
        view?.findViewById<TextView>(R.id.tv_no_temperature_info)?.show()
    }

    protected fun setupContent(inOfflineMode: Boolean) {
        // Each lookup uses a safe call, so this is a no-op when the fragment has no view.
        view?.findViewById<FlirUiAppBar>(R.id.fab_toolbar)?.setTitleText(flirFileCard.flirFile.fileName)
        setupClickListeners(inOfflineMode)
        setupUIComponents()
    }

    private fun setupUIComponents() {
        // An image without flirImageData leaves the measurements component and the no-data message
        // as the scene layout defines them.
        val flirImageData = flirFileCard.flirFileEntity.flirImageData ?: return
        // Only the third destructured component, the measurement list, is used.
        val (_, _, imageMeasurementItems) = flirImageData
        // Keeps simple and complex temperature readings and drops every other measurement type;
        // for example, two spot temperatures plus one other item give a list of two.
        val measurementsItems = imageMeasurementItems.filter {
            it is FlirMeasurementData.FlirTemperatureMeasurementItem ||
                    it is FlirMeasurementData.FlirTemperatureMeasurementComplexItem
        }
        // The component receives the filtered list, renders it and is shown even when the list is
        // empty.
        view?.findViewById<FlirUiMeasurementsDetailsComponent>(R.id.fmdc_measurements_component)?.apply {
            setTemperatureMeasurementData(measurementsItems)
            render()
            show()
        }

        val noTemperatureInfo = view?.findViewById<TextView>(R.id.tv_no_temperature_info) ?: return

        // The message uses remove when there is at least one temperature reading; with an empty
        // list it shows below the empty component.
        if (measurementsItems.isNotEmpty()) {
            noTemperatureInfo.remove()
        } else {
            noTemperatureInfo.show()
        }
    }

    /**
     * Re-run after each scene change because the navigation bar and banner are new view instances.
     */
    private fun setupClickListeners(inOfflineMode: Boolean) {
        view?.findViewById<FlirUiNavigationToolbar>(R.id.fnt_image_details_navigation_bar)
            ?.setButtonActionListener(this)
        if (inOfflineMode) {
            // Without the offline flag the banner gets no listener, so CloseOfflineModeView can
            // only come from the offline scene.
            view?.findViewById<FlirUiOfflineNotification>(R.id.fon_offline_notification)?.setActionListener(this)
        }
    }

    /**
     * Subclass hooks; in this class each is called only from the click handlers below.
     */
    abstract fun displayFileDetails()

    abstract fun displayFileMenuOptionsDialog()

    abstract fun displayDeleteWarningDialog(elements: List<FlirFileFolderCard>)

    abstract fun displayRenameFileFolderScreen(element: FlirFileFolderCard)

    abstract fun displayFlirUiSelectDestinationScreen(
        elements: ArrayList<FlirFileFolderCard>,
        mainAction: MainAction
    )

    abstract fun moveEntitiesIntoDestinationFolder(
        entities: ArrayList<FlirFileFolderCard>,
        destination: FlirFolderCard
    )

    abstract fun copyEntitiesIntoDestinationFolder(
        entities: ArrayList<FlirFileFolderCard>,
        destination: FlirFolderCard
    )

    abstract fun displayImageEditScreen()

    abstract fun displayGPSLocation()

    /**
     * Dispatches on the runtime type of extra in this order; the first match wins, and a null or
     * unmatched extra is ignored. The view argument is unused.
     */
    override fun onClick(view: View, extra: Any?) {
        if (extra is CloseOfflineModeView) {
            switchToDefaultView()
        } else if (extra is FileMenuOptionsEvents) {
            handleFileMenuOptionsEvents(extra)
        } else if (extra is ToolbarState) {
            handleNavigationToolbarAction(extra)
        } else if (extra is AppBarAction) {
            handleAppBarActions(extra)
        } else if (extra is FilesFoldersOperation) {
            handleFilesFoldersOperation(extra)
        }
    }

    /**
     * Completes a copy or move that carries its elements and destination folder; any other
     * operation kind does nothing.
     */
    private fun handleFilesFoldersOperation(fileOperation: FilesFoldersOperation) {
        when (fileOperation) {
            is FilesFoldersOperation.CopyFilesFolders -> {
                copyEntitiesIntoDestinationFolder(
                    fileOperation.elementsToCopy,
                    fileOperation.destinationFolder
                )
            }
            is FilesFoldersOperation.MoveFilesFolders -> {
                moveEntitiesIntoDestinationFolder(
                    fileOperation.elementsToMove,
                    fileOperation.destinationFolder
                )
            }
            else -> {}
        }
    }

    private fun handleFileMenuOptionsEvents(extra: FileMenuOptionsEvents) {
        // SHARE opens the share dialog with this fragment as its listener; MOVE and COPY open the
        // destination picker with the matching MainAction.
        when (extra.event) {
            FileMenuOptionsClickEvent.SHARE -> FlirUIShareDialog(context!!, this, extra).show()
            FileMenuOptionsClickEvent.MOVE ->
                displayFlirUiSelectDestinationScreen(extra.elements, MainAction.MOVE)
            FileMenuOptionsClickEvent.COPY
            -> displayFlirUiSelectDestinationScreen(extra.elements, MainAction.COPY)
            // RENAME acts on this screen's card, cast to FlirFileFolderCard, not on
            // extra.elements.
            FileMenuOptionsClickEvent.RENAME -> displayRenameFileFolderScreen(flirFileCard as FlirFileFolderCard)
            FileMenuOptionsClickEvent.DELETE -> displayDeleteWarningDialog(extra.elements)
            FileMenuOptionsClickEvent.VIEW_DETAILS -> displayFileDetails()
            else -> {}
        }
    }

    private fun handleNavigationToolbarAction(extra: ToolbarState) {
        when (extra) {
            // Notes and details are dialogs built here; measurements go through a private method
            // and location through a subclass hook.
            ToolbarState.NOTES_STATE -> FlirUiNotesDialog(context!!, flirFileCard).show()
            ToolbarState.DETAILS_STATE
            -> FlirUiFileFolderDetailsDialog.newFileDetailsDialogInstance(
                context!!,
                this,
                flirFileCard,
                0f,
                false
            ).show()
            ToolbarState.MEASUREMENTS_STATE -> displayMeasurementsDialog()
            ToolbarState.LOCATION_STATE -> displayGPSLocation()
            else -> {}
        }
    }

    private fun displayMeasurementsDialog() {
        // Nullable cast, so an image without data passes null to the dialog.
        val measurementData = flirFileCard.flirFileEntity.flirImageData as FlirThermalImageMeasurementData?
        FlirUiMeasurementsDialog(
            context!!,
            measurementData
        ).show()
    }

    private fun handleAppBarActions
                (
        extra: AppBarAction
    ) {
        when (extra) {
            AppBarAction.Decline -> {
                // Decline acts as back navigation in the host activity.
                getActivity()?.onBackPressed()
            }
            AppBarAction.Proceed -> {
                // Proceed does nothing until a card is assigned.
                if (::flirFileCard.isInitialized)
                    displayFileMenuOptionsDialog()
            }
            AppBarAction.EnableEditMode -> displayImageEditScreen()
            else -> {}
        }
    }
}
