/*
 * Binds the add-container layout, exposing four button rows and two animation containers as
 * LinearLayout fields. inflate builds the view tree and optionally attaches it; bind then checks
 * each required child in a fixed order and either returns a filled instance or throws a
 * NullPointerException naming the first absent id. llAnimateAlpha is not looked up, because it is
 * the root itself.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiAddContainerBinding implements ViewBinding {
  /**
   * Same view as llAnimateAlpha; changes made through either field act on one view.
   */
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final LinearLayout btnImport;

  @NonNull
  public final LinearLayout btnNewFolder;

  @NonNull
  public final LinearLayout btnUploadFiles;

  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  public FlirUiAddContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnClose,
      @NonNull LinearLayout btnImport, @NonNull LinearLayout btnNewFolder,
      @NonNull LinearLayout btnUploadFiles, @NonNull LinearLayout llAnimateAlpha,
      @NonNull LinearLayout llAnimateTranslation) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnImport = btnImport;
    this.btnNewFolder = btnNewFolder;
    this.btnUploadFiles = btnUploadFiles;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llAnimateTranslation = llAnimateTranslation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiAddContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiAddContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.flir_ui_add_container, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiAddContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnImport;
      LinearLayout btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnNewFolder;
      LinearLayout btnNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFolder == null) {
        break missingId;
      }

      id = R.id.btnUploadFiles;
      LinearLayout btnUploadFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadFiles == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this cast throws ClassCastException if the layout
      // root is not a LinearLayout; it cannot break out of the block, so id still holds
      // btnUploadFiles at this point.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      return new FlirUiAddContainerBinding((LinearLayout) rootView, btnClose, btnImport,
          btnNewFolder, btnUploadFiles, llAnimateAlpha, llAnimateTranslation);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
