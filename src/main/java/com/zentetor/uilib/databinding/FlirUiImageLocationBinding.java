/*
 * Collects typed references to the views of the flir_ui_image_location layout: a ConstraintLayout
 * root, a details ConstraintLayout, a FlirUiAppBar, a Guideline and a FrameLayout for the map. The
 * inflate overloads build the tree and pass its root to bind. bind fetches each child by id in a
 * fixed order and fails at the first one it cannot find. Instances hold only final fields, which
 * are filled once by the constructor.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * A view binding type generated from the FlirUiImageLocation layout file.
 *
 * @see ViewBinding
 */
public final class FlirUiImageLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLocationDetailsContainer;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mapContainer;

  public FlirUiImageLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocationDetailsContainer, @NonNull FlirUiAppBar fabToolbar,
      @NonNull Guideline guideline, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.clLocationDetailsContainer = clLocationDetailsContainer;
    this.fabToolbar = fabToolbar;
    this.guideline = guideline;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiImageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added with addView
   * afterwards, and only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static FlirUiImageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_image_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiImageLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. A break therefore leaves id pointing at
    // the view that failed, and the code after this block reports exactly that one.
    missingId: {
      id = R.id.cl_location_details_container;
      ConstraintLayout clLocationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLocationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      // The Guideline is fetched like any other child, so a layout that lacks it fails binding
      // even though it has no visible content.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. The root must itself be a
      // ConstraintLayout, or the cast throws.
      return new FlirUiImageLocationBinding((ConstraintLayout) rootView, clLocationDetailsContainer,
          fabToolbar, guideline, mapContainer);
    }
    // Runs only after a break, so id is the first id, in lookup order, that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
