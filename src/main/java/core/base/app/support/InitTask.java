/*
 * Runs off the main thread and makes the media directory with mkdirs, logging a line when mkdirs
 * returns false.
 */
package core.base.app.support;

import android.content.Context;
import android.util.Log;

import core.base.app.storage.MediaContract;

/**
 * First-run set-up, off the main thread: the media directory.
 */
public class InitTask implements Runnable {

    private final Context context;

    public InitTask(Context context) {
        // Keeps the application context, so the task holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (!MediaContract.getMediaDirectory().mkdirs())
            Log.i("InitTask", "media directory " + MediaContract.getMediaDirectory() + " already there");
    }
}
