/*
 * Shows a bottom menu of actions for one device card and reports the chosen action. Each action is
 * sent through the base class's exitWithClickAction as a DeviceMenuOptionsEvents that carries the
 * card. The card's isConnected flag drives both the layout and the event. It sets the connect
 * button's label, the status text and icon, and whether the import, stream and separator views are
 * removed. At click time it decides whether the connect button sends CONNECT or DISCONNECT.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.utils.DeviceCardCameraImageHelper
import com.zentetor.uilib.component.fui.utils.remove

class FlirUiDeviceMenuOptionsDialog(
    context: Context,
    onClickListener: FlirUiButtonActionListener,
    private val deviceItem: DeviceCard
) : BottomTranslationBaseAnimationDialog(context, onClickListener) {

    /**
     * setContentView must run first, because setClickListeners and updateDialogView both look up
     * views that the layout inflates.
     */
    init {
        setContentView(R.layout.flir_ui_dialog_devices_menu_options)
        setClickListeners()
        updateDialogView()
    }

    /**
     * The lookup runs on every access rather than being cached, so it only works after
     * setContentView has run in init.
     */
    override val alphaAnimatedContainer: View
        get() = findViewById<LinearLayout>(R.id.ll_animate_alpha)

    override val translationAnimatedContainer: View
        get() = findViewById<LinearLayout>(R.id.ll_animate_translation)

    override fun setClickListeners() {
        findViewById<TextView>(
            R.id.tv_import
        ).setOnClickListener {
            exitWithClickAction(
                it, DeviceMenuOptionsEvents(
                    DeviceMenuOptionsClickEvent.IMPORT, deviceItem
                )
            )
        }

        findViewById<TextView>(
            R.id.tv_stream
        ).setOnClickListener {
            exitWithClickAction(
                it, DeviceMenuOptionsEvents(
                    DeviceMenuOptionsClickEvent.STREAM, deviceItem
                )
            )
        }

        // The event is chosen from the same isConnected flag that set the label in
        // updateDialogView. A connected card labelled "disconnect" therefore sends DISCONNECT, and
        // a disconnected card sends CONNECT.
        findViewById<TextView>(
            R.id.tv_connect
        ).setOnClickListener {
            if (deviceItem.isConnected) {
                exitWithClickAction(
                    it, DeviceMenuOptionsEvents(
                        DeviceMenuOptionsClickEvent.DISCONNECT, deviceItem
                    )
                )
            } else {
                exitWithClickAction(
                    it, DeviceMenuOptionsEvents(
                        DeviceMenuOptionsClickEvent.CONNECT, deviceItem
                    )
                )
            }

        }

        findViewById<TextView>(
            R.id.tv_remove
        ).setOnClickListener {
            exitWithClickAction(
                it, DeviceMenuOptionsEvents(
                    DeviceMenuOptionsClickEvent.DELETE, deviceItem
                )
            )
        }

        // Close calls dismiss directly instead of exitWithClickAction, so no
        // DeviceMenuOptionsEvents is reported for it.
        findViewById<TextView>(
            R.id.tv_close
        ).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Fills the header with the card's name and ID, then switches the connect label and the
     * upper-cased status text on isConnected. For a disconnected card it also calls remove() on
     * the import, stream and separator views. Their click listeners stay attached.
     */
    private fun updateDialogView() {
        findViewById<TextView>(R.id.tv_name).text = deviceItem.deviceName
        findViewById<TextView>(R.id.tv_ssid).text = deviceItem.deviceID

        if (deviceItem.isConnected) {
            findViewById<TextView>(R.id.tv_connect).text =
                context.getString(R.string.fui_disconnect)
            findViewById<TextView>(R.id.tv_status).text =
                context.getString(R.string.fui_connected).uppercase()
        } else {
            findViewById<TextView>(R.id.tv_connect).text =
                context.getString(R.string.fui_connect)
            findViewById<TextView>(R.id.tv_status).text =
                context.getString(R.string.fui_not_connected).uppercase()

            findViewById<TextView>(R.id.tv_import).remove()
            findViewById<TextView>(R.id.tv_stream).remove()
            findViewById<View>(R.id.v_separator).remove()
        }

        setStatusIcon()
        setCameraImage()
    }

    private fun setStatusIcon() {
        // ContextCompat.getDrawable is given a color resource, so the status icon's background is
        // that color resolved as a drawable: green when connected, red otherwise.
        findViewById<ImageView>(R.id.iv_status).background =
            if (deviceItem.isConnected) {
                ContextCompat.getDrawable(
                    context,
                    R.color.fui_primarygreenb
                )
            } else {
                ContextCompat.getDrawable(
                    context,
                    R.color.fui_primaryredb
                )
            }
    }

    /**
     * The thumbnail resource is whatever DeviceCardCameraImageHelper picks for this card and
     * context.
     */
    private fun setCameraImage() {
        findViewById<ImageView>(R.id.iv_thumbnail).setImageResource(
            DeviceCardCameraImageHelper.getCameraIconResource(
                context,
                deviceItem
            )
        )
    }
}
