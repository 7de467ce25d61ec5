/*
 * Runs a supplied block and hands its result to a CallbackToFutureAdapter completer, unless the
 * shared canceled flag is already set. If the block throws, the Throwable goes to setException
 * instead, so once run passes the check the future is finished either way. Both switch branches do
 * the same work, so kind does not change behavior.
 */
package app.async;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class CompleterRunnable implements Runnable {
    /** Selects which of the merged callbacks this instance runs. */
    public final int kind;
    /**
     * Shared with whoever cancels the future. It is read once per run, before the block starts, so
     * a cancel that lands after that check does not stop the block.
     */
    public final AtomicBoolean canceled;
    public final CallbackToFutureAdapter.Completer completer;
    public final Function0 block;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Skip the work once the future has been canceled
                    if (!this.canceled.get()) {
                        try {
                            completer.set(block.invoke());
                        } catch (Throwable e) {
                            // Catching Throwable rather than Exception means errors also fail the
                            // future instead of leaving run on the executor thread.
                            completer.setException(e);
                        }
                    }
                    return;
                }
            default:
                {
                    if (!this.canceled.get()) {
                        try {
                            completer.set(block.invoke());
                        } catch (Throwable e) {
                            completer.setException(e);
                        }
                    }
                    return;
                }
        }
    }

    public CompleterRunnable(AtomicBoolean canceled, CallbackToFutureAdapter.Completer completer, Function0 block, int kind) {
        this.kind = kind;
        this.canceled = canceled;
        this.completer = completer;
        this.block = block;
    }
}
