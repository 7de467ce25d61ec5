/*
 * Binds the device screen, R.layout.flir_ui_device_fragment, exposing its coordinator, collapsible
 * toolbar, page indicator and recycler as typed fields. inflate builds the tree, attaches it only
 * when asked, and passes the root to bind. bind looks up the four ids in order and either returns
 * a binding holding all of them or throws with the name of the first one absent. The root must be
 * a ConstraintLayout because bind casts it.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiDevicesCollapsibleToolbar;
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator;
import com.zentetor.uilib.component.fui.recycler.orientationRecyclerView.FlirUIOrientationRecyclerView;

public final class FlirUiDeviceFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FlirUiDevicesCollapsibleToolbar flirUiCollapsibleToolbar;

  @NonNull
  public final FlirUIPageIndicator pager;

  @NonNull
  public final FlirUIOrientationRecyclerView recycler;

  public FlirUiDeviceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinator,
      @NonNull FlirUiDevicesCollapsibleToolbar flirUiCollapsibleToolbar,
      @NonNull FlirUIPageIndicator pager, @NonNull FlirUIOrientationRecyclerView recycler) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.flirUiCollapsibleToolbar = flirUiCollapsibleToolbar;
    this.pager = pager;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree that is not attached to anything; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below so that the inflated root,
    // not parent, goes to bind.
    View root = inflater.inflate(R.layout.flir_ui_device_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.flirUiCollapsibleToolbar;
      // The lookup is cast to the declared type unchecked, so if this id has another class in the
      // layout the assignment throws ClassCastException instead of reaching the missing-id path.
      FlirUiDevicesCollapsibleToolbar flirUiCollapsibleToolbar =
          ViewBindings.findChildViewById(rootView, id);
      if (flirUiCollapsibleToolbar == null) {
        break missingId;
      }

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

      // rootView is cast to ConstraintLayout only here, after all four lookups have succeeded.
      return new FlirUiDeviceFragmentBinding((ConstraintLayout) rootView, coordinator,
          flirUiCollapsibleToolbar, pager, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
