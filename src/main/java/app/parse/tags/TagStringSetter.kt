/*
 * Consumer that assigns one fixed string, given at construction, to each Tag's b_2 field.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

class TagStringSetter(val value: String) : Consumer<Tag> {
    override fun accept(it: Tag) {
        it.b_2 = value
    }
}
