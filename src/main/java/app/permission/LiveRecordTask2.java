/*
 * Runs one step on a WelreRaLiveRecordView, chosen by mode: 0 calls the static tickTimeElapse with
 * the view, and any other value, 1 included, marks the selector idle.
 */
package app.permission;

import com.zentetor.uilib.component.WelreRaLiveRecordView;

public final class LiveRecordTask2 implements Runnable {
    public final int mode;
    public final WelreRaLiveRecordView view;

    public LiveRecordTask2(WelreRaLiveRecordView welreRaLiveRecordView, int i) {
        this.mode = i;
        this.view = welreRaLiveRecordView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WelreRaLiveRecordView welreRaLiveRecordView = this.view;
        switch (i) {
            case 0:
                WelreRaLiveRecordView.tickTimeElapse(welreRaLiveRecordView);
                return;

            case 1:
                // Mode 1 and the default branch do the same thing, so a mode of 2 or more acts
                // exactly like 1.
                welreRaLiveRecordView.selectorIdle = true;
                return;

            default:
                welreRaLiveRecordView.selectorIdle = true;
                return;
        }
    }
}
