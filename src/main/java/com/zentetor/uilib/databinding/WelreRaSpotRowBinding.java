/*
 * Binds a spot row layout: a ConstraintLayout root holding an icon ImageView and two TextViews for
 * a parameter name and its value. The inflate overloads end in bind, which finds the three
 * children by id and either builds the binding or throws an exception naming the first id it could
 * not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaSpotRowBinding implements ViewBinding {

  @NonNull public final ImageView ivSpotIcon;

  @NonNull public final TextView tvParameterName;

  @NonNull public final TextView tvParameterValue;

  public final ConstraintLayout rootView;

  /**
   * Unlike the other bindings here, this constructor takes rootView last, so positional callers
   * must pass the three children first.
   */
  public WelreRaSpotRowBinding(@NonNull ImageView ivSpotIcon,
      @NonNull TextView tvParameterName, @NonNull TextView tvParameterValue,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivSpotIcon = ivSpotIcon;
    this.tvParameterName = tvParameterName;
    this.tvParameterValue = tvParameterValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSpotRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSpotRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout's own root; it is added to
    // parent afterwards only on request.
    View root = inflater.inflate(R.layout.flir_one_spot_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSpotRowBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // A break leaves id at the first missing child, checked in the order icon, name, value.
    missingId: {
      id = R.id.ivSpotIcon;
      ImageView ivSpotIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotIcon == null) {
        break missingId;
      }

      id = R.id.tvParameterName;
      TextView tvParameterName = ViewBindings.findChildViewById(rootView, id);
      if (tvParameterName == null) {
        break missingId;
      }

      id = R.id.tvParameterValue;
      TextView tvParameterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParameterValue == null) {
        break missingId;
      }

      // The argument order follows the constructor, with the cast root last; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new WelreRaSpotRowBinding(ivSpotIcon, tvParameterName, tvParameterValue,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
