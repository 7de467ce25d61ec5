/*
 * Stores an overlay bitmap for one gallery item in the view model once the bitmap is delivered,
 * and records whether that item has measurements. The item is located by index into the captured
 * list. Its file path keys both the overlayBitmaps and the hasMeasurements maps.
 */
package app.imagedetails;

import android.graphics.Bitmap;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel;
import com.zentetor.uilib.component.galleryscreen.GalleryItem;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OverlayBitmapLoadCallback implements Function1<Bitmap, Unit> {
    public final int galleryItemIndex;
    public final List galleryItems;
    public final int variant;
    public final ImageDetailsViewModel viewModel;

    public OverlayBitmapLoadCallback(ImageDetailsViewModel viewModel, List galleryItems, int galleryItemIndex, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.galleryItems = galleryItems;
        this.galleryItemIndex = galleryItemIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Bitmap bitmap) {
        // Both variants do the same work.
        switch (this.variant) {
            case 0: {
                ImageDetailsViewModel model = this.viewModel;
                Map overlayBitmaps = model.getOverlayBitmaps();
                // An index outside the list throws IndexOutOfBoundsException from get before
                // anything is stored.
                overlayBitmaps.put(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath(), bitmap);
                // The flag is read back from the map after the put, so a null bitmap stores false
                // and a non-null one stores true.
                model.getHasMeasurements().put(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath(), model.getOverlayBitmaps().get(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath()) != null);
                return Unit.INSTANCE;
            }
            default: {
                ImageDetailsViewModel model = this.viewModel;
                Map overlayBitmaps = model.getOverlayBitmaps();
                overlayBitmaps.put(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath(), bitmap);
                model.getHasMeasurements().put(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath(), model.getOverlayBitmaps().get(((GalleryItem) galleryItems.get(galleryItemIndex)).getFilePath()) != null);
                return Unit.INSTANCE;
            }
        }
    }
}
