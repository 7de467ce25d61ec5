package com.zentetor.welrera.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for saved reports: the given format string filled with the current date and time, plus
 * the extension.
 */
public final class ReportFileNames {

    private ReportFileNames() {
    }

    public static String createFileName(Context context, int formatId, String extension) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return context.getString(formatId, stamp) + extension;
    }
}
