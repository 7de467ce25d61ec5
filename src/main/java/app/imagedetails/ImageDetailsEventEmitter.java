/*
 * Turns one click or press into a single UI event sent to onEvent, with the variant chosen at
 * construction deciding which event. One class serves image details actions, camera device detail
 * actions and remote hardware buttons, so onEvent receives events of all three types. Each invoke
 * sends exactly one event and returns Unit. No state changes between calls, so the same instance
 * can be invoked repeatedly.
 */
package app.imagedetails;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent;
import com.zentetor.uilib.component.fui.compose.domain.event.CameraDeviceDetailsUiEvent;
import com.zentetor.uilib.component.fui.compose.domain.event.CameraRemoteHardwareControlUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageDetailsEventEmitter implements Function0<Unit> {
    /**
     * Receives every event. It is untyped, so it must accept ImageDetailsUIEvent,
     * CameraDeviceDetailsUiEvent and CameraRemoteHardwareControlUiEvent values.
     */
    public final Function1 onEvent;
    /** Selects which event is sent to {@link #onEvent}. */
    public final int variant;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            // Variants 0 to 14 send image details events.
            case 0:
                this.onEvent.invoke(ImageDetailsUIEvent.OnUploadFilesClicked.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(ImageDetailsUIEvent.OnShareImageClicked.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(ImageDetailsUIEvent.OnUploadToIgniteClicked.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(ImageDetailsUIEvent.OnDeleteFileClicked.INSTANCE);
                return Unit.INSTANCE;
            // Variants 4 and 7 carry a value instead of a singleton: 4 reports the bottom menu
            // hidden, and 7 reports it shown.
            case 4:
                this.onEvent.invoke(new ImageDetailsUIEvent.BottomMenuVisibilityChanged(false));
                return Unit.INSTANCE;
            case 5:
                this.onEvent.invoke(ImageDetailsUIEvent.OnBackButtonClicked.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.onEvent.invoke(ImageDetailsUIEvent.OnEditImageClicked.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.onEvent.invoke(new ImageDetailsUIEvent.BottomMenuVisibilityChanged(true));
                return Unit.INSTANCE;
            // Some variants send the same event: 8 and 9 both send OnEditNoteClicked, 10 and 11
            // send OnVideoClicked, and 12 to 14 send OnImageClicked. The receiver cannot tell
            // these variants apart.
            case 8:
                this.onEvent.invoke(ImageDetailsUIEvent.OnEditNoteClicked.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.onEvent.invoke(ImageDetailsUIEvent.OnEditNoteClicked.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.onEvent.invoke(ImageDetailsUIEvent.OnVideoClicked.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.onEvent.invoke(ImageDetailsUIEvent.OnVideoClicked.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.onEvent.invoke(ImageDetailsUIEvent.OnImageClicked.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.onEvent.invoke(ImageDetailsUIEvent.OnImageClicked.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.onEvent.invoke(ImageDetailsUIEvent.OnImageClicked.INSTANCE);
                return Unit.INSTANCE;
            // Variants 15 to 17 send camera device detail events.
            case 15:
                this.onEvent.invoke(CameraDeviceDetailsUiEvent.OnImport.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.onEvent.invoke(CameraDeviceDetailsUiEvent.OnRemoteControl.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.onEvent.invoke(CameraDeviceDetailsUiEvent.OnStream.INSTANCE);
                return Unit.INSTANCE;
            // From 18 on, variants come in pairs for each hardware button: the even variant sends
            // the long press and the odd one the short press. For example, 20 gives
            // OnArchiveLongPress and 21 gives OnArchive.
            case 18:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnStoreLongPress.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnStore.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnArchiveLongPress.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnArchive.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnProgramLongPress.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnProgram.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnBackLongPress.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnBack.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnEnterLongPress.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnEnter.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnUpLongPress.INSTANCE);
                return Unit.INSTANCE;
            // The default covers 29 and any value not listed, negative values included, so an
            // out-of-range variant sends OnUp rather than failing.
            default:
                this.onEvent.invoke(CameraRemoteHardwareControlUiEvent.OnUp.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * The variant is fixed for the life of the instance, so each distinct action needs its own
     * instance.
     */
    public ImageDetailsEventEmitter(Function1 onEvent, int variant) {
        this.variant = variant;
        this.onEvent = onEvent;
    }
}
