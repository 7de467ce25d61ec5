package ui.relocation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequesterNode
import androidx.compose.foundation.relocation.scrollIntoView
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Rect

internal class BringIntoViewRequesterRegistry: BringIntoViewRequester {
	val requesters = MutableVector<BringIntoViewRequesterNode>(16)

  /**
   * With no registered nodes, this returns without scrolling.
   */
  override suspend fun bringIntoView(localRect: Rect?) {
    // Nodes scroll one after another; each waits for the previous one to finish.
    requesters.forEach { 
      it.scrollIntoView(localRect)
     }
   }
 }
