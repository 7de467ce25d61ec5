/*
 * Loads a file or folder's name, size, date and child count from the view holder, then shows them
 * in the bound card. These lookups run on whatever dispatcher calls `load`; only the view updates
 * switch to the main dispatcher. For camera file holders, size and date come from the card's own
 * fields; otherwise they come from the folder path. File cards also get a thumbnail from a cache
 * file whose path is built from the holder's cache key; other cards get the folder icon.
 */
package app.filefolder.listeners

import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderViewHolder
import com.zentetor.uilib.component.fui.utils.DisplayImageHelper
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderShortDescriptionBeautifier
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the details of a file or folder and shows them in the bound card on the main thread. */
class FileFolderLoadAction(
    private val folderPath: String,
    private val holder: FileFolderViewHolder,
    private val cacheDir: File,
    private val card: FlirFileFolderCard,
    private val binding: ViewBinding,
) {

    suspend fun load() {
        // The id is the text after the last "|", so "a|b|c" gives "c"; a path with no "|" is used
        // whole.
        val id = this.folderPath.split("|").last()
        // Dashes are stripped from the cache key, so "ab-12-cd" becomes "ab1212cd"... becomes
        // "ab12cd".
        val key = holder.getCacheKey(id)?.replace("-", "")
        // The first two characters of the key pick a subdirectory: key "ab12cd" gives
        // "<cacheDir>/abc123/ab/ab12cd.cache".
        val cachePath = "${this.cacheDir}/abc123/${key?.take(2)}/$key.cache"
        var size: Double
        var time: Date

        // For camera file holders, the card's numeric size is passed as a string, not the path.
        if (this.holder.isCameraFileViewHolder()) {
            size = this.holder.getSize(card.size.toString())
        } else {
            size = this.holder.getSize(this.folderPath)
        }
        // Camera files take their date from the card's creation time in milliseconds, turned into
        // a string.
        if (this.holder.isCameraFileViewHolder()) {
            time = holder.getDate(card.flirFile.dateCreatedAsMilliseconds.toString())
        } else {
            time = holder.getDate(folderPath)
        }
        val childCount = this.holder.getChildren(this.folderPath)
        val name = this.holder.getName(this.folderPath)
        // Everything that touches views runs inside this block on the main thread; the lookups
        // above stay on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            // A null name is shown as an empty string.
            holder.setTextInFileName(binding.root, name.orEmpty())
            // Only `FlirFileCard` gets the file layout; any other card is treated as a folder.
            if (card is FlirFileCard) {
                holder.setTextInFileDetails(
                    binding.root, FlirFileFolderShortDescriptionBeautifier.getBeautifiedFileShortDescription(
                        binding.root.context, size, time.getTime()
                    )
                )
                // Uses the cache path built at the start of `load`.
                holder.setImageInFile(binding.root, cachePath)
            } else {
                holder.setTextInFileDetails(
                    binding.root, FlirFileFolderShortDescriptionBeautifier.getBeautifiedFolderShortDescription(
                        binding.root.context, childCount, time.getTime()
                    )
                )
                val thumbnail = binding.root.findViewById<ImageView>(R.id.iv_thumbnail)
                // Passing 0 clears any background resource before the folder drawable is set.
                thumbnail.setBackgroundResource(0)
                thumbnail.setImageResource(DisplayImageHelper.getFolderDrawableResource(false))
            }
        }
    }

}
