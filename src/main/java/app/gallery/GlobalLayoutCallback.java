/*
 * Sends each global layout pass of a view group to one fixed action chosen by kind. For kinds 0
 * and 1 these are two padding routines on the gallery view, and for any other kind it is the
 * compose view's method o. The action repeats on every layout pass for as long as the listener
 * stays registered.
 */
package app.gallery;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView;

/**
 * The kind selects the target: kinds 0 and 1 need a WelreRaGalleryView and any other kind needs an
 * AndroidComposeView, or the cast throws.
 */
public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewGroup group;
    public final int kind;

    public GlobalLayoutCallback(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.group = viewGroup;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                WelreRaGalleryView.postNotificationPadding((WelreRaGalleryView) group);
                break;
            }
            case 1: {
                WelreRaGalleryView.postNotificationPaddingLayout((WelreRaGalleryView) group);
                break;
            }
            default: {
                AndroidComposeView view = (AndroidComposeView) group;
                // Reading the companion forces AndroidComposeView's class initialization before o
                // is called.
                AndroidComposeView.Companion companion = AndroidComposeView.Companion;
                view.o();
                break;
            }
        }
    }
}
