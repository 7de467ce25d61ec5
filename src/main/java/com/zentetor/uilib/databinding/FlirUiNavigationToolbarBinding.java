/*
 * Binds the navigation toolbar layout: a ConstraintLayout root with seven
 * FlirUiNavigationToolbarButton views, a LinearLayout container and a FlirUiSelectionSlideMarker.
 * Callers inflate through either inflate overload or pass an already inflated view to bind, and
 * both routes end in bind's nine ordered lookups. A binding is returned only when every lookup
 * finds its view. The first missing view aborts with a NullPointerException that carries its
 * resource name. All fields are public and final, so code using the toolbar reads the buttons and
 * the marker straight from the binding.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbarButton;
import com.zentetor.uilib.component.fui.FlirUiSelectionSlideMarker;

public final class FlirUiNavigationToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirDetails;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirDevices;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirLibrary;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirLocation;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirMeasurements;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirNotes;

  @NonNull
  public final FlirUiNavigationToolbarButton btnFlirSettings;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final FlirUiSelectionSlideMarker selectionSlideMarker;

  public FlirUiNavigationToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlirUiNavigationToolbarButton btnFlirDetails,
      @NonNull FlirUiNavigationToolbarButton btnFlirDevices,
      @NonNull FlirUiNavigationToolbarButton btnFlirLibrary,
      @NonNull FlirUiNavigationToolbarButton btnFlirLocation,
      @NonNull FlirUiNavigationToolbarButton btnFlirMeasurements,
      @NonNull FlirUiNavigationToolbarButton btnFlirNotes,
      @NonNull FlirUiNavigationToolbarButton btnFlirSettings,
      @NonNull LinearLayout llButtonsContainer,
      @NonNull FlirUiSelectionSlideMarker selectionSlideMarker) {
    this.rootView = rootView;
    this.btnFlirDetails = btnFlirDetails;
    this.btnFlirDevices = btnFlirDevices;
    this.btnFlirLibrary = btnFlirLibrary;
    this.btnFlirLocation = btnFlirLocation;
    this.btnFlirMeasurements = btnFlirMeasurements;
    this.btnFlirNotes = btnFlirNotes;
    this.btnFlirSettings = btnFlirSettings;
    this.llButtonsContainer = llButtonsContainer;
    this.selectionSlideMarker = selectionSlideMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root in XML are not applied and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiNavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so parent only supplies
    // layout params during inflation; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.flir_ui_navigation_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiNavigationToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The seven buttons are checked first in the listed order, then the container, then the
    // marker; e.g. with btnFlirNotes and selectionSlideMarker both absent, the five button lookups
    // before btnFlirNotes succeed and the error names btnFlirNotes alone.
    missingId: {
      id = R.id.btnFlirDetails;
      // Each lookup is assigned to its declared type without a written cast; a view with the id
      // but of another class fails here with ClassCastException instead of reaching the
      // missing-view error.
      FlirUiNavigationToolbarButton btnFlirDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirDetails == null) {
        break missingId;
      }

      id = R.id.btnFlirDevices;
      FlirUiNavigationToolbarButton btnFlirDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirDevices == null) {
        break missingId;
      }

      id = R.id.btnFlirLibrary;
      FlirUiNavigationToolbarButton btnFlirLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirLibrary == null) {
        break missingId;
      }

      id = R.id.btnFlirLocation;
      FlirUiNavigationToolbarButton btnFlirLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirLocation == null) {
        break missingId;
      }

      id = R.id.btnFlirMeasurements;
      FlirUiNavigationToolbarButton btnFlirMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirMeasurements == null) {
        break missingId;
      }

      id = R.id.btnFlirNotes;
      FlirUiNavigationToolbarButton btnFlirNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirNotes == null) {
        break missingId;
      }

      id = R.id.btnFlirSettings;
      FlirUiNavigationToolbarButton btnFlirSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnFlirSettings == null) {
        break missingId;
      }

      id = R.id.ll_buttons_container;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.selectionSlideMarker;
      FlirUiSelectionSlideMarker selectionSlideMarker = ViewBindings.findChildViewById(rootView, id);
      if (selectionSlideMarker == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast requires the bound root to be
      // a ConstraintLayout.
      return new FlirUiNavigationToolbarBinding((ConstraintLayout) rootView, btnFlirDetails,
          btnFlirDevices, btnFlirLibrary, btnFlirLocation, btnFlirMeasurements, btnFlirNotes,
          btnFlirSettings, llButtonsContainer, selectionSlideMarker);
    }
    // This point is reached only through a break, because a full pass returns inside the block, so
    // the throw never follows a built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
