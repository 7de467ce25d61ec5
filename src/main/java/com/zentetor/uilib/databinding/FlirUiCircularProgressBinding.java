/*
 * Binds R.layout.flir_ui_circular_progress, a ConstraintLayout root holding a ProgressBar and a
 * TextView, behind the ViewBinding interface. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up pb_circular_progress_bar and then tv_description, and it
 * builds the binding only when both are found. Otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCircularProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbCircularProgressBar;

  @NonNull
  public final TextView tvDescription;

  /**
   * Stores the three references without checks. bind is the entry point that verifies them.
   */
  public FlirUiCircularProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbCircularProgressBar, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.pbCircularProgressBar = pbCircularProgressBar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. With attachToRoot false, the ConstraintLayout root
    // itself is returned for bind to cast.
    View root = inflater.inflate(R.layout.flir_ui_circular_progress, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCircularProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // When both children are absent, id still holds R.id.pb_circular_progress_bar at the first
    // break, so that ID alone is reported.
    missingId: {
      id = R.id.pb_circular_progress_bar;
      // A child under this ID that is not a ProgressBar fails with ClassCastException at this
      // assignment rather than with the missing-view message.
      ProgressBar pbCircularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbCircularProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FlirUiCircularProgressBinding((ConstraintLayout) rootView, pbCircularProgressBar,
          tvDescription);
    }
    // Produces the package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
