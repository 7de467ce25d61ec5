/*
 * Adapts an OnCompletion callback to the OnReceived interface by ignoring whatever value arrives
 * and signalling completion. The variant number is stored, but every branch, including the
 * default, makes the same single call, so all variants behave the same.
 */
package com.zentetor.supportlib.thermalsdk.helpers;

import com.zentetor.thermalsdk.live.remote.OnCompletion;
import com.zentetor.thermalsdk.live.remote.OnReceived;

public final class FirmwareUpdateCompletion implements OnReceived {

    public final int variant;
    public final OnCompletion completion;

    public FirmwareUpdateCompletion(OnCompletion onCompletion, int variant) {
        this.variant = variant;
        this.completion = onCompletion;
    }

    @Override // com.zentetor.thermalsdk.live.remote.OnReceived
    public final void onReceived(Object value) {
        switch (this.variant) {
            case 0:
                this.completion.onCompletion();
                return;
            case 1:
                this.completion.onCompletion();
                return;
            case 2:
                this.completion.onCompletion();
                return;
            default:
                this.completion.onCompletion();
                return;
        }
    }
}
