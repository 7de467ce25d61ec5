/*
 * Binds the layout flir_ui_selection_slide_marker, whose ConstraintLayout root holds one
 * FrameLayout looked up by the id fuiSelectionSlideMarker. inflate passes the new tree to bind,
 * and bind either returns both references or throws a NullPointerException naming the missing id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiSelectionSlideMarkerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fuiSelectionSlideMarker;

  public FlirUiSelectionSlideMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fuiSelectionSlideMarker) {
    this.rootView = rootView;
    this.fuiSelectionSlideMarker = fuiSelectionSlideMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSelectionSlideMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSelectionSlideMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.flir_ui_selection_slide_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSelectionSlideMarkerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block's error path can report nothing but
    // fuiSelectionSlideMarker.
    missingId: {
      id = R.id.fuiSelectionSlideMarker;
      FrameLayout fuiSelectionSlideMarker = ViewBindings.findChildViewById(rootView, id);
      if (fuiSelectionSlideMarker == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root type throws ClassCastException
      // instead.
      return new FlirUiSelectionSlideMarkerBinding((ConstraintLayout) rootView,
          fuiSelectionSlideMarker);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
