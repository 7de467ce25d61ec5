/*
 * A node visitor that appends the raw content of data, comment and CDATA nodes to a shared
 * StringBuilder in visit order. Every other node type adds nothing.
 */
package app.nodes

import com.fleeksoft.ksoup.nodes.CDataNode
import com.fleeksoft.ksoup.nodes.Comment
import com.fleeksoft.ksoup.nodes.DataNode
import com.fleeksoft.ksoup.nodes.Node
import com.fleeksoft.ksoup.select.NodeVisitor

internal class TextOutputVisitor(private val output: StringBuilder) : NodeVisitor {
    override fun head(childNode: Node, depth: Int) {
        if (childNode is DataNode)
            output.append(childNode.getWholeData())
        else if (childNode is Comment)
            output.append(childNode.getData())
        else if (childNode is CDataNode)
            output.append(childNode.getWholeText())
   }

    /**
     * Leaving a node adds nothing, because all output comes from head.
     */
    override fun tail(node: Node, depth: Int) {
        super.tail(node, depth)
    }
}
