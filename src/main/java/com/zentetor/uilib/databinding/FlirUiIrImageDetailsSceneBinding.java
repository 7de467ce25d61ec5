/*
 * Binds the online image-details scene, whose LinearLayout root must contain one app bar child.
 * inflate creates the tree from the layout resource and passes it to bind, which either returns a
 * holder for the root and toolbar or throws.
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
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiIrImageDetailsSceneBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  public FlirUiIrImageDetailsSceneBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiAppBar fabToolbar) {
    this.rootView = rootView;
    this.fabToolbar = fabToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiIrImageDetailsSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiIrImageDetailsSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_ir_image_details_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiIrImageDetailsSceneBinding bind(@NonNull View rootView) {
    // Only one child is required, so a plain if takes the place of a labeled block. The lookup
    // searches the root's descendants, not the root itself.
    int id = R.id.fab_toolbar;
    FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
    if (fabToolbar == null) {
      // getResourceName turns the numeric id into package:type/entry text, so the message shows
      // the id's entry name rather than an integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FlirUiIrImageDetailsSceneBinding((LinearLayout) rootView, fabToolbar);
  }
}
