/*
 * A child list for a ksoup Element that calls the owner's nodelistChanged whenever the base list
 * reports a change. The suppressions give access to the library's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.nodes

import com.fleeksoft.ksoup.helper.ChangeNotifyingArrayList
import com.fleeksoft.ksoup.nodes.Element
import com.fleeksoft.ksoup.nodes.Node

internal class ChildNodeList(private val owner: Element, initialCapacity: Int) : ChangeNotifyingArrayList<Node>(initialCapacity) {
    override fun onContentsChanged() {
        owner.nodelistChanged();
    }

    /**
     * These overrides only delegate to the base list, so lookup and removal behave as before.
     */
    override fun contains(element: Node): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Node): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Node): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Node): Boolean {
        return super.remove(element)
    }
}
