/*
 * Keeps the items and the orientation in LiveData and derives from them a display list that the
 * adapter reads. Mutators post new values, and listenToValueChanges registers observers that,
 * while the lifecycle owner is active, rebuild itemsToDisplay through the caller's manipulator and
 * run notifyAction, or ask for a new layout manager when the orientation changes. Because posted
 * values arrive later on the main thread, the requested orientation is also tracked in a plain
 * field.
 */
package com.zentetor.uilib.component.fui.recycler.orientationRecyclerView

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface

class OrientationRecyclerViewProvider<T : Any>(
  private val context: Context,
  private val notifyAction: () -> Unit,
) {
  private var viewHolder: ViewHolderInterface<T>? = null
  private var itemClickListener: FlirUiButtonActionListener? = null
  private val isHorizontal = MutableLiveData(false)
  private val itemsLiveData = MutableLiveData<ArrayList<T>>(arrayListOf())
  /**
   * changeOrientation compares against this field, not isHorizontal.value, which keeps the old
   * value until a pending post is delivered; repeated calls with the same value post nothing.
   */
  private var requestedHorizontal = false
  private val itemsToDisplay = ArrayList<T>()

  fun getItemsToDisplay() = itemsToDisplay

  init {
    // The list is set at construction, so value is not null here; this post only refreshes
    // observers. The readers still fall back to an empty list.
    itemsLiveData.postValue(arrayListOf())
  }

  fun addItem(item: T) {
    val items = itemsLiveData.value ?: arrayListOf()
    items.add(item)
    itemsLiveData.postValue(items)
  }

  fun addItems(arrayOfItems: ArrayList<T>) {
    var items = itemsLiveData.value ?: arrayListOf()
    for (newItem in arrayOfItems) {
      // Items with the same hash code replace the existing entry
      val itemWithSameId = itemsLiveData.value?.find { assignedItem ->
        newItem.hashCode() == assignedItem.hashCode()
      }
      // Example: items [a, b] plus b2, whose hash code equals b's, give [a, b2], with the
      // replacement moved to the end.
      if (itemWithSameId != null) {
        items.remove(itemWithSameId)
        items.add(newItem)
      } else {
        items.add(newItem)
      }
    }
    itemsLiveData.postValue(items)
  }

  fun clearItems() {
    itemsLiveData.value?.clear()
  }

  fun getLayoutManager(): LinearLayoutManager {
    // isHorizontal starts at false, so its value is not null here; the value read is the last one
    // delivered, not a post still pending.
    return if (isHorizontal.value!!) {
      LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    } else {
      LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
  }

  fun getViewHolder(): ViewHolderInterface<T> {
    return viewHolder!!
  }

  fun changeOrientation(value: Boolean) {
    if (value != requestedHorizontal) {
      requestedHorizontal = value
      isHorizontal.postValue(value)
    }
  }

  fun listenToValueChanges(
    context: Context,
    changeLayoutManager: () -> Unit,
    manipulateArrayItems: (ArrayList<T>) -> ArrayList<T>
  ) {
    // The context is cast to LifecycleOwner, so a context that is not one throws
    // ClassCastException.
    itemsLiveData.observe(context as LifecycleOwner) {
      itemsToDisplay.clear()
      itemsToDisplay.addAll(manipulateArrayItems.invoke(it))
      notifyAction()
    }
    isHorizontal.observe(context) {
      changeLayoutManager()
    }
  }

  fun setViewHolder(viewHolder: ViewHolderInterface<T>) {
    this.viewHolder = viewHolder
  }

  fun setItemClickListener(listener: FlirUiButtonActionListener) {
    this.itemClickListener = listener
    // setViewHolder must be called first, or this throws NullPointerException.
    viewHolder!!.setItemClickListener(this.itemClickListener!!)
  }
}
