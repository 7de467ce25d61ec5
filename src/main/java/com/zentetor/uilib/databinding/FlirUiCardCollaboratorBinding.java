/*
 * Binds the collaborator card layout: a ConstraintLayout root holding an icon frame with an image
 * and text, an email line, a permission label and an edit-permission icon. Both inflate overloads
 * end in bind, which takes the root as container, resolves the six children by id in field order,
 * and either returns the populated instance or throws naming the first id it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCardCollaboratorBinding implements ViewBinding {
  /**
   * Same view as container; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivEditPermission;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as a FrameLayout, so the view with id rl_icon must be a FrameLayout or a subclass,
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rlIcon;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvIconText;

  @NonNull
  public final TextView tvPermission;

  public FlirUiCardCollaboratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivEditPermission,
      @NonNull ImageView ivIcon, @NonNull FrameLayout rlIcon, @NonNull TextView tvEmail,
      @NonNull TextView tvIconText, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.container = container;
    this.ivEditPermission = ivEditPermission;
    this.ivIcon = ivIcon;
    this.rlIcon = rlIcon;
    this.tvEmail = tvEmail;
    this.tvIconText = tvIconText;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardCollaboratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is an unattached root with no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardCollaboratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root rather than parent, which bind
    // requires; adding to parent is done next, by hand.
    View root = inflater.inflate(R.layout.flir_ui_card_collaborator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardCollaboratorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as container without a lookup; the cast throws ClassCastException for any
      // other root type before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_edit_permission;
      ImageView ivEditPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPermission == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // If ivEditPermission and ivIcon resolve but rl_icon is absent, the break leaves id at
      // R.id.rl_icon, and the exception reports that resource name.
      id = R.id.rl_icon;
      FrameLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_icon_text;
      TextView tvIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvIconText == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      return new FlirUiCardCollaboratorBinding((ConstraintLayout) rootView, container,
          ivEditPermission, ivIcon, rlIcon, tvEmail, tvIconText, tvPermission);
    }
    // id here is always one of the R.id values assigned above, so getResourceName receives a real
    // resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
