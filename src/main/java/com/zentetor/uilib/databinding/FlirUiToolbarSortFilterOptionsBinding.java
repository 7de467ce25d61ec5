/*
 * Gives typed access to a toolbar layout whose constraint-layout root holds two linear containers,
 * two image views, two text views and a state image view. Inflate builds the view tree from the
 * layout resource and passes it to bind, which looks up all seven children in a fixed order. The
 * binding is returned only when every child is found. Otherwise the first missing id is reported
 * in the exception.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.stateviews.FlirUiStateImageView;

public final class FlirUiToolbarSortFilterOptionsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToolbarOffline;

  @NonNull
  public final FlirUiStateImageView ivToolbarSwitchGrid;

  @NonNull
  public final ImageView ivToolbarSwitchSort;

  @NonNull
  public final LinearLayout llOfflineContainer;

  @NonNull
  public final LinearLayout llSortContainer;

  @NonNull
  public final TextView tvToolbarOffline;

  @NonNull
  public final TextView tvToolbarSort;

  public FlirUiToolbarSortFilterOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivToolbarOffline, @NonNull FlirUiStateImageView ivToolbarSwitchGrid,
      @NonNull ImageView ivToolbarSwitchSort, @NonNull LinearLayout llOfflineContainer,
      @NonNull LinearLayout llSortContainer, @NonNull TextView tvToolbarOffline,
      @NonNull TextView tvToolbarSort) {
    this.rootView = rootView;
    this.ivToolbarOffline = ivToolbarOffline;
    this.ivToolbarSwitchGrid = ivToolbarSwitchGrid;
    this.ivToolbarSwitchSort = ivToolbarSwitchSort;
    this.llOfflineContainer = llOfflineContainer;
    this.llSortContainer = llSortContainer;
    this.tvToolbarOffline = tvToolbarOffline;
    this.tvToolbarSort = tvToolbarSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiToolbarSortFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiToolbarSortFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false even when attaching is requested, so the
    // parent only shapes the root's layout params and addView below does the attaching. A true
    // flag with a null parent fails there.
    View root = inflater.inflate(R.layout.flir_ui_toolbar_sort_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflate and bind share one path, so a layout missing any required id fails here the same way
    // as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FlirUiToolbarSortFilterOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters. Id is updated before each one so
    // that a break leaves it naming the absent view, and only the first missing view is reported.
    missingId: {
      id = R.id.iv_toolbar_offline;
      ImageView ivToolbarOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarOffline == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_switch_grid;
      // If the found view is of another class than the state image view, the typed assignment
      // throws ClassCastException rather than breaking out.
      FlirUiStateImageView ivToolbarSwitchGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSwitchGrid == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_switch_sort;
      ImageView ivToolbarSwitchSort = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSwitchSort == null) {
        break missingId;
      }

      id = R.id.ll_offline_container;
      LinearLayout llOfflineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineContainer == null) {
        break missingId;
      }

      id = R.id.ll_sort_container;
      LinearLayout llSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSortContainer == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_offline;
      TextView tvToolbarOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarOffline == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_sort;
      TextView tvToolbarSort = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSort == null) {
        break missingId;
      }

      // The root cast is done last, so a missing child is reported before a wrong root type would
      // surface.
      return new FlirUiToolbarSortFilterOptionsBinding((ConstraintLayout) rootView, ivToolbarOffline,
          ivToolbarSwitchGrid, ivToolbarSwitchSort, llOfflineContainer, llSortContainer,
          tvToolbarOffline, tvToolbarSort);
    }
    // getResourceName gives the full package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
