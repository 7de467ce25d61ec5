/*
 * Wraps the device type selection layout. inflate builds the view tree from its layout resource
 * and passes the root to bind. bind looks up each required child by ID and returns a holder of
 * final references to them, or throws an exception that names the first ID it could not find.
 * Callers keep the binding and reach the two cards and two texts through its fields, with getRoot
 * giving the top LinearLayout to attach or return.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiDeviceTypeCard;

public final class FlirUiDeviceTypeSelectionViewBinding implements ViewBinding {
  /**
   * Same object as the View given to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiDeviceTypeCard dtcBluetooth;

  @NonNull
  public final FlirUiDeviceTypeCard dtcWifi;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  public FlirUiDeviceTypeSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiDeviceTypeCard dtcBluetooth, @NonNull FlirUiDeviceTypeCard dtcWifi,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dtcBluetooth = dtcBluetooth;
    this.dtcWifi = dtcWifi;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDeviceTypeSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes may not take effect; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDeviceTypeSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because inflate would then return the parent instead of the
    // layout root that bind expects. The parent is passed only so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.flir_ui_device_type_selection_view, parent, false);
    // Passing attachToParent as true with a null parent fails with NullPointerException at
    // addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDeviceTypeSelectionViewBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.dtc_bluetooth;
      FlirUiDeviceTypeCard dtcBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (dtcBluetooth == null) {
        break missingId;
      }

      id = R.id.dtc_wifi;
      FlirUiDeviceTypeCard dtcWifi = ViewBindings.findChildViewById(rootView, id);
      if (dtcWifi == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FlirUiDeviceTypeSelectionViewBinding((LinearLayout) rootView, dtcBluetooth,
          dtcWifi, tvDescription, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name, so
    // a layout that has dtc_bluetooth but lacks dtc_wifi fails with a message naming dtc_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
