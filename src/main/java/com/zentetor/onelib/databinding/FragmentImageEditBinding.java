/*
 * Binds the fragment_image_edit layout, whose one required child is the WelreRaImageEditView with
 * id f1ImageEditView. inflate builds the layout and bind checks for that view, then keeps it with
 * the root.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView;

public final class FragmentImageEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaImageEditView f1ImageEditView;

  public FragmentImageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaImageEditView f1ImageEditView) {
    this.rootView = rootView;
    this.f1ImageEditView = f1ImageEditView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it still supplies layout params, even though the view is not attached
    // here.
    View root = inflater.inflate(R.layout.fragment_image_edit, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageEditBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the label only routes the missing-view case to the exception below.
    missingId: {
      id = R.id.f1ImageEditView;
      WelreRaImageEditView f1ImageEditView = ViewBindings.findChildViewById(rootView, id);
      if (f1ImageEditView == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast fails.
      return new FragmentImageEditBinding((ConstraintLayout) rootView, f1ImageEditView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message ends with the resource name of
    // f1ImageEditView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
