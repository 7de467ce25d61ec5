/*
 * Wraps a RecyclerView around OrientationRecyclerViewProvider, which stores the items and the
 * orientation, while this view owns the snap helper, the list manipulator and the adapter. Callers
 * set the view holder before initRecyclerView, since the provider returns it with !!, and the
 * context must be a LifecycleOwner for the observers it registers. After that, item changes pass
 * through the manipulator into the provider's display list and trigger notifyDataSetChanged, and
 * orientation changes swap in a new layout manager.
 */
package com.zentetor.uilib.component.fui.recycler.orientationRecyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.adapter.GeneralAdapterBuilder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface

class FlirUIOrientationRecyclerView<T : Any> : RecyclerView {
  private val snapHelper = PagerSnapHelper()
  /**
   * The callback uses adapter?., so item updates that arrive before initRecyclerView sets the
   * adapter are ignored.
   */
  private val provider = OrientationRecyclerViewProvider<T>(context!!) { adapter?.notifyDataSetChanged() }
  private var arrayListManipulator: ((ArrayList<T>) -> ArrayList<T>) = { it }

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  )

  fun changeOrientation(value: Boolean) {
    // Snap page by page only in horizontal orientation
    if (value) snapHelper.attachToRecyclerView(this) else snapHelper.attachToRecyclerView(
      null
    )
    provider.changeOrientation(value)
  }

  fun clearItems() = provider.clearItems()
  fun setViewHolder(viewHolder: ViewHolderInterface<T>) = provider.setViewHolder(viewHolder)
  fun setItemClickListener(listener: FlirUiButtonActionListener) =
    provider.setItemClickListener(listener)

  fun setArrayListManipulator(manipulateArrayItems: (ArrayList<T>) -> ArrayList<T>) {
    arrayListManipulator = manipulateArrayItems
  }

  fun initRecyclerView() {
    // The manipulator lambda reads the field on each call, so a manipulator set after init applies
    // from the next item change.
    provider.listenToValueChanges(
      context!!,
      { layoutManager = provider.getLayoutManager() },
      { arrayListManipulator(it) })
    val adapter = GeneralAdapterBuilder<T>()
      .setContext(context!!)
      .setViewHolder(provider.getViewHolder())
      .setArray(provider.getItemsToDisplay())
      .build()
    this.adapter = adapter
  }

  fun addItems(arrayOfItems: ArrayList<T>) = provider.addItems(arrayOfItems)
}
