/*
 * Bridges a callback-style Consumer into a coroutine channel. Each value received is cast and
 * offered to the held ProducerScope with trySend, which does not suspend. The mode fixed at
 * construction only selects the cast.
 */
package window.layout;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class WindowLayoutForwarder implements Consumer {
    public final int mode;
    public final ProducerScope scope;

    public WindowLayoutForwarder(ProducerScope producerScope, int i) {
        this.mode = i;
        this.scope = producerScope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Mode 0 forwards a list; the other modes forward a WindowLayoutInfo.
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                // A value of the wrong type makes the cast throw ClassCastException before
                // anything is sent. The trySend result is not inspected, in this case or the two
                // below.
                this.scope.trySend_JP2dKIU(list);
                return;
            case 1:
                WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
                this.scope.trySend_JP2dKIU(windowLayoutInfo);
                return;
            default:
                WindowLayoutInfo windowLayoutInfo2 = (WindowLayoutInfo) obj;
                this.scope.trySend_JP2dKIU(windowLayoutInfo2);
                return;
        }
    }
}
