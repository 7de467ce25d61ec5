/*
 * Shows a list of measurement rows grouped under header rows in a RecyclerView, using each row's
 * layout resource id as its view type so onCreateViewHolder can inflate it directly.
 * onBindViewHolder stores the item on the row's root tag. For headers that allow adding, it also
 * stores the add type on the plus icon's tag and makes the adapter the icon's click listener.
 * onClick reads both tags back and hands them to the event listener, so clicks depend on tags
 * written during binding.
 */
package com.zentetor.uilib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R

/**
 * The item list is read by position and never changed here, so a caller that changes it must
 * notify the adapter.
 */
class WelreRaMeasurementListAdapter(  private val measurementListItems: List<WelreRaMeasurementItem>,
                                      private val listener: WelreRaMeasurementListEventListener
) :
    RecyclerView.Adapter<WelreRaMeasurementListAdapter.ViewHolder>(), View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the header plus icon is handled. The item comes from the icon's parent, which must
        // be the row root tagged in onBindViewHolder, and the add type comes from the icon's own
        // tag.
        if(view?.id == R.id.ivF1PlusIcon) {
            listener.measurementItemAdd(
                (view.parent as View).tag as WelreRaMeasurementItem,
                view.tag as WelreRaMeasurementItemType
            )
        }
    }

    class ViewHolder(val rootView: ConstraintLayout): RecyclerView.ViewHolder(rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * viewType is a layout id from getItemViewType, so the root of each layout must be a
         * ConstraintLayout or the cast throws. attachToRoot is false because RecyclerView adds the
         * view itself.
         */
        val root = LayoutInflater.from(parent.context).inflate(viewType, parent, false) as ConstraintLayout
        return ViewHolder(root)
    }

    override fun getItemViewType(position: Int) : Int {
        // For example, items [HEADER, SPOT, BOX] give the header layout at position 0 and the item
        // layout at 1 and 2, so all measurement kinds share one pool of recycled holders.
        return when(measurementListItems[position].measurementItemType) {
            WelreRaMeasurementItemType.HEADER -> {
                R.layout.flir_one_measurement_list_header
            }
            WelreRaMeasurementItemType.CIRCLE -> {
                R.layout.flir_one_measurement_list_item
            }
            WelreRaMeasurementItemType.SPOT -> {
                R.layout.flir_one_measurement_list_item
            }
            WelreRaMeasurementItemType.BOX -> {
                R.layout.flir_one_measurement_list_item
            }
            WelreRaMeasurementItemType.HOTSPOT -> {
                R.layout.flir_one_measurement_list_item
            }
            WelreRaMeasurementItemType.COLDSPOT -> {
                R.layout.flir_one_measurement_list_item
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val measurementItemType = measurementListItems[position].measurementItemType
        // Tagging the root with the item lets onClick find which header was tapped without
        // tracking positions.
        holder.rootView.tag = measurementListItems[position]
        if(measurementItemType == WelreRaMeasurementItemType.HEADER) {
            // Set the header item data
            holder.rootView.findViewById<TextView>(R.id.tvF1HeaderLabel).text = measurementListItems[position].label
            // Holders are reused, so both branches set visibility and listener. INVISIBLE keeps
            // the icon's space, and the null listener stops a recycled header from still reporting
            // adds.
            if(measurementListItems[position].disableAdd) {
                // The header has been disabled, hide the add button and make the listener null and not clickable
                holder.rootView.findViewById<ImageView>(R.id.ivF1PlusIcon).visibility = View.INVISIBLE
                holder.rootView.findViewById<ImageView>(R.id.ivF1PlusIcon).setOnClickListener(null)
            } else {
                // The header should have the add button enabled
                holder.rootView.findViewById<ImageView>(R.id.ivF1PlusIcon).visibility = View.VISIBLE
                holder.rootView.findViewById<ImageView>(R.id.ivF1PlusIcon).tag = measurementListItems[position].measurementAddType
                holder.rootView.findViewById<ImageView>(R.id.ivF1PlusIcon).setOnClickListener(this)
            }

        } else {
            // Set the item label text
            holder.rootView.findViewById<TextView>(R.id.tvF1ItemLabel).text = measurementListItems[position].label

            // Show the divider line if flagged
            if(measurementListItems[position].displayDivider) {
                // Set in both cases so a reused row does not keep the previous row's divider
                // state.
                holder.rootView.findViewById<LinearLayout>(R.id.llF1TopDivider).visibility = View.VISIBLE
            } else {
                holder.rootView.findViewById<LinearLayout>(R.id.llF1TopDivider).visibility = View.INVISIBLE
            }

            // Set the icon
            when(measurementListItems[position].measurementItemType) {
                // HEADER never reaches here because the outer if handles it.
                WelreRaMeasurementItemType.HEADER -> {}
                WelreRaMeasurementItemType.CIRCLE -> {
                    holder.rootView.findViewById<ImageView>(R.id.ivF1MeasurementIcon).setImageDrawable(holder.rootView.context.resources.getDrawable(R.drawable.flir_one_ic_circle, null))
                }
                WelreRaMeasurementItemType.SPOT -> {
                    holder.rootView.findViewById<ImageView>(R.id.ivF1MeasurementIcon).setImageDrawable(holder.rootView.context.resources.getDrawable(R.drawable.flir_one_ic_spot, null))
                }
                WelreRaMeasurementItemType.BOX -> {
                    holder.rootView.findViewById<ImageView>(R.id.ivF1MeasurementIcon).setImageDrawable(holder.rootView.context.resources.getDrawable(R.drawable.flir_one_ic_box, null))
                }
                WelreRaMeasurementItemType.HOTSPOT -> {
                    // Hotspot and coldspot rows clear the image so a recycled row keeps no icon
                    // from a circle, spot or box row.
                    holder.rootView.findViewById<ImageView>(R.id.ivF1MeasurementIcon).setImageDrawable(null)
                }
                WelreRaMeasurementItemType.COLDSPOT -> {
                    holder.rootView.findViewById<ImageView>(R.id.ivF1MeasurementIcon).setImageDrawable(null)
                }
            }
        }
    }

    override fun getItemCount() = measurementListItems.size
}
