/*
 * Packs many unrelated two-argument callbacks into one `Function2` class, chosen once by the
 * `branch` value given to the constructor. The callbacks are file-card list filters, an equality
 * check, folds over coroutine context elements, Compose content bodies, a saver for a map camera
 * position, and setters for map circle properties. `invoke` switches on `branch` on every call and
 * casts both arguments to the types that branch expects, so passing the wrong types throws a
 * `ClassCastException`. All Compose content branches go through `runComposable`. The class keeps
 * no state of its own; only branch 6 changes an object, the snapshot passed in as its first
 * argument.
 */
package app.discovery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource

import coroutines.ThreadContextSnapshot

import com.zentetor.onelib.compose.ui.lastAnimatedCamera
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.DisconnectedCardArrow
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.DisconnectedCardImage
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.DisconnectedCardText
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudDisconnectedCardContent
import com.zentetor.onelib.compose.ui.liveview.guidance.GuidanceImage
import com.zentetor.onelib.compose.ui.liveview.guidance.SearchImage
import com.zentetor.onelib.compose.ui.liveview.guidance.Title
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter
import com.zentetor.uilib.component.fui.utils.toRootLocaleLowerCase
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.CircleNode
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ThreadContextElement

/** Two-argument lambdas, the one to run being selected by [branch]. */
class LambdaDispatcher(val branch: Int) : Function2<Any?, Any?, Any?> {

    // Runs a composable body with the composer and change flags that arrive as plain arguments
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }

    /**
     * Because `branch` is a fixed `val`, an instance always takes the same path here; any value
     * outside 0 to 28, including a negative one, reaches the final `else` and is treated as the
     * circle stroke-pattern setter.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (branch) {
            // Keeps the cards whose file name contains every space-separated search term, ignoring
            // case.
            0 -> {
                val text = p1 as String
                val folders = p2 as List<FlirFileFolderCard>
                // Repeated or leading spaces leave empty pieces, which are dropped. For example, "
                // ir  pic" becomes ["ir", "pic"], and "IR_Picture.jpg" matches because its
                // lowercased name contains both terms.
                val filterTerms = text.split(" ").map { it.trim() }.filter { it.isNotEmpty() }
                folders.filter {
                    val file = it.flirFile
                    // With no terms left, as for an empty or all-space query, every card is kept.
                    if (filterTerms.isEmpty()) true
                    else filterTerms.all { bit -> file.fileName.toRootLocaleLowerCase().contains(bit.toRootLocaleLowerCase()) }
                }
            }
            // Keeps only the cards of the chosen file type; the `when` lists each of the four enum
            // values, so every filter value has a rule.
            1 -> {
                val type = p1 as SearchByFileTypeFilter.FileTypes
                val folders = p2 as List<FlirFileFolderCard>
                folders.filter {
                    when (type) {
                        // Only folder cards match here; every other type requires a file card
                        // whose entity reports that kind.
                        SearchByFileTypeFilter.FileTypes.FOLDER -> it is FlirFolderCard
                        SearchByFileTypeFilter.FileTypes.IMAGE -> it is FlirFileCard && it.flirFileEntity.isImage()
                        SearchByFileTypeFilter.FileTypes.VIDEO -> it is FlirFileCard && it.flirFileEntity.isVideo()
                        SearchByFileTypeFilter.FileTypes.OTHER_FILES -> it is FlirFileCard && it.flirFileEntity.isOtherType()
                    }
                }

            }
            // Uses `equals` on the two arguments, so two nulls count as equal.
            2 -> p1 == p2
            3 -> runComposable(p1, p2) {
                Icon(Icons.Default.Close, contentDescription = "Back button")
            }
            // A fold step that counts thread-context elements; elements of any other kind return
            // the accumulator unchanged.
            4 -> {
                val acc = p1
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                // For example, an accumulator of 2 with a thread-context element gives 3, and an
                // accumulator that is not an `Int` gives 2.
                if (element is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1; a zero count is replaced by the element, otherwise it is incremented
                    val nContexts = ((acc as? Int) ?: 1).let { prevNThreadContexts ->
                        if (prevNThreadContexts == 0) element else prevNThreadContexts + 1
                    }
                    nContexts
                } else acc
            }
            // A fold step that finds the first thread-context element. Once the accumulator is
            // non-null it is returned unchanged, so later elements never replace it.
            5 -> {
                val acc = p1 as ThreadContextElement<Any?>?
                val element = p2 as CoroutineContext.Element
                if (acc != null) {
                    acc
                } else if (element is ThreadContextElement<*>) {
                    element
                } else {
                    null
                }
            }
            // A fold step that installs each thread-context element into the snapshot's context
            // and records it so it can be restored later.
            6 -> {
                val threadState = p1 as ThreadContextSnapshot

                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val element = element as ThreadContextElement<Any?>
                    // The value returned is the thread's previous value, which is saved so it can
                    // be put back afterwards.
                    val oldValue = element.updateThreadContext(threadState.context)
                    // The value and the element are stored at the same index before `count` is
                    // incremented, so the two arrays stay paired; both arrays need room for one
                    // slot per thread-context element.
                    threadState.values[threadState.count] = oldValue
                    threadState.elements[threadState.count++] = element
                }
                threadState
            }
            // Answers whether two view-model states point at the same current view.
            7 -> {
                val oldState = p1 as GuidesViewModel.State
                val state = p2 as GuidesViewModel.State

                val currentView = oldState.currentView
                // A current view with id -15 is never treated as unchanged
                if (currentView == null || currentView.id != -15) {
                    // Compares the ids through safe calls, so two states that both have no current
                    // view count as the same.
                    oldState.currentView?.id == state.currentView?.id
                } else false
            }
            // Returns the wireless serial number of the camera item passed as the second argument.
            8 -> {
                val oldState = p1 as Int
                val cameraState = p2 as CameraItem
                val lastAnimatedCameraFound = lastAnimatedCamera
                cameraState.welreRaWirelessSerialNumber
            }
            // Draws the disconnected-camera card row: image, text and arrow, left to right,
            // centred vertically.
            9 -> runComposable(p1, p2) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DisconnectedCardImage()
                    DisconnectedCardText()
                    DisconnectedCardArrow()
                }
            }
            // Draws the disconnected cloud-account card content.
            10 -> runComposable(p1, p2) {
                CloudDisconnectedCardContent()
            }
            // A fold step that adds one for every element, whatever its kind.
            11 -> {
                val acc = p1 as Int
                val element = p2 as CoroutineContext.Element
                acc + 1
            }
            // Draws the guidance header across the full width and height, with the search image
            // and title stacked at the top left.
            12 -> runComposable(p1, p2) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(), Arrangement.Start, Alignment.Top
                ) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        SearchImage()
                        Title()
                    }
                    // The weighted spacer takes all the remaining width, which pushes the guidance
                    // image to the right edge.
                    Spacer(Modifier.weight(1f))
                    GuidanceImage()
                }
            }
            // Pairs the two arguments in order, without casting or checking them.
            13 -> {
                val zoom = p1
                val cameraPositionState = p2
                zoom to cameraPositionState
            }
            // Pairs the two arguments in order, without casting or checking them.
            14 -> {val arrowPS = p1
                val distance = p2
                arrowPS to distance}
            // A fold step that builds a comma-separated description of the context. For example,
            // starting from "" with A and then B gives "A" and then "A, B".
            15 -> {
                val context = p1 as String
                val element = p2 as CoroutineContext.Element
                if (context.isEmpty()) {
                    element.toString()
                } else {
                    "$context, $element"
                }
            }
            // A fold step that adds one element to a context, with any element that has the same
            // key replaced.
            16 -> {
                val defaultFilter = p1 as kotlin.coroutines.CoroutineContext
                val element = p2 as CoroutineContext.Element
                var ctx = defaultFilter
                // The same key is removed first, so the new element takes the place of any
                // existing element with that key.
                val removed = ctx.minusKey(element.key)
                if (removed === kotlin.coroutines.EmptyCoroutineContext) element else // this context does not have any other elements
                {
                    // The continuation interceptor, if present, is moved to the end of the combined context
                    val interceptor = removed[ContinuationInterceptor]
                    // For example, for Job + Dispatcher plus a Name element, the interceptor is
                    // the Dispatcher and `left` is the Job, so the result is Job + Name +
                    // Dispatcher.
                    if (interceptor == null) (
                        removed + element
                    ) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // If the interceptor was the only other element, the result is just the
                        // new element followed by the interceptor.
                        if (left === kotlin.coroutines.EmptyCoroutineContext)
                            element + interceptor
                        else
                            (left + element) + interceptor
                    }

                }
            }
            // Draws the gallery play icon filling its space, scaled down to 30 percent.
            17 -> runComposable(p1, p2) {
                Image(painter = painterResource(R.drawable.flir_ui_ic_play_gallery),contentDescription = "Image Gallery", modifier = Modifier
                    .fillMaxSize()
                    .scale(0.3f))
            }
            // Draws the letter icon filling its space, scaled down to half size.
            18 -> runComposable(p1, p2) {
                Image(painter = painterResource(R.drawable.flir_ui_ic_letter_p),contentDescription = "Letter P", modifier = Modifier
                    .fillMaxSize()
                    .scale(0.5f))
            }
            // Draws the return icon at half size; the vertical scale of -1 flips it upside down.
            19 -> runComposable(p1, p2) {
                Image(painter = painterResource(R.drawable.flir_ui_ic_return),contentDescription = "Image Return", modifier = Modifier
                    .fillMaxSize()
                    .scale(0.5f)
                    .graphicsLayer(scaleY = -1f), )
            }
            // Empty content, which draws nothing.
            20 -> runComposable(p1, p2) {}
            // Saves a map camera state by returning its current position.
            21 -> {
                val scope = p1 as SaverScope
                val state = p2 as CameraPositionState
                state.position
            }
            // Sets the circle's tag to the second argument, which is not cast, so any object or
            // null is accepted.
            22 -> {
                val node = p1 as CircleNode
                val tag = p2
                node.circle.tag = tag
            }
            // Shows or hides the circle; the second argument must be a `Boolean`.
            23 -> {
                val node = p1 as CircleNode
                val visible = p2
                node.circle.isVisible = visible as Boolean
            }
            // Sets the circle's drawing order; the second argument must be a `Float`.
            24 -> {
                val node = p1 as CircleNode
                val zIndex = p2
                node.circle.zIndex = zIndex as Float
            }
            // Replaces the node's click callback, which receives the clicked `Circle`.
            25 -> {
                val node = p1 as CircleNode
                val onCircleClick = p2
                node.onCircleClick = onCircleClick as (Circle) -> Unit
            }
            // Moves the circle's centre to the given `LatLng`.
            26 -> {
                val node = p1 as CircleNode
                val center = p2
                node.circle.center = center as LatLng
            }
            // Turns click handling on or off for the circle.
            27 -> {
                val node = p1 as CircleNode
                val clickable = p2
                node.circle.isClickable = clickable as Boolean
            }
            // Sets the circle's radius; the second argument must be a boxed `Double`, so passing
            // an `Int` or a `Float` throws.
            28 -> {
                val node = p1 as CircleNode
                val radius = p2
                node.circle.radius = radius as Double
            }
            else -> {
                // Sets the circle's stroke pattern; a null list is accepted as well as a list of
                // pattern items.
                val node = p1 as CircleNode
                val strokePattern = p2
                node.circle.strokePattern = strokePattern as List<PatternItem>?
            }
        }
    }
}
