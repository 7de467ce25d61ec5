/*
 * Binds the layout flir_ui_select_file_folder_name to typed fields for an edit text, an app bar,
 * two image views and a description text under a LinearLayout root. Either inflate overload builds
 * the tree and passes it to bind. bind looks up the children in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names its resource. llAnimateAlpha gets
 * no lookup because it is the root itself, so it and rootView hold the same LinearLayout object.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiSelectFileFolderNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etFileFolderName;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivFileFolderIcon;

  /**
   * Same object as rootView; bind takes it from the root cast rather than by searching the
   * children.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final TextView tvDescription;

  public FlirUiSelectFileFolderNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFileFolderName, @NonNull FlirUiAppBar fabToolbar,
      @NonNull ImageView ivClear, @NonNull ImageView ivFileFolderIcon,
      @NonNull LinearLayout llAnimateAlpha, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.etFileFolderName = etFileFolderName;
    this.fabToolbar = fabToolbar;
    this.ivClear = ivClear;
    this.ivFileFolderIcon = ivFileFolderIcon;
    this.llAnimateAlpha = llAnimateAlpha;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSelectFileFolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSelectFileFolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation rather than by the inflater; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.flir_ui_select_file_folder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSelectFileFolderNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are missing the error reports only the
      // first, for example et_file_folder_name ahead of fab_toolbar.
      id = R.id.et_file_folder_name;
      EditText etFileFolderName = ViewBindings.findChildViewById(rootView, id);
      if (etFileFolderName == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_file_folder_icon;
      ImageView ivFileFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileFolderIcon == null) {
        break missingId;
      }

      // No id check happens here; a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FlirUiSelectFileFolderNameBinding((LinearLayout) rootView, etFileFolderName,
          fabToolbar, ivClear, ivFileFolderIcon, llAnimateAlpha, tvDescription);
    }
    // id still holds the resource of the lookup that failed, for example R.id.iv_clear when only
    // that child is absent, and getResourceName turns it into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
