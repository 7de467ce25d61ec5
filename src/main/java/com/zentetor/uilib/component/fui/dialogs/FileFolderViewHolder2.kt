package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated card view so it can be bound later.
 */
class FileFolderViewHolder2(
    val view: View,
) : RecyclerView.ViewHolder(view)
