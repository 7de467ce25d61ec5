/*
 * Runs USB driver tasks one at a time on a single worker thread, in the order they were added, and
 * hands back a Future for each task's ErrorCode. The inner Queue owns the executor and an accept
 * flag. The outer add checks that flag before submitting. stop clears the flag and shuts the
 * executor down, and after that add returns null rather than a Future.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

class UsbConnectorQueue {

    public enum MessageType {
        CONNECT,
        DISCONNECT,
        SEND_CONFIG_DATA,
        START_FRAME,
        STOP_FRAME,
        SEND_FILE_IO
    }

    private static final String TAG = "UsbConnectorQueue";

    public class Queue {
        private final int maxPoolSize;
        private final int corePoolSize;
        private final long keepAliveTime;
        private final ExecutorService executorService;
        private boolean canAcceptTasks;

        /**
         * With one core thread, one max thread and an unbounded LinkedBlockingQueue, tasks never
         * run in parallel: a START_FRAME task added right after a CONNECT task waits until the
         * connect call returns. The zero keep-alive has no effect on the single core thread, since
         * core threads are not timed out unless that is allowed.
         */
        public Queue() {
            maxPoolSize = 1;
            corePoolSize = 1;
            keepAliveTime = 0;
            executorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
            canAcceptTasks = true;
        }

        /**
         * Blocks the caller for at most about twenty seconds: up to ten for queued and running
         * tasks to finish, then, after shutdownNow interrupts the worker and drops queued tasks,
         * up to ten more.
         */
        private void shutdownAndAwaitTermination(ExecutorService executorService) {
            canAcceptTasks = false;
            executorService.shutdown(); // Disable new tasks from being submitted
            try {
                // Wait a while for existing tasks to terminate
                if (!executorService.awaitTermination(10, TimeUnit.SECONDS)) {
                    executorService.shutdownNow(); // Cancel currently executing tasks
                    // Wait a while for tasks to respond to being cancelled
                    if (!executorService.awaitTermination(10, TimeUnit.SECONDS))
                        ThermalLog.e(TAG, "Pool did not terminate");
                }
            } catch (InterruptedException ie) {
                // (Re-)Cancel if current thread also interrupted
                executorService.shutdownNow();
                // Preserve interrupt status
                Thread.currentThread().interrupt();
                ThermalLog.e(TAG,"shutdownAndAwaitTermination exception: " + ie);
            }
        }

        public Future<ErrorCode> add(UsbDriverTask task) {
            return executorService.submit(task);
        }

        public boolean canAcceptTasks() {
            return canAcceptTasks;
        }

        public void stop() {
            shutdownAndAwaitTermination(executorService);
        }
    }

    private Queue queue = new Queue();
    public UsbConnectorQueue(){}

    public Future<ErrorCode> add(@NotNull  UsbDriverTask task) throws RejectedExecutionException, NullPointerException {
        if (!queue.canAcceptTasks()) {
            return null;
        }
        return queue.add(task);
    }

    public void stop() {
        queue.stop();
    }
}
