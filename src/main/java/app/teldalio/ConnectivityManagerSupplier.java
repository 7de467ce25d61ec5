/*
 * Glide supplier that returns the connectivity system service from the held Context as a plain
 * Object, so callers must cast the result.
 */
package app.teldalio;

import android.content.Context;

import com.bumptech.glide.util.GlideSuppliers;

public final class ConnectivityManagerSupplier implements GlideSuppliers.GlideSupplier {

    public final Context context;

    public ConnectivityManagerSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        // The service is looked up again on every get.
        return this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
