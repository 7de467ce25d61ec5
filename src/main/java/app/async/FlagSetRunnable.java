/*
 * Sets a shared AtomicBoolean to true when run. Every kind does the same, and nothing here clears
 * the flag, so repeated runs leave it true.
 */
package app.async;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetRunnable implements Runnable {
    /** Selects which of the merged callbacks this instance runs. */
    public final int kind;
    public final AtomicBoolean flag;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.flag.set(true);
                return;
            default:
                this.flag.set(true);
                return;
        }
    }

    public FlagSetRunnable(AtomicBoolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }
}
