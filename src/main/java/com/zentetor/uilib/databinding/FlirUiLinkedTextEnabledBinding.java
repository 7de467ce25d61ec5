/*
 * Binds the linked text layout, a ConstraintLayout root holding one LinkedTextView. inflate builds
 * the tree and bind resolves that single child. If the child is missing, bind throws a
 * NullPointerException with its resource name.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.LinkedTextView;

public final class FlirUiLinkedTextEnabledBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinkedTextView fuiLinkedText;

  public FlirUiLinkedTextEnabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkedTextView fuiLinkedText) {
    this.rootView = rootView;
    this.fuiLinkedText = fuiLinkedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLinkedTextEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLinkedTextEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.flir_ui_linked_text_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLinkedTextEnabledBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // With only one lookup, a missing-view error from this method always names fui_linked_text.
      id = R.id.fui_linked_text;
      LinkedTextView fuiLinkedText = ViewBindings.findChildViewById(rootView, id);
      if (fuiLinkedText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // even after the child lookup succeeds.
      return new FlirUiLinkedTextEnabledBinding((ConstraintLayout) rootView, fuiLinkedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
