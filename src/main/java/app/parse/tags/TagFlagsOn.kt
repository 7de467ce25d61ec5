/*
 * Consumer that sets both the d and e fields of each Tag to true.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

object TagFlagsOn: Consumer<Tag> {
    override fun accept(it: Tag) {
        it.d = true
        it.e = true
    }
}
