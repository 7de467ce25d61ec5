/*
 * Binds the views of R.layout.flir_ui_share_container to typed final fields. inflate creates the
 * tree and delegates to bind, which finds six child views by ID in a fixed order. It throws a
 * NullPointerException naming the first ID that is missing. The root must be a LinearLayout: it is
 * cast both for rootView and for llAnimateAlpha, so those two fields always refer to the same
 * object.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiShareContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final ConstraintLayout btnInviteCollaborators;

  @NonNull
  public final ConstraintLayout btnShareLink;

  @NonNull
  public final ImageView ivCreateLink;

  @NonNull
  public final ImageView ivInviteCollaborators;

  /**
   * Same object as rootView; bind takes it from the root by a cast instead of an ID lookup.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  public FlirUiShareContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClose, @NonNull ConstraintLayout btnInviteCollaborators,
      @NonNull ConstraintLayout btnShareLink, @NonNull ImageView ivCreateLink,
      @NonNull ImageView ivInviteCollaborators, @NonNull LinearLayout llAnimateAlpha,
      @NonNull LinearLayout llAnimateTranslation) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInviteCollaborators = btnInviteCollaborators;
    this.btnShareLink = btnShareLink;
    this.ivCreateLink = ivCreateLink;
    this.ivInviteCollaborators = ivInviteCollaborators;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llAnimateTranslation = llAnimateTranslation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiShareContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiShareContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is returned; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_ui_share_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FlirUiShareContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInviteCollaborators;
      ConstraintLayout btnInviteCollaborators = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteCollaborators == null) {
        break missingId;
      }

      id = R.id.btnShareLink;
      ConstraintLayout btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.iv_create_link;
      ImageView ivCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateLink == null) {
        break missingId;
      }

      id = R.id.iv_invite_collaborators;
      ImageView ivInviteCollaborators = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteCollaborators == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast rather than searched for; a root that is
      // not a LinearLayout throws ClassCastException here, before ll_animate_translation is
      // checked.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      // rootView is cast a second time here and ends up as the same object passed for
      // llAnimateAlpha.
      return new FlirUiShareContainerBinding((LinearLayout) rootView, btnClose,
          btnInviteCollaborators, btnShareLink, ivCreateLink, ivInviteCollaborators,
          llAnimateAlpha, llAnimateTranslation);
    }
    // id holds the last ID assigned before the break, which is the first one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
