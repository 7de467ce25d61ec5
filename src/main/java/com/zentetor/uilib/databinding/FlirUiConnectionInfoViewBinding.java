/*
 * Binds the flir_ui_connection_info_view layout, whose root is a LinearLayout, to fields for a
 * presentation image, a header, a description and a done-button text view. The inflate overloads
 * create the view and pass it to bind. bind finds the four children in order and returns the
 * binding, or throws naming the first ID it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiConnectionInfoViewBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivPresentationImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDoneButton;

  @NonNull
  public final TextView tvHeader;

  public FlirUiConnectionInfoViewBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivPresentationImage, @NonNull TextView tvDescription,
      @NonNull TextView tvDoneButton, @NonNull TextView tvHeader) {
    this.root = root;
    this.ivPresentationImage = ivPresentationImage;
    this.tvDescription = tvDescription;
    this.tvDoneButton = tvDoneButton;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlirUiConnectionInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiConnectionInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here; attaching happens below, and only
    // when requested.
    View root = inflater.inflate(R.layout.flir_ui_connection_info_view, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiConnectionInfoViewBinding bind(@NonNull View rootView) {
    // Keeps the most recent lookup's ID so the failure path can name it.
    int id;
    missingId: {
      id = R.id.iv_presentation_image;
      // A null result from the descendant search breaks out of the block, and the later lookups do
      // not run.
      ImageView ivPresentationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPresentationImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_done_button;
      TextView tvDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneButton == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FlirUiConnectionInfoViewBinding((LinearLayout) rootView, ivPresentationImage,
          tvDescription, tvDoneButton, tvHeader);
    }
    // For example, if only tv_done_button is missing, id still equals R.id.tv_done_button and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
