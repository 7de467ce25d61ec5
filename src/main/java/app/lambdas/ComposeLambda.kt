/*
 * Implements one callable object that serves eleven different callbacks, selecting the body by the
 * integer kind fixed at construction and casting the two captured values and the two call
 * arguments to the types that body expects. Kinds 0, 2, 3, 4, 5, 7 and 8 render Compose UI, and
 * for them p1 and p2 are the composer and change flags, which composeContent hands to the
 * composable body. Kinds 1, 6 and 9 and the fallback are plain callbacks: they record a failed
 * camera file import, fill a coroutine context array, edit a collaborator list and set a map
 * marker icon. A caller must pair each kind with captured values of the matching types, or the
 * first cast fails with ClassCastException. Every path returns Unit.
 */
package app.lambdas

import android.util.Log
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.onelib.compose.ui.FoundWelreRaEdgeContent
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.thermalsdk.provider.CameraImportProvider
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.importing.FileReference
import com.zentetor.uilib.R
import com.zentetor.uilib.component.CloudUploadViewListener
import com.zentetor.uilib.component.compose.ui.`ComposableSingletons$SurveyNotificationComposableKt`
import com.zentetor.uilib.component.fui.compose.ConnectToCameraView
import com.zentetor.uilib.component.fui.compose.domain.state.DeviceDetailsUiState
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiManageCollaboratorsDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.theme.FlirColors
import com.zentetor.uilib.component.theme.getFlirColors
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PinConfig
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerNode
import com.google.maps.android.compose.MarkerState
import io.reactivex.ObservableEmitter
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument lambda whose body is chosen by [kind]; [first] and [second] are the captured values.
 * Composable bodies receive the composer and the change flags as arguments.
 */
class ComposeLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?) -> Any?  {
    /**
     * Dispatches on kind. Any value outside 0 to 9 falls through to the marker-icon branch, so an
     * unknown kind is not rejected; it runs that branch's casts instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val model = first as LiveViewViewModel
                val list = second as List<Nothing>
                composeContent(p1, p2) {
                    FoundWelreRaEdgeContent(
                        model.mutableUiState.value,
                        list,
                        remember(model) {
                            // The remember call is keyed on the model, so the same bound reference
                            // to onNavigate is reused across recompositions and changes only when
                            // a different model is captured.
                            model::onNavigate
                        }
                    )
                }
            }
            1 ->  {
                val provider = first as CameraImportProvider
                val emitter = second as ObservableEmitter<Any?>
                // In this branch p1 and p2 are real callback arguments, a file reference and its
                // error code, not composition parameters.
                val fileReference = p1 as FileReference
                val errorCode = p2 as ErrorCode

                // The downloaded file name is derived from the reference path here for the log and
                // derived again for the error response.
                Log.e("TSA", "onNext - onFileError ~~~ ${provider.getDownloadedFileName(fileReference.path)} ~~~ ${errorCode.message}")
                val error = provider.cameraResponseService.responseForFileError(
                    provider.getDownloadedFileName(fileReference.path),
                    errorCode.message
                )
                // The failure is recorded before the completion check, so that check already
                // counts this file among the finished ones.
                provider.fileTrackerService.addFailedFile(error)
                // The emitter is passed along so the provider can decide whether the import is
                // complete and signal the observer itself.
                provider.checkImportCompletion(emitter)
            }

            2 -> {
                val painter = first as Painter
                val onClick = second as () -> Unit
                composeContent(p1, p2) {
                    IconButton(onClick = onClick) {
                        // The content description is null, so accessibility services get no label
                        // for this icon.
                        Icon(painter = painter, contentDescription = null)
                    }
                }
            }

            3 -> {
                val position = first as LatLng
                // The icon may be null, and it is passed to Marker unchanged.
                val icon = second as BitmapDescriptor?
                composeContent(p1, p2) {
                    Marker(
                        state = MarkerState(position),
                        icon = icon
                    )
                }
            }
            4 -> {
                val noAnswerQuestion = first as () -> Unit
                val cancelTrackIt = second as () -> Unit
                composeContent(p1, p2) {
                    // The full-size transparent box places the card at the bottom centre of the
                    // available space.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Transparent),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Modifier order matters here. The first padding (24dp at the sides, 32dp
                        // below) stays outside the white rounded card because it comes before clip
                        // and background. The 16dp horizontal padding comes after them and so lies
                        // inside the card.
                        Column(
                            modifier = Modifier
                                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(color = MaterialTheme.getFlirColors().white)
                                .padding(start = 16.dp, end = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.f1_ic_help_big),
                                contentDescription = "Survey icon"
                            )
                            Text(
                                text = stringResource(R.string.f1_share_your_thoughts),
                                color = MaterialTheme.getFlirColors().flirBlack,
                                fontSize = dimensionResource(R.dimen.f1_text_28).value.sp,
                                fontFamily = FontFamily(Font(R.font.fui_industry_book))
                            )
                            Text(
                                text = stringResource(R.string.f1_share_yout_thoughts_notification_description),
                                modifier = Modifier.padding(top = 12.dp),
                                color = MaterialTheme.getFlirColors().grayBase30,
                                fontSize = dimensionResource(R.dimen.f1_text_16).value.sp,
                                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                                textAlign = TextAlign.Center
                            )
                            // Primary action button. Its onClick is remembered and keyed on
                            // noAnswerQuestion, so the wrapper lambda stays the same object until
                            // a different callback is captured. Its label comes from a shared
                            // composable.
                            Button(
                                shape = RoundedCornerShape(dimensionResource(R.dimen.f1_5dp)),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 21.dp)
                                    .height(dimensionResource(R.dimen.f1_48dp)),
                                colors = ButtonDefaults.buttonColors(
                                    contentColor = colorResource(R.color.f1_white),
                                    backgroundColor = colorResource(R.color.f1_black)
                                ),
                                onClick = remember(noAnswerQuestion) {
                                    { noAnswerQuestion() }
                                },
                                elevation = null,
                                content = `ComposableSingletons$SurveyNotificationComposableKt`.`lambda$977424535`
                            )
                            // Secondary action button with a transparent background. It pads 12dp
                            // above and below and wraps cancelTrackIt the same way the primary
                            // button wraps its callback.
                            Button(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp, bottom = 12.dp),
                                colors = ButtonDefaults.buttonColors(
                                    contentColor = colorResource(R.color.f1_black),
                                    backgroundColor = colorResource(R.color.f1_transparent_background)
                                ),
                                onClick = remember(cancelTrackIt) {
                                    { cancelTrackIt() }
                                },
                                elevation = null,
                                content = `ComposableSingletons$SurveyNotificationComposableKt`.`lambda$893954958`
                            )
                        }
                    }
                }
            }
            5 ->  {
                val flirColors = first as FlirColors
                val content = second as @Composable () -> Unit
                composeContent(p1, p2) {
                    // The content runs inside MaterialTheme, so any Material component in it reads
                    // the colours taken from flirColors.material.
                    MaterialTheme(
                        colors = flirColors.material,
                        content = content
                    )
                }
            }

            6 -> {
                val coroutineContext = first as Array<CoroutineContext>
                // The index is a shared mutable counter, so each call writes to the next slot and
                // the position persists between calls.
                val index = second as Ref.IntRef
                // Only the element argument p2 is used. The p1 argument is ignored.
                val element = p2 as CoroutineContext.Element
                // This stores at the current index and then increments it. For example, with
                // index.element equal to 2, the element lands in slot 2 and the index becomes 3.
                // The array needs a slot for every call, or the store throws
                // ArrayIndexOutOfBoundsException.
                coroutineContext[index.element++] = element
            }
            7 -> {
                val state = first as DeviceDetailsUiState
                val onConnectClicked = second as (Any?) -> Unit
                composeContent(p1, p2) {
                    // Both rows are weighted, so they split the column's height 0.4 to 0.6. A
                    // 500dp column gives 200dp to the image row and 300dp to the connect view.
                    Column(
                        modifier = Modifier.background(color = colorResource(id = R.color.fui_light_dark_default_background_2)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .weight(0.4f)
                                .wrapContentSize(Alignment.Center)
                        ) {
                            // The drawable id comes from the UI state. The image is scaled to fit
                            // with 30dp padding and centred in its row.
                            Image(
                                painter = painterResource(state.cameraDrawableId),
                                contentDescription = "Image",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentSize(Alignment.Center)
                                    .padding(30.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        Row(
                            modifier = Modifier
                                .weight(0.6f)
                                .fillMaxWidth()
                        ) {
                            // The connect view receives the whole state and the click callback
                            // unchanged.
                            ConnectToCameraView(state, onConnectClicked)
                        }
                    }
                }
            }
            8 -> {
                val listener = first as CloudUploadViewListener
                val uploadDetails = second as UploadDetailsModel
                composeContent(p1, p2) {
                    // A new view object is created on each composition. The upload-path callback
                    // is remembered and keyed on the listener, so it is rebuilt only when the
                    // listener changes.
                    WelreRaUploadPathView().ShowUploadPathView(
                        remember(listener) {
                            { listener.onUpdateImagePath() }
                        },
                        uploadDetails
                    )
                }
            }
            9 -> {
                val dialog = first as FlirUiManageCollaboratorsDialog
                val collaborator = second as Collaborator
                // The boolean p1 chooses between removing the collaborator and changing its
                // permission. The permission p2 matters only for a change.
                val isRemoved = p1 as Boolean
                val permission = p2 as CollaboratorPermissions
                if (isRemoved) {
                    // Collaborators are matched by email alone, so every entry sharing the given
                    // email is dropped, including duplicates.
                    val arrayList: MutableList<Collaborator> = ArrayList()
                    for (next in dialog.collaborators) {
                        if (next.email != collaborator.email) {
                            arrayList.add(next)
                        }
                    }
                    // The list is cleared and refilled in place rather than replaced, so any other
                    // holder of the same list object sees the result.
                    dialog.collaborators.clear()
                    dialog.collaborators.addAll(arrayList)
                } else {
                    // Every entry with a matching email gets the new permission. Entries that
                    // already hold it are left untouched.
                    for (next in dialog.collaborators) {
                        if (next.email == collaborator.email && next.permission != permission) {
                            next.permission = permission
                        }
                    }
                }
                // Collaborator entries are not tracked individually, so the whole list is
                // refreshed after either change.
                val adapter: RecyclerView.Adapter<*>? = dialog.binding.rvItems.adapter
                // An adapter must already be attached to rvItems, or the non-null assertion throws
                // NullPointerException.
                adapter!!.notifyDataSetChanged()
            }

            else -> {
                // The icon is set only when this captured view is null. A non-null view leaves the
                // marker as it was.
                val view = first as View?
                val config = second as PinConfig?
                val markerNode = p1 as MarkerNode
                val config1 = p2 as PinConfig?
                if (view == null) {
                    // A null pin config clears the icon by passing null. Otherwise a descriptor is
                    // built from the captured config, not from p2.
                    markerNode.marker.setIcon(if (config != null) {
                        BitmapDescriptorFactory.fromPinConfig(config)
                    } else {
                        null
                    })
                }
            }
        }
        // Every branch returns Unit, including the UI branches, so callers get no data back from
        // any kind.
        return Unit
    }

    /** Runs [content] with the composer and change flags this lambda was invoked with. */
    @Suppress("UNCHECKED_CAST")
    private fun composeContent(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
