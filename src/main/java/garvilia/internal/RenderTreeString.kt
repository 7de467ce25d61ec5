package garvilia.internal

/**
 * Renders [root] and its descendants as an indented tree into [builder], one node a line. [render]
 * appends a node's description and returns the children to render below it.
 */
internal fun <N> renderTreeString(
  builder: StringBuilder,
  root: N,
  render: StringBuilder.(N) -> List<N>
) {
  renderNode(builder, root, "", "", render)
}

private fun <N> renderNode(
  builder: StringBuilder,
  node: N,
  firstPrefix: String,
  childPrefix: String,
  render: StringBuilder.(N) -> List<N>
) {
  builder.append(firstPrefix)
  val children = builder.render(node)
  builder.append('\n')
  children.forEachIndexed { index, child ->
    val last = index == children.lastIndex
    renderNode(
      builder, child,
      childPrefix + if (last) "╰─" else "├─",
      childPrefix + if (last) "  " else "│ ",
      render
    )
  }
}
