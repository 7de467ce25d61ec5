/*
 * Shows device cards by inflating an empty container once and, on every bind, swapping in one of
 * four card layouts: device or add-device, each in vertical or horizontal form. onUpdate sets the
 * orientation flag, which only the binds after it read. Taps on the connect area or the add-device
 * area reach the listener from setItemClickListener as DeviceCardEvents, and that listener must be
 * registered before any tap arrives.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems
import com.zentetor.uilib.component.fui.utils.DeviceCardCameraImageHelper
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiCardEmptyContainerBinding

/**
 * [RecyclerView.ViewHolder] for Device item
 */
class DeviceCardViewHolder<T>(private val context: Context) : ViewHolderInterface<T> {

    /** [FlirUiButtonActionListener] to be called from within [RecyclerView.ViewHolder] */
    private var itemClickListener: FlirUiButtonActionListener? = null

    /** Whether the horizontal card layouts are used */
    private var horizontal = false

    /** Called on view creation to allow enabling/disabling of item selection */
    override fun setItemSelectionEnabled(enabled: Boolean) {
        // item selection not enabled for camera view
    }

    /**
     * Inflate the layout corresponding to the type of view
     * Layout has been separated into vertical and horizontal xml as the current layout params need to change
     *
     */
    private fun setupWithData(viewBinding: ViewBinding, cardObject: DeviceCard) {
        // Horizontal cards fill both axes of the parent. Vertical cards fill the width and wrap
        // their height.
        viewBinding.root.layoutParams = if (horizontal)
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        else
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        // Both flags pick the layout. For example, an add card with horizontal false gets the
        // add-device vertical layout. Inflating with no parent drops the layout's own root params,
        // so they are set below.
        @SuppressLint("InflateParams", "ClickableViewAccessibility")
        val itemLayout = View.inflate(
            viewBinding.root.context, if (!cardObject.isAddCard()) {
                if (horizontal)
                    R.layout.flir_ui_layout_card_device_horizontal
                else
                    R.layout.flir_ui_layout_card_device_vertical
            } else {
                if (horizontal)
                    R.layout.flir_ui_layout_card_add_device_horizontal
                else
                    R.layout.flir_ui_layout_card_add_device_vertical
            }, null
        )
        // The child gets the same params as the root. Clearing the root first matters because a
        // reused holder still holds the previous card's layout, and adding without removing would
        // stack the two.
        itemLayout.layoutParams = if (horizontal)
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        else
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        (viewBinding.root as ViewGroup).removeAllViews()
        (viewBinding.root as ViewGroup).addView(itemLayout)

        // Only device cards get their name, ID, status, icon and busy bar filled in here.
        if (!cardObject.isAddCard()) {
            val llConnect: View = viewBinding.root.findViewById(R.id.ll_connect)
            llConnect.show()
            val cameraName = viewBinding.root.findViewById<TextView>(R.id.tv_camera_name)
            val cameraSSID = viewBinding.root.findViewById<TextView>(R.id.tv_camera_ssid)
            val cameraStatus = viewBinding.root.findViewById<TextView>(R.id.tv_status)
            val cameraStatusIcon = viewBinding.root.findViewById<ImageView>(R.id.iv_status)
            val cameraIcon = viewBinding.root.findViewById<ImageView>(R.id.iv_camera)
            cameraName.text = cardObject.deviceName
            cameraSSID.text = cardObject.deviceID
            cameraStatus.text =
                if (cardObject.isConnected)
                    // Status text comes from string resources and is shown upper-cased.
                    context.getString(R.string.fui_connected).uppercase()
                else
                    context.getString(R.string.fui_not_connected).uppercase()
            cameraStatusIcon.background =
                if (cardObject.isConnected)
                    // A color resource is loaded as the status background: green when connected,
                    // red when not.
                    ContextCompat.getDrawable(context, R.color.fui_primarygreenb)
                else
                    ContextCompat.getDrawable(context, R.color.fui_primaryredb)
            cameraIcon.setImageResource(
                DeviceCardCameraImageHelper.getCameraIconResource(
                    context,
                    cardObject
                )
            )

            val progressBar = viewBinding.root.findViewById<View>(R.id.pbarBusy)
            // INVISIBLE keeps the bar's space, so the card does not shift when the busy state
            // changes.
            progressBar.visibility = if (cardObject.isBusy) View.VISIBLE else View.INVISIBLE

        }

        val llConnect = viewBinding.root.findViewById<View>(R.id.ll_connect)
        // Device cards send DEVICE_CARD_CONNECT with the connect view, and add cards send
        // DEVICE_CARD_ADD_DEVICE with the tapped view.
        if (!cardObject.isAddCard()) {
            llConnect.setOnClickListener {
                // The listener is read when the tap happens, not when the card is bound, so one
                // registered after binding still receives it.
                itemClickListener!!.onClick(llConnect, DeviceCardEvents(DeviceCardClickEvent.DEVICE_CARD_CONNECT, cardObject))
            }
        } else {
            // The add card asks the host to add a device.
            viewBinding.root.findViewById<View>(R.id.ll_add_device).setOnClickListener {
                itemClickListener!!.onClick(it, DeviceCardEvents(DeviceCardClickEvent.DEVICE_CARD_ADD_DEVICE, cardObject))
            }
        }
    }

    /** Called to register [FlirUiButtonActionListener] to emit interactions outside of [RecyclerView.ViewHolder] */
    override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        // Replaces any earlier listener. A single listener serves every card this instance binds.
        itemClickListener = listener
    }

    override fun onUpdate(update: Any?) {
        // The update must be a Boolean, and any other value, null included, throws here. Cards
        // already bound keep their layout until they are bound again.
        horizontal = update as Boolean
    }

    /**
     * Both name and ID must be empty for the add card. A card with an empty name but a non-empty
     * ID stays a device card.
     */
    private fun DeviceCard.isAddCard(): Boolean = this.deviceName == "" && this.deviceID == ""

    @SuppressLint("SetTextI18n")
    override fun setupWithData(viewBinding: ViewBinding, element: T) {
        // Element types other than DeviceCard fail this cast.
        setupWithData(viewBinding, element as DeviceCard)
    }

    override fun setClickableItems(clickableItems: StaggeredClickableItems) {
        // Don't set anything
    }

    override fun cancelScopes() {
        super.cancelScopes()
    }

    override fun getViewBinding(context: Context): ViewBinding {
        // The container starts empty and is given no parent. A holder shows nothing until its
        // first bind adds a card layout.
        return FlirUiCardEmptyContainerBinding.inflate(LayoutInflater.from(context), null, false)
    }
}
