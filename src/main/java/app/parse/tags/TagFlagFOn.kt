/*
 * Consumer that sets the f field of each Tag it receives to true.
 */
package app.parse.tags

import com.fleeksoft.ksoup.parser.Tag
import com.fleeksoft.ksoup.ported.Consumer

object TagFlagFOn : Consumer<Tag> {
    override fun accept(it: Tag) {
        it.f = true
    }
}
