package com.zentetor.uilib.component.fui.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container of the FUI lists; the refresh listener and spinner state are the
 * SwipeRefreshLayout ones.
 */
class FlirUiSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs)
