package com.zentetor.welrera.update;

import android.os.AsyncTask;

/**
 * A background step of an update; the loading dialog and the update screen cancel it when they
 * go away.
 */
public abstract class UpdateTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
