/*
 * Binds the manage collaborators fragment layout: a ConstraintLayout root holding a FlirUiAppBar
 * and a RecyclerView. inflate builds the tree and passes it to bind. bind looks up the app bar,
 * casts the root, and then looks up the list. The root is exposed both as rootView and as
 * llAnimateAlpha.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiManageCollaboratorsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  /**
   * Same object as rootView: bind assigns the cast root here, so anything done through this field
   * acts on the whole layout.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final RecyclerView rvItems;

  public FlirUiManageCollaboratorsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlirUiAppBar fabToolbar, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.fabToolbar = fabToolbar;
    this.llAnimateAlpha = llAnimateAlpha;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiManageCollaboratorsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiManageCollaboratorsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.flir_ui_manage_collaborators_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiManageCollaboratorsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If fab_toolbar is found but the root is not a
      // ConstraintLayout, ClassCastException is thrown before rv_items is ever checked.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // The same cast root goes in as both rootView and llAnimateAlpha, which keeps the two fields
      // one object.
      return new FlirUiManageCollaboratorsFragmentBinding((ConstraintLayout) rootView, fabToolbar,
          llAnimateAlpha, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
