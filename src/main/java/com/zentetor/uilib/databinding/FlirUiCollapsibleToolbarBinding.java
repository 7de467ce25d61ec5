/*
 * Wraps the inflated flir_ui_collapsible_toolbar layout, whose root is a CollapsingToolbarLayout,
 * and keeps direct references to its back button, add icon, search-switch icon and folder
 * description text. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order and either builds the binding or throws an exception naming the first ID it could not
 * find. The root and collapsingToolbar fields always point to the same view.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FlirUiCollapsibleToolbarBinding implements ViewBinding {
  /** The root view of this layout. */
  @NonNull
  public final CollapsingToolbarLayout root;

  /**
   * Same object as root, because bind passes the root view for both constructor arguments.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivToolbarAdd;

  @NonNull
  public final ImageView ivToolbarSwitchSearch;

  @NonNull
  public final TextView tvFolderDescription;

  public FlirUiCollapsibleToolbarBinding(@NonNull CollapsingToolbarLayout root,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivToolbarAdd, @NonNull ImageView ivToolbarSwitchSearch,
      @NonNull TextView tvFolderDescription) {
    this.root = root;
    this.collapsingToolbar = collapsingToolbar;
    this.ivBackButton = ivBackButton;
    this.ivToolbarAdd = ivToolbarAdd;
    this.ivToolbarSwitchSearch = ivToolbarSwitchSearch;
    this.tvFolderDescription = tvFolderDescription;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlirUiCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent for the root's layout attributes, without adding the view yet.
    View root = inflater.inflate(R.layout.flir_ui_collapsible_toolbar, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCollapsibleToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the labelled block can report
    // which one failed.
    int id;
    missingId: {
      // This is a cast, not a lookup, so it cannot take the missing-ID path; a root of another
      // type throws ClassCastException instead.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;
      id = R.id.iv_back_button;
      // findChildViewById searches the root's descendants. A null result breaks out of the block
      // with id still set to the failing ID.
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_add;
      ImageView ivToolbarAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarAdd == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_switch_search;
      ImageView ivToolbarSwitchSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSwitchSearch == null) {
        break missingId;
      }

      id = R.id.tv_folder_description;
      TextView tvFolderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderDescription == null) {
        break missingId;
      }

      return new FlirUiCollapsibleToolbarBinding((CollapsingToolbarLayout) rootView,
          collapsingToolbar, ivBackButton, ivToolbarAdd, ivToolbarSwitchSearch,
          tvFolderDescription);
    }
    // Reached only through a break. For example, if iv_toolbar_add is absent, id still equals
    // R.id.iv_toolbar_add and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
