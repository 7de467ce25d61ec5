/*
 * Gives typed access to an editable numeric layout: a FrameLayout root, reused as the container
 * field, and the EditText inside it. inflate builds the tree and passes it to bind. bind looks up
 * the EditText first and casts the root only afterwards, so a missing field is reported before a
 * wrong root type would be.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaNumericEditableGrayViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etEditableGrayNumericText;

  @NonNull
  public final FrameLayout flEditableGrayNumericContainer;

  public WelreRaNumericEditableGrayViewBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etEditableGrayNumericText,
      @NonNull FrameLayout flEditableGrayNumericContainer) {
    this.rootView = rootView;
    this.etEditableGrayNumericText = etEditableGrayNumericText;
    this.flEditableGrayNumericContainer = flEditableGrayNumericContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaNumericEditableGrayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaNumericEditableGrayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by a
    // direct addView call.
    View root = inflater.inflate(R.layout.flir_one_numeric_editable_gray_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaNumericEditableGrayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etEditableGrayNumericText;
      // findChildViewById searches the views below the root, not the root itself. A null here
      // sends control to the error path with this id.
      EditText etEditableGrayNumericText = ViewBindings.findChildViewById(rootView, id);
      if (etEditableGrayNumericText == null) {
        break missingId;
      }

      // The container is taken from the root rather than looked up, so a binding built by bind
      // holds the same object in rootView and flEditableGrayNumericContainer.
      FrameLayout flEditableGrayNumericContainer = (FrameLayout) rootView;

      return new WelreRaNumericEditableGrayViewBinding((FrameLayout) rootView,
          etEditableGrayNumericText, flEditableGrayNumericContainer);
    }
    // The thrown message names the missing view by its full resource name rather than its raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
