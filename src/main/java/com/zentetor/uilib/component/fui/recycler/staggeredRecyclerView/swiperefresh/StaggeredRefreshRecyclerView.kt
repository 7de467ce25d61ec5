/*
 * Adds pull-to-refresh to the staggered recycler contract: a listener for the refresh gesture and
 * a call that ends refreshing.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredRecyclerViewInterface

interface StaggeredRefreshRecyclerView: StaggeredRecyclerViewInterface {

    fun setupOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener)

    fun onRefreshEnd()
}
