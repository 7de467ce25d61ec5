/*
 * Adds a d_2 to one group when every column name finds a match.
 */
package androidx.room

class a_2(
    private val columnNames: Array<String>,
    private val groups: ArrayList<MutableList<d_2>>,
    private val groupIndex: Int
) : (Int, Int, List<e_2>) -> Unit {
    override fun invoke(
        start: Int,
        end: Int,
        resultColumnsSublist: List<e_2>
    ) {
        // Because map is inline, the return exits invoke itself, so a single missing name adds
        // nothing to the group.
        val mappedColumns = columnNames.map { columnName ->
            resultColumnsSublist.firstOrNull { it.a == columnName }?.b
                ?: return
        }
        // end is exclusive: start 2 and end 5 give 2..4.
        groups[groupIndex].add(d_2(mappedColumns, start..end - 1))
    }
}
