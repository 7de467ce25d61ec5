/*
 * Binds the flir_ui_collapsible_toolbar_extended layout, whose root is a CollapsingToolbarLayout,
 * to fields for its back button, add icon, search-switch icon and folder description. The two
 * inflate overloads both hand the inflated view to bind. bind resolves the four children one after
 * another and stops at the first that is absent, throwing with that ID's resource name. It exposes
 * the same field set as the non-extended toolbar binding, but reads a different layout resource.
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

public final class FlirUiCollapsibleToolbarExtendedBinding implements ViewBinding {
  /** The root view of this layout. */
  @NonNull
  public final CollapsingToolbarLayout root;

  /**
   * Holds the same view as root, because bind supplies the root for both arguments.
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

  public FlirUiCollapsibleToolbarExtendedBinding(@NonNull CollapsingToolbarLayout root,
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
  public static FlirUiCollapsibleToolbarExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the view is created detached, and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCollapsibleToolbarExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still applies the parent's layout params to the
    // root; attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.flir_ui_collapsible_toolbar_extended, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCollapsibleToolbarExtendedBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    missingId: {
      // Casting rather than looking up means a wrong root type raises ClassCastException, not the
      // missing-view exception.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;

      id = R.id.iv_back_button;
      // The lookups run in a fixed order; only the first missing child is ever reported, even if
      // later ones are missing too.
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

      // Runs only when all four lookups succeeded, so every @NonNull field receives a non-null
      // view.
      return new FlirUiCollapsibleToolbarExtendedBinding((CollapsingToolbarLayout) rootView,
          collapsingToolbar, ivBackButton, ivToolbarAdd, ivToolbarSwitchSearch,
          tvFolderDescription);
    }
    // Converts the numeric ID into its full resource name, so the exception message identifies the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
