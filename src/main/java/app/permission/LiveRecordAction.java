/*
 * Wraps three record-button actions on a WelreRaLiveRecordView as a Function0: mode 0 handles a
 * tap, mode 1 plays the take-photo animation and then handles the tap, and any other mode runs a
 * permission check first.
 */
package app.permission;

import com.zentetor.uilib.component.WelreRaLiveRecordView;
import com.zentetor.uilib.component.WelreRaRecordButtonType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveRecordAction implements Function0 {
    public final int mode;
    public final WelreRaLiveRecordView view;

    public LiveRecordAction(WelreRaLiveRecordView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                view.handleRecordButtonTap();
                return Unit.INSTANCE;

            case 1:
                view.recordButton.runTakePhotoAnimation();
                view.handleRecordButtonTap();
                return Unit.INSTANCE;

            default:
                // The check receives a new mode-1 action as the action to run, so checkPermission
                // decides whether the animation and tap happen.
                view.checkPermission(WelreRaRecordButtonType.PHOTO_BUTTON, new LiveRecordAction(view, 1));
                return Unit.INSTANCE;
        }
    }
}
