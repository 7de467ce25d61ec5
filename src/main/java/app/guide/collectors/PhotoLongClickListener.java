/*
 * Binds one photo to a comparison view holder's long-click callback, so a long press is forwarded
 * together with the photo it was made for.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.PhotoComparisonAdapter;
import com.brarobex.flirguidancekmmprestudy.models.Photo;

public final class PhotoLongClickListener implements View.OnLongClickListener {

    public final PhotoComparisonAdapter.GuidePhotoComparisonViewHolder holder;
    public final Photo photo;

    public PhotoLongClickListener(PhotoComparisonAdapter.GuidePhotoComparisonViewHolder holder, Photo photo) {
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public boolean onLongClick(View view) {
        // The callback's result is cast to Boolean and returned as the consumed flag. A
        // non-Boolean result throws ClassCastException, and a null result throws
        // NullPointerException on unboxing.
        return (Boolean) this.holder.getOnLongClickItem().invoke(this.photo);
    }
}
