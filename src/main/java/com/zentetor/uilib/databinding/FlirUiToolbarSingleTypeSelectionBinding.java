/*
 * Binds a toolbar layout whose root is a single-selection constraint layout holding a slide marker
 * and a state text view. Inflate builds the view tree and defers to bind, which casts the root and
 * looks up both children in order. It returns a binding, or throws naming the first id it could
 * not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiSelectionSlideMarker;
import com.zentetor.uilib.component.fui.stateviews.FlirUiSelectStateTextView;
import com.zentetor.uilib.component.fui.stateviews.SingleSelectionStateConstraintLayout;

public final class FlirUiToolbarSingleTypeSelectionBinding implements ViewBinding {
  /**
   * This is the same object as clSingleSelectionState, because bind passes the root view for both.
   */
  public final SingleSelectionStateConstraintLayout rootView;

  @NonNull
  public final SingleSelectionStateConstraintLayout clSingleSelectionState;

  @NonNull
  public final FlirUiSelectionSlideMarker selectionSlideMarker;

  @NonNull
  public final FlirUiSelectStateTextView tvToolbarMyFiles;

  public FlirUiToolbarSingleTypeSelectionBinding(
      @NonNull SingleSelectionStateConstraintLayout rootView,
      @NonNull SingleSelectionStateConstraintLayout clSingleSelectionState,
      @NonNull FlirUiSelectionSlideMarker selectionSlideMarker,
      @NonNull FlirUiSelectStateTextView tvToolbarMyFiles) {
    this.rootView = rootView;
    this.clSingleSelectionState = clSingleSelectionState;
    this.selectionSlideMarker = selectionSlideMarker;
    this.tvToolbarMyFiles = tvToolbarMyFiles;
  }

  @Override
  @NonNull
  public SingleSelectionStateConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiToolbarSingleTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiToolbarSingleTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root. The view is attached below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_toolbar_single_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiToolbarSingleTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      SingleSelectionStateConstraintLayout view = (SingleSelectionStateConstraintLayout) rootView;

      // Each id is stored before its lookup so that a break leaves it holding the id that was
      // missing. The marker is checked before the text view.
      id = R.id.selectionSlideMarker;
      FlirUiSelectionSlideMarker selectionSlideMarker = ViewBindings.findChildViewById(rootView, id);
      if (selectionSlideMarker == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_my_files;
      FlirUiSelectStateTextView tvToolbarMyFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMyFiles == null) {
        break missingId;
      }

      return new FlirUiToolbarSingleTypeSelectionBinding(view, view, selectionSlideMarker,
          tvToolbarMyFiles);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
