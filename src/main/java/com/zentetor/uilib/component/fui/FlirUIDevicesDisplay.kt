/*
 * Shows device cards in an orientation-switchable recycler view with a page indicator, inflating
 * its layout and wiring the view holder during construction. Callers either append cards with
 * addItems or replace them with setAvailableDevices. Item clicks go to the listener passed to
 * setItemClickListener. Orientation is kept as a boolean in LiveData that changeOrientation flips.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.orientationRecyclerView.FlirUIOrientationRecyclerView
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorViewHolder
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardViewHolder
import java.util.ArrayList

class FlirUIDevicesDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts as false, matching pendingOrientation.
     */
    private val orientation: MutableLiveData<Boolean> = MutableLiveData(false)
    private var pendingOrientation = false
    private val inflatedView: View
    private val recyclerView: FlirUIOrientationRecyclerView<DeviceCard>
    private val pageIndicator: FlirUIPageIndicator

    init {
        inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.flir_ui_layout_devices_recycler_view, this, true)

        recyclerView = inflatedView.findViewById(R.id.recycler)
        pageIndicator = inflatedView.findViewById(R.id.pager)

        // The context must be a LifecycleOwner, such as an activity, or this cast throws during
        // construction.
        orientation.observe(context as LifecycleOwner) {

        }
        // The subject is DeviceCard::class, so the DeviceCard branch is the one taken, installing
        // a DeviceCardViewHolder.
        when (DeviceCard::class) {
            DeviceCard::class -> setViewHolder(DeviceCardViewHolder(context))
            Collaborator::class -> setViewHolder(
                CollaboratorViewHolder()
            )

            else -> {
                throw IllegalStateException("No ViewHolder implemented for required type")
            }
        }
        recyclerView.initRecyclerView()
    }

    private fun setViewHolder(viewHolder: ViewHolderInterface<DeviceCard>) {
        recyclerView.setViewHolder(viewHolder)
    }

    /**
     * Appends to the cards already shown.
     */
    fun addItems(items: ArrayList<DeviceCard>) {
        recyclerView.addItems(items)
    }

    /**
     * Shows exactly these devices, dropping the ones shown before.
     */
    fun setAvailableDevices(items: ArrayList<DeviceCard>) {
        recyclerView.clearItems()
        recyclerView.addItems(items)
    }

    /**
     * pendingOrientation holds the latest state because postValue delivers later on the main
     * thread. For example, two quick calls starting from false post true and then false, ending at
     * false instead of reading a stale LiveData value. Synchronized keeps concurrent flips from
     * being lost.
     */
    @Synchronized
    fun changeOrientation() {
        pendingOrientation = !pendingOrientation
        orientation.postValue(pendingOrientation)
    }

    fun setItemClickListener(listener: FlirUiButtonActionListener) {
        recyclerView.setItemClickListener(listener)
    }
}
