/*
 * Shows a list of range labels and highlights one selected row with white text and a visible check
 * image, while the other rows stay light gray. Tapping a row moves the selection, rebinds every
 * row and reports the tapped index to the listener with userTriggered set to true.
 */
package com.zentetor.uilib.component.temprange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show

/**
 * If selectedIndex lies outside 0 until ranges.size, no position matches it and no row is
 * highlighted until the user taps one.
 */
class TempRangeRecyclerAdapter(private val ranges: ArrayList<String>,
                               private var selectedIndex: Int,
                               private val listener: TempRangeSelectListener) :
    RecyclerView.Adapter<TempRangeRecyclerAdapter.TempViewHolder>() {

    override fun onBindViewHolder(holder: TempViewHolder, position: Int) {
        holder.tvRange.text = ranges[position]
        holder.itemView.setOnClickListener {
            selectedIndex = position
            // Only the new index is stored, so every row must be rebound to clear the old
            // highlight. For example, with selectedIndex 2, tapping row 0 redraws row 0 white and
            // row 2 gray.
            notifyDataSetChanged()
            listener.tempRangeSelected(position, true)
        }

        // Both branches set color and visibility because recycled holders keep whatever the
        // previous row left on them.
        if (position == selectedIndex) {
            holder.tvRange.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.f1_white))
            holder.ivSelected.show()
        } else {
            holder.tvRange.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.f1_light_gray))
            holder.ivSelected.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TempViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.flir_one_temperature_range_row, parent, false)
        return TempViewHolder(view)
    }

    override fun getItemCount(): Int = ranges.size

    class TempViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvRange: TextView = view.findViewById(R.id.tvRange)
        val ivSelected: ImageView = view.findViewById(R.id.ivSelected)
    }
}
