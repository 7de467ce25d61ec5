/*
 * Binds the upload layout's image view and label to typed fields. inflate creates the tree and
 * delegates to bind, which looks up the two children by ID in that order and throws a
 * NullPointerException naming the first absent one.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView itemLabel;

  public FragmentUploadBinding(@NonNull FrameLayout rootView, @NonNull ImageView content,
      @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.content = content;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then adds the root,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    int id;
    // A break carries control straight to the error path after the block, skipping construction,
    // so no binding is built while a view is missing.
    missingId: {
      ImageView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      TextView itemLabel = ViewBindings.findChildViewById(rootView, R.id.item_label);
      if (itemLabel == null) {
        id = R.id.item_label;
        break missingId;
      }

      // The root is expected to be a FrameLayout; another type makes this cast throw
      // ClassCastException.
      return new FragmentUploadBinding((FrameLayout) rootView, content, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
