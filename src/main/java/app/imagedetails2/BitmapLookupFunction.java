/*
 * Looks up an entry by key in one of the model's bitmap maps. Kind 0 reads the IR bitmaps and kind
 * 1 the overlay bitmaps; each falls back to the bottom menu's file path when the key is absent or
 * maps to null. Any other kind reads the overlay map with no fallback, so it can return null.
 */
package app.imagedetails2;

import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;

import kotlin.jvm.functions.Function0;

public final class BitmapLookupFunction implements Function0<Object> {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    public final ImageDetailsModel imageDetailsModel;
    /**
     * The same key is used for whichever map kind picks.
     */
    public final String key;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Object first = this.imageDetailsModel.getIrImageBitmaps().get(this.key);
                    return first != null ? first : this.imageDetailsModel.getBottomMenuInfoModel().getFilePath();
                }
            case 1:
                {
                    Object first = this.imageDetailsModel.getOverlayBitmaps().get(this.key);
                    return first != null ? first : this.imageDetailsModel.getBottomMenuInfoModel().getFilePath();
                }
            default:
                return this.imageDetailsModel.getOverlayBitmaps().get(this.key);
        }
    }

    public BitmapLookupFunction(ImageDetailsModel imageDetailsModel, String key, int kind) {
        this.kind = kind;
        this.imageDetailsModel = imageDetailsModel;
        this.key = key;
    }
}
