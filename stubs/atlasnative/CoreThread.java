/*
 * Stand-in for the native core's own threads: callbacks of the stand-in core (discovery events,
 * stream frames, asynchronous property answers) are delivered on these, never on the caller's
 * thread (see NativeCore).
 */
package atlasnative;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class CoreThread {

    static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "atlas-core");
        thread.setDaemon(true);
        return thread;
    });

    private CoreThread() {
    }

    static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
