/*
 * Binds the edit box measurement dialog layout: a delete button, five toggle buttons and a title.
 * The inflate overloads create the view tree and pass its root to bind, which looks up the seven
 * children by id in a fixed order and fails on the first one that is absent. No child field refers
 * to the root itself; rootView holds only the cast root. Callers read the public final fields
 * after a successful bind.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiEditBoxMeasurementDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bDelete;

  @NonNull
  public final AppCompatToggleButton tbArea;

  @NonNull
  public final AppCompatToggleButton tbAverage;

  @NonNull
  public final AppCompatToggleButton tbMarkers;

  @NonNull
  public final AppCompatToggleButton tbMax;

  @NonNull
  public final AppCompatToggleButton tbMin;

  @NonNull
  public final TextView tvTitle;

  public FlirUiEditBoxMeasurementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bDelete, @NonNull AppCompatToggleButton tbArea,
      @NonNull AppCompatToggleButton tbAverage, @NonNull AppCompatToggleButton tbMarkers,
      @NonNull AppCompatToggleButton tbMax, @NonNull AppCompatToggleButton tbMin,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.tbArea = tbArea;
    this.tbAverage = tbAverage;
    this.tbMarkers = tbMarkers;
    this.tbMax = tbMax;
    this.tbMin = tbMin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiEditBoxMeasurementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent there are no container layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiEditBoxMeasurementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so that adding to parent happens explicitly below; parent is
    // used only to work out layout params for the root.
    View root = inflater.inflate(R.layout.flir_ui_edit_box_measurement_dialog, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException before
    // any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiEditBoxMeasurementDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every failed lookup; id is assigned before each
    // search, so it still holds the missing view's id when control leaves the block.
    missingId: {
      id = R.id.bDelete;
      Button bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      // The result is cast to the declared field type on assignment, so a view of another class
      // under this id fails with ClassCastException, not the missing-view error.
      id = R.id.tbArea;
      AppCompatToggleButton tbArea = ViewBindings.findChildViewById(rootView, id);
      if (tbArea == null) {
        break missingId;
      }

      id = R.id.tbAverage;
      AppCompatToggleButton tbAverage = ViewBindings.findChildViewById(rootView, id);
      if (tbAverage == null) {
        break missingId;
      }

      id = R.id.tbMarkers;
      AppCompatToggleButton tbMarkers = ViewBindings.findChildViewById(rootView, id);
      if (tbMarkers == null) {
        break missingId;
      }

      id = R.id.tbMax;
      AppCompatToggleButton tbMax = ViewBindings.findChildViewById(rootView, id);
      if (tbMax == null) {
        break missingId;
      }

      id = R.id.tbMin;
      AppCompatToggleButton tbMin = ViewBindings.findChildViewById(rootView, id);
      if (tbMin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the layout's root is not a
      // ConstraintLayout; this cast runs only after all seven children were found.
      return new FlirUiEditBoxMeasurementDialogBinding((ConstraintLayout) rootView, bDelete, tbArea,
          tbAverage, tbMarkers, tbMax, tbMin, tvTitle);
    }
    // For example, if tbMax is absent, the lookups from bDelete through tbMarkers succeed, id
    // stays at tbMax's id, and the message ends with its resource name id/tbMax.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
