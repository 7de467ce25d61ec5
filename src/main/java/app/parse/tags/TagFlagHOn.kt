/*
 * Consumer that sets the h field of each Tag it receives to true.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

object TagFlagHOn : Consumer<Tag> {
    override fun accept(it: Tag) {
        it.h = true
    }
}
