/*
 * Gives typed access to a layout whose constraint-layout root holds a single Compose host view.
 * Both inflate overloads build the view tree from the layout resource and pass it to bind, which
 * finds the child by id and either returns a binding or throws naming the missing id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiTermsAndConditionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeTermsAndConditionView;

  public FlirUiTermsAndConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeTermsAndConditionView) {
    this.rootView = rootView;
    this.composeTermsAndConditionView = composeTermsAndConditionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, because attaching happens below.
    // So attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.flir_ui_terms_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiTermsAndConditionBinding bind(@NonNull View rootView) {
    int id;
    // Id is set before the lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.composeTermsAndConditionView;
      ComposeView composeTermsAndConditionView = ViewBindings.findChildViewById(rootView, id);
      if (composeTermsAndConditionView == null) {
        break missingId;
      }

      // This is reached only when the child exists; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new FlirUiTermsAndConditionBinding((ConstraintLayout) rootView,
          composeTermsAndConditionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
