package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated no-results info row so it can be bound later.
 */
class NoResultsInfoViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view)
