/*
 * Holds a search result row's view for a RecyclerView adapter.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchResultViewHolder(val view: View) : RecyclerView.ViewHolder(view)
