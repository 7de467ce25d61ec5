/*
 * Wraps the root ConstraintLayout of R.layout.flir_one_transparent_info and its one text child.
 * inflate creates the tree unattached, adds it to the parent only if asked, and hands it to bind.
 * bind casts the root, looks up tvInfoText by id, and either returns the binding or throws
 * NullPointerException naming the missing id. The root is exposed both as rootView and as
 * clInfoContainer.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaTransparentInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfoContainer;

  @NonNull
  public final TextView tvInfoText;

  public WelreRaTransparentInfoBinding(ConstraintLayout rootView,
      ConstraintLayout clInfoContainer, TextView tvInfoText) {
    this.rootView = rootView;
    this.clInfoContainer = clInfoContainer;
    this.tvInfoText = tvInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaTransparentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaTransparentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_transparent_info, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaTransparentInfoBinding bind(@NonNull View rootView) {
    int id;
    // The cast has no missing-id branch: a root that is not a ConstraintLayout fails with
    // ClassCastException, not with the message below.
    missingId: {
      // The root layout doubles as the info container.
      ConstraintLayout clInfoContainer = (ConstraintLayout) rootView;
      id = R.id.tvInfoText;
      TextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      // Root is passed for both fields, so rootView and clInfoContainer are one object.
      return new WelreRaTransparentInfoBinding(clInfoContainer, clInfoContainer,
          tvInfoText);
    }
    // Only reached by the break above, so id is always R.id.tvInfoText here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
