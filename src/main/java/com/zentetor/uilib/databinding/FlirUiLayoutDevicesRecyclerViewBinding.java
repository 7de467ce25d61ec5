/*
 * Binds the devices list layout, a ConstraintLayout root holding a FlirUIPageIndicator and a
 * FlirUIOrientationRecyclerView. inflate builds the tree from the layout resource, and bind looks
 * up both children, throwing on the first one not found. So callers get both views or no binding
 * at all.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator;
import com.zentetor.uilib.component.fui.recycler.orientationRecyclerView.FlirUIOrientationRecyclerView;

public final class FlirUiLayoutDevicesRecyclerViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FlirUIPageIndicator pager;

  @NonNull
  public final FlirUIOrientationRecyclerView recycler;

  public FlirUiLayoutDevicesRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlirUIPageIndicator pager, @NonNull FlirUIOrientationRecyclerView recycler) {
    this.rootView = rootView;
    this.pager = pager;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLayoutDevicesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutDevicesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params from parent.
    // Attaching then happens through addView, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.flir_ui_layout_devices_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutDevicesRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // pager is checked before recycler, so a layout missing both reports pager.
    missingId: {
      id = R.id.pager;
      FlirUIPageIndicator pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.recycler;
      FlirUIOrientationRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes bind reject roots of any other type with
      // ClassCastException.
      return new FlirUiLayoutDevicesRecyclerViewBinding((ConstraintLayout) rootView, pager,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
