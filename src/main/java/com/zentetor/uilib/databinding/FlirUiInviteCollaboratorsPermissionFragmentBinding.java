/*
 * Gives typed access to the flir_ui_invite_collaborators_permission_fragment layout: three role
 * containers (owner, editor, reader), each with its own icon and label, plus a delete container, a
 * share-link TextView, a FlirUiAppBar and llAnimateAlpha. Inflating goes through the inflate
 * overloads into bind. bind checks the children in alphabetical field order and stops at the first
 * missing id. As in the other fragment binding, llAnimateAlpha is the root view itself, not a
 * child. All fields are final and non-null once construction succeeds.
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
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * A view binding type generated from the FlirUiInviteCollaboratorsPermissionFragment layout file.
 *
 * @see ViewBinding
 */
public final class FlirUiInviteCollaboratorsPermissionFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeleteCollaborator;

  @NonNull
  public final ConstraintLayout clEditorContainer;

  @NonNull
  public final ConstraintLayout clOwnerContainer;

  @NonNull
  public final ConstraintLayout clReaderContainer;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final ImageView ivEditor;

  @NonNull
  public final ImageView ivOwner;

  @NonNull
  public final ImageView ivReader;

  /**
   * Refers to the root view itself; bind fills it by casting rootView, so changes to it, such as
   * alpha, affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final TextView tvLabelEditor;

  @NonNull
  public final TextView tvLabelOwner;

  @NonNull
  public final TextView tvLabelReader;

  @NonNull
  public final TextView tvShareLink;

  public FlirUiInviteCollaboratorsPermissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeleteCollaborator, @NonNull ConstraintLayout clEditorContainer,
      @NonNull ConstraintLayout clOwnerContainer, @NonNull ConstraintLayout clReaderContainer,
      @NonNull FlirUiAppBar fabToolbar, @NonNull ImageView ivEditor, @NonNull ImageView ivOwner,
      @NonNull ImageView ivReader, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull TextView tvLabelEditor, @NonNull TextView tvLabelOwner,
      @NonNull TextView tvLabelReader, @NonNull TextView tvShareLink) {
    this.rootView = rootView;
    this.clDeleteCollaborator = clDeleteCollaborator;
    this.clEditorContainer = clEditorContainer;
    this.clOwnerContainer = clOwnerContainer;
    this.clReaderContainer = clReaderContainer;
    this.fabToolbar = fabToolbar;
    this.ivEditor = ivEditor;
    this.ivOwner = ivOwner;
    this.ivReader = ivReader;
    this.llAnimateAlpha = llAnimateAlpha;
    this.tvLabelEditor = tvLabelEditor;
    this.tvLabelOwner = tvLabelOwner;
    this.tvLabelReader = tvLabelReader;
    this.tvShareLink = tvShareLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiInviteCollaboratorsPermissionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while keeping the attach flag false means the returned root is the inflated
   * layout, not the parent. addView then attaches it only on request and needs parent to be
   * non-null.
   */
  @NonNull
  public static FlirUiInviteCollaboratorsPermissionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_invite_collaborators_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiInviteCollaboratorsPermissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by the return at its end or by a break. Because each step
    // sets id first, a layout missing both iv_owner and tv_share_link reports iv_owner, since
    // iv_owner is checked earlier.
    missingId: {
      id = R.id.cl_delete_collaborator;
      ConstraintLayout clDeleteCollaborator = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteCollaborator == null) {
        break missingId;
      }

      id = R.id.cl_editor_container;
      ConstraintLayout clEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEditorContainer == null) {
        break missingId;
      }

      id = R.id.cl_owner_container;
      ConstraintLayout clOwnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOwnerContainer == null) {
        break missingId;
      }

      id = R.id.cl_reader_container;
      ConstraintLayout clReaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReaderContainer == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_editor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.iv_owner;
      ImageView ivOwner = ViewBindings.findChildViewById(rootView, id);
      if (ivOwner == null) {
        break missingId;
      }

      id = R.id.iv_reader;
      ImageView ivReader = ViewBindings.findChildViewById(rootView, id);
      if (ivReader == null) {
        break missingId;
      }

      // Takes the root instead of searching, so id keeps the value from the iv_reader lookup. A
      // root of the wrong type throws ClassCastException here instead of reaching the missing-view
      // message.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.tv_label_editor;
      TextView tvLabelEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEditor == null) {
        break missingId;
      }

      id = R.id.tv_label_owner;
      TextView tvLabelOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOwner == null) {
        break missingId;
      }

      id = R.id.tv_label_reader;
      TextView tvLabelReader = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelReader == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      // All twelve looked-up children are non-null at this point. The root is cast again for the
      // rootView field and is also passed as llAnimateAlpha.
      return new FlirUiInviteCollaboratorsPermissionFragmentBinding((ConstraintLayout) rootView,
          clDeleteCollaborator, clEditorContainer, clOwnerContainer, clReaderContainer, fabToolbar,
          ivEditor, ivOwner, ivReader, llAnimateAlpha, tvLabelEditor, tvLabelOwner, tvLabelReader,
          tvShareLink);
    }
    // id is still the id of the lookup that broke out, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
