/*
 * Binds the three ToggleButton children of R.layout.flir_ui_switch_button to typed final fields,
 * and getRoot exposes the ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind looks up tbtn_primary, tbtn_secondary and tbtn_tertiary in that order and builds the
 * instance only when all three exist. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiSwitchButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton tbtnPrimary;

  @NonNull
  public final ToggleButton tbtnSecondary;

  @NonNull
  public final ToggleButton tbtnTertiary;

  /**
   * All three buttons share one type, so passing them in another order would compile but mislabel
   * them; bind passes primary, secondary and tertiary in declaration order.
   */
  public FlirUiSwitchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton tbtnPrimary, @NonNull ToggleButton tbtnSecondary,
      @NonNull ToggleButton tbtnTertiary) {
    this.rootView = rootView;
    this.tbtnPrimary = tbtnPrimary;
    this.tbtnSecondary = tbtnSecondary;
    this.tbtnTertiary = tbtnTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned; attaching happens by hand below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_ui_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if tbtn_primary is found but tbtn_secondary is not, id equals R.id.tbtn_secondary
   * at the break, the message names it, and tbtn_tertiary is never searched.
   */
  @NonNull
  public static FlirUiSwitchButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tbtn_primary;
      ToggleButton tbtnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tbtnPrimary == null) {
        break missingId;
      }

      id = R.id.tbtn_secondary;
      ToggleButton tbtnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tbtnSecondary == null) {
        break missingId;
      }

      id = R.id.tbtn_tertiary;
      ToggleButton tbtnTertiary = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTertiary == null) {
        break missingId;
      }

      return new FlirUiSwitchButtonBinding((ConstraintLayout) rootView, tbtnPrimary, tbtnSecondary,
          tbtnTertiary);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
