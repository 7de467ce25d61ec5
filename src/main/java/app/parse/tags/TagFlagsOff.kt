/*
 * Consumer that sets both the d and e fields of each Tag to false.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

object TagFlagsOff: Consumer<Tag> {
    override fun accept(it: Tag) {
        it.d = false
        it.e = false
    }
}
