package links

/**
 * A link marker found in a text by LinkTextParser: its link text, the marker's first and last
 * character positions, and the link's index.
 */
data class FoundLink(
    val text: String,
    val start: Int,
    val end: Int,
    val index: Int
)
