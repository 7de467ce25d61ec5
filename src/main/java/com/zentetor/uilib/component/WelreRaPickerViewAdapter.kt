/*
 * Lists picker strings in a RecyclerView, one inflated row per entry, and routes every row tap to
 * a single click listener supplied by the caller.
 */
package com.zentetor.uilib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R

class WelreRaPickerViewAdapter(val dataset: MutableList<String>, private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<WelreRaPickerViewAdapter.PickerDialogItemViewHolder>() {

    class PickerDialogItemViewHolder(val layout : FrameLayout) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerDialogItemViewHolder {
        val layout : FrameLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.flir_one_picker_view_item, parent, false) as FrameLayout
        return PickerDialogItemViewHolder(layout)
    }

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: PickerDialogItemViewHolder, position: Int) {
        holder.layout.findViewById<TextView>(R.id.tvItemText).text = dataset[position]
        // The row's position is stored as its tag so the shared click listener can tell which
        // entry was tapped. It is rewritten on every bind because holders move between positions.
        holder.layout.findViewById<FrameLayout>(R.id.flPickerDialogItem).tag = position
        holder.layout.findViewById<FrameLayout>(R.id.flPickerDialogItem).setOnClickListener(clickListener)
    }
}
