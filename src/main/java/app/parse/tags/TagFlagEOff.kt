/*
 * Consumer that sets the e field of each Tag it receives to false.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

object TagFlagEOff : Consumer<Tag> {
    override fun accept(it: Tag) {
        it.e = false
    }
}
