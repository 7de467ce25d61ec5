/*
 * Recomposition callback shared by composable functions across several screens. It stores a
 * receiver, two arguments and the original changed flags. When Compose invokes it with a Composer,
 * it casts the stored objects back to the types the chosen function expects and calls that
 * function again. The integer kind picks the target function, so kind, receiver type and the order
 * of first and second must all match the constructing call site; a mismatch only shows up at
 * invoke time as a ClassCastException. Every branch unboxes and then ignores the incoming integer,
 * and returns Unit.
 */
package app.imagedetails;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.onelib.compose.ui.InputFieldContainer;
import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment;
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState;
import com.zentetor.onelib.compose.ui.domain.state.SignalStrengthUiState;
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel;
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel;
import com.zentetor.onelib.compose.ui.liveview.SignalStrengthWarningView;
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsToolbarView;
import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.maps.android.compose.MapEffectKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class ComposableDispatcher implements Function2 {

    /**
     * Object the target composable is called on, or the first leading argument for the MapEffect
     * branch.
     */
    public final Object receiver;
    /**
     * First stored argument, whose type depends on kind: a Function0 for kind 0, for example, but
     * a ToolbarModel for kind 2.
     */
    public final Object first;
    /**
     * Second stored argument, typed per kind like first. For the default branch it must be a
     * Function3 block.
     */
    public final Object second;
    /**
     * Changed flags from the original composable call, reused on every re-invocation in place of
     * the incoming argument.
     */
    public final int changed;
    public final int kind;

    /**
     * General constructor, which stores the arguments in first and second in the order given.
     */
    public ComposableDispatcher(Object receiver, Object first, Object second, int i, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.changed = i;
    }

    /**
     * String-first constructor. The String goes into second and the function into first, the
     * reverse of the parameter list, so branches 4 and 5 read the text from second and the
     * callback from first.
     */
    public ComposableDispatcher(Object receiver, String str, Function0 function, int i, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.second = str;
        this.first = function;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        int changed = this.changed;
        Object second = this.second;
        Object first = this.first;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                WelreRaUploadPathView welreRaUploadPathView = (WelreRaUploadPathView) receiver;
                Function0 uploadPathAction = (Function0) first;
                UploadDetailsModel uploadDetailsModel = (UploadDetailsModel) second;
                Composer uploadPathComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Bit 0 is set before normalising, so stored flags of 6 go in as 7. In Compose's
                // flag layout that low bit forces the restart instead of letting it skip.
                int uploadPathFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The upload path view takes its callback first and its details model second,
                // matching the slots as stored.
                welreRaUploadPathView.ShowUploadPathView(uploadPathAction, uploadDetailsModel, uploadPathComposer, uploadPathFlags);
                return Unit.INSTANCE;
            case 1:
                ImageDetailsBottomMenuView imageDetailsBottomMenuView = (ImageDetailsBottomMenuView) receiver;
                // For kind 1, first must be a one-argument callback and second the screen's UI
                // state.
                Function1 bottomMenuAction = (Function1) first;
                ImageDetailsUiState imageDetailsUiState = (ImageDetailsUiState) second;
                Composer bottomMenuComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int bottomMenuFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                imageDetailsBottomMenuView.ShowImageDetailsBottomMenu(bottomMenuAction, imageDetailsUiState, bottomMenuComposer, bottomMenuFlags);
                return Unit.INSTANCE;
            case 2:
                ImageDetailsToolbarView imageDetailsToolbarView = (ImageDetailsToolbarView) receiver;
                // Kind 2 puts the model in first and the callback in second.
                ToolbarModel toolbarModel = (ToolbarModel) first;
                Function1 toolbarAction = (Function1) second;
                Composer toolbarComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int toolbarFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                imageDetailsToolbarView.ShowToolbar(toolbarModel, toolbarAction, toolbarComposer, toolbarFlags);
                return Unit.INSTANCE;
            case 3:
                LiveViewUiState liveViewUiState = (LiveViewUiState) receiver;
                List list = (List) first;
                Function1 foundCamerasAction = (Function1) second;
                Composer foundCamerasComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                MutableState lastAnimatedCameraState = FoundEdgeCamerasViewKt.lastAnimatedCamera;
                int foundCamerasFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 3 calls a top-level composable rather than a method. The stored receiver, a
                // LiveViewUiState, becomes its first argument, followed by the list and callback
                // from first and second.
                FoundEdgeCamerasViewKt.FoundWelreRaEdgeContent(liveViewUiState, list, foundCamerasAction, foundCamerasComposer, foundCamerasFlags);
                return Unit.INSTANCE;
            case 4:
                InputFieldContainer inputFieldContainer = (InputFieldContainer) receiver;
                String inputFieldText = (String) second;
                Function0 inputFieldAction = (Function0) first;
                Composer inputFieldComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                InputFieldContainer.Companion companion = InputFieldContainer.Companion;
                int inputFieldFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The text is read from second and the callback from first, matching the
                // String-first constructor's swap.
                inputFieldContainer.renderEditableInputField(inputFieldText, inputFieldAction, inputFieldComposer, inputFieldFlags);
                return Unit.INSTANCE;
            case 5:
                NoInternetConnectionFragment noInternetConnectionFragment = (NoInternetConnectionFragment) receiver;
                String toolbarText = (String) second;
                Function0 noInternetToolbarAction = (Function0) first;
                Composer noInternetToolbarComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int noInternetToolbarFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 5 uses the same text-then-callback slot order as kind 4, here for a
                // NoInternetConnectionFragment toolbar.
                noInternetConnectionFragment.toolbar(toolbarText, noInternetToolbarAction, noInternetToolbarComposer, noInternetToolbarFlags);
                return Unit.INSTANCE;
            case 6:
                NoInternetConnectionFragment screenFragment = (NoInternetConnectionFragment) receiver;
                Function0 screenFirstAction = (Function0) first;
                Function0 screenSecondAction = (Function0) second;
                Composer screenComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int screenFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Both slots hold Function0 callbacks here. Swapping first and second at
                // construction would not fail a cast, but each callback would reach the other
                // parameter.
                screenFragment.screen(screenFirstAction, screenSecondAction, screenComposer, screenFlags);
                return Unit.INSTANCE;
            case 7:
                // Kinds 7 to 11 all target ImageDetailsBottomScrollView and differ only in which
                // of its composables runs and how first and second are typed.
                ImageDetailsBottomScrollView mapScrollView = (ImageDetailsBottomScrollView) receiver;
                Location location = (Location) first;
                BitmapDescriptor bitmapDescriptor = (BitmapDescriptor) second;
                Composer mapComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int mapFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                mapScrollView.GoogleMapView(location, bitmapDescriptor, mapComposer, mapFlags);
                return Unit.INSTANCE;
            case 8:
                ImageDetailsBottomScrollView noteScrollView = (ImageDetailsBottomScrollView) receiver;
                Function1 noteAction = (Function1) first;
                String noteText = (String) second;
                Composer noteComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int noteFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                noteScrollView.NoteSection(noteAction, noteText, noteComposer, noteFlags);
                return Unit.INSTANCE;
            case 9:
                ImageDetailsBottomScrollView bottomScrollView = (ImageDetailsBottomScrollView) receiver;
                Function1 bottomScrollAction = (Function1) first;
                // second is a StateFlow that ShowBottomScrollView receives as is; the dispatcher
                // does not read its value.
                StateFlow stateFlow = (StateFlow) second;
                Composer bottomScrollComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int bottomScrollFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                bottomScrollView.ShowBottomScrollView(bottomScrollAction, stateFlow, bottomScrollComposer, bottomScrollFlags);
                return Unit.INSTANCE;
            case 10:
                ImageDetailsBottomScrollView imageLayerScrollView = (ImageDetailsBottomScrollView) receiver;
                Function0 imageLayerFirstAction = (Function0) first;
                // As in kind 6, both slots are Function0, so only the call site determines their
                // order.
                Function0 imageLayerSecondAction = (Function0) second;
                Composer imageLayerComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int imageLayerFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                imageLayerScrollView.ImageLayer(imageLayerFirstAction, imageLayerSecondAction, imageLayerComposer, imageLayerFlags);
                return Unit.INSTANCE;
            case 11:
                ImageDetailsBottomScrollView bodyScrollView = (ImageDetailsBottomScrollView) receiver;
                Function1 bodyAction = (Function1) first;
                ImageDetailsModel imageDetailsModel = (ImageDetailsModel) second;
                Composer bodyComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int bodyFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                bodyScrollView.ShowBody(bodyAction, imageDetailsModel, bodyComposer, bodyFlags);
                return Unit.INSTANCE;
            case 12:
                SignalStrengthWarningView signalStrengthWarningView = (SignalStrengthWarningView) receiver;
                // Kind 12 puts the signal strength state in first and its callback in second.
                SignalStrengthUiState signalStrengthUiState = (SignalStrengthUiState) first;
                Function1 signalStrengthAction = (Function1) second;
                Composer signalStrengthComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int signalStrengthFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                signalStrengthWarningView.ShowSignalStrength(signalStrengthUiState, signalStrengthAction, signalStrengthComposer, signalStrengthFlags);
                return Unit.INSTANCE;
            default:
                // Any kind from 13 upward, or a negative kind, lands here. Only second is cast, to
                // a Function3 block. receiver and first are passed uncast as MapEffect's two
                // leading arguments, so the dispatcher places no type requirement on them.
                Function3 mapEffectBlock = (Function3) second;
                Composer mapEffectComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int mapEffectFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MapEffectKt.MapEffect(receiver, first, mapEffectBlock, mapEffectComposer, mapEffectFlags);
                return Unit.INSTANCE;
        }
    }
}
