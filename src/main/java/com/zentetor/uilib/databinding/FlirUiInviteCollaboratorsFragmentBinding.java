/*
 * Binds the flir_ui_invite_collaborators_fragment layout to typed fields: the root, a permissions
 * container, an email EditText, a FlirUiAppBar, a collaborators container, an edit-permission
 * icon, two permission TextViews, and llAnimateAlpha. llAnimateAlpha is not a separate child; bind
 * stores the root itself in it. The inflate overloads create the tree and delegate to bind, which
 * looks up the children in a fixed order and throws naming the first one that is absent. Callers
 * that animate llAnimateAlpha are therefore acting on the whole root.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * A view binding type generated from the FlirUiInviteCollaboratorsFragment layout file.
 *
 * @see ViewBinding
 */
public final class FlirUiInviteCollaboratorsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPermissions;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  /**
   * Typed ConstraintLayout, not ImageView, because the lookup in bind fetches it as a
   * ConstraintLayout. Code that uses it must treat it as a container.
   */
  @NonNull
  public final ConstraintLayout ivCollaborators;

  @NonNull
  public final ImageView ivEditPermission;

  /**
   * Always the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPermissionLabel;

  public FlirUiInviteCollaboratorsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPermissions, @NonNull EditText etEmail,
      @NonNull FlirUiAppBar fabToolbar, @NonNull ConstraintLayout ivCollaborators,
      @NonNull ImageView ivEditPermission, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull TextView tvPermission, @NonNull TextView tvPermissionLabel) {
    this.rootView = rootView;
    this.clPermissions = clPermissions;
    this.etEmail = etEmail;
    this.fabToolbar = fabToolbar;
    this.ivCollaborators = ivCollaborators;
    this.ivEditPermission = ivEditPermission;
    this.llAnimateAlpha = llAnimateAlpha;
    this.tvPermission = tvPermission;
    this.tvPermissionLabel = tvPermissionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiInviteCollaboratorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent set to false so that bind always receives the new root, not the
   * parent. Attaching is then done by hand, which requires a non-null parent.
   */
  @NonNull
  public static FlirUiInviteCollaboratorsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_invite_collaborators_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiInviteCollaboratorsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If et_email is missing, the break leaves id equal to
    // R.id.et_email, and the message reports that name.
    missingId: {
      id = R.id.cl_permissions;
      ConstraintLayout clPermissions = ViewBindings.findChildViewById(rootView, id);
      if (clPermissions == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_collaborators;
      ConstraintLayout ivCollaborators = ViewBindings.findChildViewById(rootView, id);
      if (ivCollaborators == null) {
        break missingId;
      }

      id = R.id.iv_edit_permission;
      ImageView ivEditPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPermission == null) {
        break missingId;
      }

      // No lookup takes place here and id is left unchanged. The root is reused, and a
      // non-ConstraintLayout root fails the cast with ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_label;
      TextView tvPermissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionLabel == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through llAnimateAlpha, as a named field, so both
      // references point to one view.
      return new FlirUiInviteCollaboratorsFragmentBinding((ConstraintLayout) rootView,
          clPermissions, etEmail, fabToolbar, ivCollaborators, ivEditPermission, llAnimateAlpha,
          tvPermission, tvPermissionLabel);
    }
    // Only reachable by a break. A missing tv_permission_label, for example, produces a message
    // ending with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
