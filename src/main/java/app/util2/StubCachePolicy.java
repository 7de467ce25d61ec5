/*
 * Implements several unrelated callback interfaces with fixed or pass-through behaviour, and also
 * holds card-view padding helpers. The cache and log-store methods do nothing or return null or
 * zero. The Firebase cache policy never asks to prune, and hardware bitmaps are always allowed.
 * The mode field selects the test that evaluate applies.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.FocusStrategy$BoundsAdapter;

import app.cardview.CalcMaskReceiver;
import app.cardview.CardMath;
import app.classloading.ClassSource;
import app.dispatch2.TaggedDelegate;
import app.logstore.LogStore;

import coil.size.Size;
import coil.util.HardwareBitmapService;

import com.google.common.base.FinalizableReferenceQueue;
import com.google.firebase.database.core.persistence.CachePolicy;
import com.google.firebase.database.core.persistence.TrackedQuery;
import com.google.firebase.database.core.utilities.Predicate;
import com.google.firebase.database.core.view.QueryParams;
import com.squareup.picasso.Cache;

import java.util.Map;

public final class StubCachePolicy implements LogStore, ClassSource, CachePolicy, Predicate, HardwareBitmapService, Cache, io.reactivex.functions.Predicate, FocusStrategy$BoundsAdapter {
    public final int mode;

    public StubCachePolicy(int mode) {
        this.mode = mode;
    }

    /**
     * Both hardware bitmap checks return true, which allows hardware bitmaps on the main thread
     * and on worker threads for any size.
     */
    @Override // coil.util.HardwareBitmapService
    public final boolean allowHardwareMainThread(Size size) {
        return true;
    }

    @Override // coil.util.HardwareBitmapService
    public final boolean allowHardwareWorkerThread() {
        return true;
    }

    /* Loads Guava's internal Finalizer class through the system class loader, or returns null. */
    @Override // app.classloading.ClassSource
    public final Class loadFinalizer() {
        Class finalizerClass = null;
        ClassLoader systemClassLoader;
        try {
            // A security manager may refuse access to the system loader. That case is logged at
            // info level and ends with null, just like a missing class.
            systemClassLoader = ClassLoader.getSystemClassLoader();
        } catch (SecurityException e) {
            FinalizableReferenceQueue.logger.info("Not allowed to access system class loader.");
            return null;
        }
        if (systemClassLoader != null) {
            try {
                finalizerClass = systemClassLoader.loadClass("com.google.common.base.internal.Finalizer");
            } catch (ClassNotFoundException e) {
                // Not on the system class path; null is returned.
            }
        }
        return finalizerClass;
    }

    /**
     * Log store stub: both reads return null, and writes, deletes and closes do nothing, so a
     * caller always gets a null log.
     */
    @Override // app.logstore.LogStore
    public final String getLogAsString() {
        return null;
    }

    @Override // com.squareup.picasso.Cache
    public final void clear() {
    }

    @Override // com.squareup.picasso.Cache
    public final void clearKeyUri(String str) {
    }

    @Override // app.logstore.LogStore
    public final byte[] getLogAsBytes() {
        return null;
    }

    @Override // app.logstore.LogStore
    public final void deleteLog() {
    }

    @Override // com.google.firebase.database.core.utilities.Predicate
    public final boolean evaluate(Object obj) {
        // Mode 7 unboxes the argument as a Boolean, mode 9 reads a TrackedQuery's active flag, and
        // mode 8 looks up a query in a map. Every other mode returns true for any input.
        switch (this.mode) {
            case 7:
                return (Boolean) obj;
            case 8: {
                // Mode 8 expects a map keyed by query params and tests only the entry for the
                // default params. A missing entry yields false instead of throwing.
                TrackedQuery trackedQuery = (TrackedQuery) ((Map) obj).get(QueryParams.DEFAULT_PARAMS);
                return trackedQuery != null && trackedQuery.active;
            }
            case 9:
                return ((TrackedQuery) obj).active;
            default:
                return true;
        }
    }

    @Override // app.logstore.LogStore
    public final void writeToLog(long timestamp, String message) {
    }

    /**
     * Copies the padding and the card's compat-padding and corner-overlap flags into the
     * background drawable, and rebuilds its bounds and redraws only if any of the three changed.
     * It then recomputes the card's content padding in every case.
     */
    public final void setDrawablePadding(float padding, TaggedDelegate taggedDelegate) {
        // first must be the card's background drawable, cast to CalcMaskReceiver, and second must
        // be the CardView; any other types throw ClassCastException.
        Drawable drawable = (Drawable) taggedDelegate.first;
        CalcMaskReceiver calcMaskReceiver = (CalcMaskReceiver) drawable;
        CardView cardView = (CardView) taggedDelegate.second;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) taggedDelegate.second).getPreventCornerOverlap();
        if (padding != calcMaskReceiver.padding || calcMaskReceiver.useCompatPadding != useCompatPadding || calcMaskReceiver.preventCornerOverlap != preventCornerOverlap) {
            calcMaskReceiver.padding = padding;
            calcMaskReceiver.useCompatPadding = useCompatPadding;
            calcMaskReceiver.preventCornerOverlap = preventCornerOverlap;
            calcMaskReceiver.updateBounds(null);
            calcMaskReceiver.invalidateSelf();
        }
        updatePadding(taggedDelegate);
    }

    /**
     * Picasso cache stub: get returns null and set stores nothing, so every lookup misses, and
     * size and maxSize report 0.
     */
    @Override // com.squareup.picasso.Cache
    public final Bitmap get(String str) {
        return null;
    }

    /**
     * Together with shouldCheckCacheSize and shouldPrune returning false, this limit means no
     * tracked query is pruned.
     */
    @Override // com.google.firebase.database.core.persistence.CachePolicy
    public final long getMaxNumberOfQueriesToKeep() {
        return Long.MAX_VALUE;
    }

    @Override // com.google.firebase.database.core.persistence.CachePolicy
    public final float getPercentOfQueriesToPruneAtOnce() {
        return 0.0f;
    }

    /**
     * Without compat padding, the card's content padding is set to zero. Otherwise CardMath
     * derives horizontal and vertical values from the drawable's padding and radius. Left and
     * right share the horizontal value, and top and bottom share the vertical one.
     */
    public final void updatePadding(TaggedDelegate taggedDelegate) {
        if (!((CardView) taggedDelegate.second).getUseCompatPadding()) {
            taggedDelegate.setCardPadding(0, 0, 0, 0);
            return;
        }
        Drawable drawable = (Drawable) taggedDelegate.first;
        float padding = ((CalcMaskReceiver) drawable).padding;
        float radius = ((CalcMaskReceiver) drawable).radius;
        // Math.ceil rounds up to whole pixels, so a computed 4.2 becomes 5 and the inset never
        // falls below the computed value.
        int horizontal = (int) Math.ceil(CardMath.horizontalPadding(padding, radius, ((CardView) taggedDelegate.second).getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(CardMath.verticalPadding(padding, radius, ((CardView) taggedDelegate.second).getPreventCornerOverlap()));
        taggedDelegate.setCardPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override // app.logstore.LogStore
    public final void closeLog() {
    }

    @Override // com.squareup.picasso.Cache
    public final int maxSize() {
        return 0;
    }

    /**
     * Writes a node's bounds, relative to its parent, into the given rect, so focus search
     * compares nodes in parent coordinates.
     */
    @Override // androidx.customview.widget.FocusStrategy$BoundsAdapter
    public final void obtainBounds(Object obj, Rect rect) {
        ((AccessibilityNodeInfoCompat) obj).getBoundsInParent(rect);
    }

    @Override // com.squareup.picasso.Cache
    public final void set(String str, Bitmap bitmap) {
    }

    @Override // com.google.firebase.database.core.persistence.CachePolicy
    public final boolean shouldCheckCacheSize(long serverUpdatesSinceLastCheck) {
        return false;
    }

    @Override // com.google.firebase.database.core.persistence.CachePolicy
    public final boolean shouldPrune(long cacheSize, long numberOfTrackedQueries) {
        return false;
    }

    @Override // com.squareup.picasso.Cache
    public final int size() {
        return 0;
    }

    /**
     * The RxJava predicate accepts every item, whatever the mode.
     */
    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return true;
    }
}
