/*
 * Re-invokes ImageLayerView in the captured BoxScope with the captured label, data, bitmap and
 * alpha. It takes the Composer from the first argument and ignores the second. All inputs are
 * fixed at construction, so every call draws the same layer, and changing what is drawn needs a
 * new instance. Bit 0 of the captured changed flags is set before updateChangedFlags.
 */
package app.imagedetails2;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxContentLambda implements Function2 {
    public final String $data;
    public final Bitmap $bitmap;
    /**
     * Passed through unchanged; no range check happens here.
     */
    public final float $bitmapAlpha;
    public final int $$changed;
    public final String $label;
    public final BoxScope $this_DisplayLayers;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        target.ImageLayerView(this.$this_DisplayLayers, this.$label, this.$data, this.$bitmap, this.$bitmapAlpha, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }

    public BoxContentLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, BoxScope boxScope, String label, String data, Bitmap bitmap, float bitmapAlpha, int changed) {
        this.target = imageDetailsBottomScrollView;
        this.$this_DisplayLayers = boxScope;
        this.$label = label;
        this.$data = data;
        this.$bitmap = bitmap;
        this.$bitmapAlpha = bitmapAlpha;
        this.$$changed = changed;
    }
}
