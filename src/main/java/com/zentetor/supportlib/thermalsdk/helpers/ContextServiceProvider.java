package com.zentetor.supportlib.thermalsdk.helpers;

import android.content.Context;

import com.zentetor.supportlib.thermalsdk.Constants;

import kotlin.jvm.functions.Function0;

/**
 * Variant 0 yields the connectivity manager for the context. Every other variant yields the
 * context's cache directory, created if missing.
 */
public final class ContextServiceProvider implements Function0 {

    public final int variant;
    public final Context context;

    public ContextServiceProvider(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Constants.INSTANCE.getConnectivityManager(this.context);
            default:
                java.io.File cacheDir = this.context.getCacheDir();
                cacheDir.mkdirs();
                return cacheDir;
        }
    }
}
