/*
 * Binds the flir_ui_connection_means_selection_view layout, whose root is a LinearLayout, to its
 * two FlirUiDefaultButton children for hotspot and Wi-Fi. Both inflate overloads pass the created
 * view to bind. bind looks up the two buttons in order and returns the binding, or throws naming
 * the first missing ID.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiDefaultButton;

public final class FlirUiConnectionMeansSelectionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FlirUiDefaultButton fudbConnectToHotspotButton;

  @NonNull
  public final FlirUiDefaultButton fudbConnectToWifiButton;

  public FlirUiConnectionMeansSelectionViewBinding(@NonNull LinearLayout root,
      @NonNull FlirUiDefaultButton fudbConnectToHotspotButton,
      @NonNull FlirUiDefaultButton fudbConnectToWifiButton) {
    this.root = root;
    this.fudbConnectToHotspotButton = fudbConnectToHotspotButton;
    this.fudbConnectToWifiButton = fudbConnectToWifiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlirUiConnectionMeansSelectionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiConnectionMeansSelectionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false resolves the root's layout params; the explicit addView
    // below performs any attachment.
    View root = inflater.inflate(R.layout.flir_ui_connection_means_selection_view, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiConnectionMeansSelectionViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it naming the missing child.
    int id;
    missingId: {
      id = R.id.fudb_connect_to_hotspot_button;
      // The found view must actually be a FlirUiDefaultButton, or the assignment fails with
      // ClassCastException rather than the missing-view path.
      FlirUiDefaultButton fudbConnectToHotspotButton = ViewBindings.findChildViewById(rootView, id);
      if (fudbConnectToHotspotButton == null) {
        break missingId;
      }

      id = R.id.fudb_connect_to_wifi_button;
      FlirUiDefaultButton fudbConnectToWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (fudbConnectToWifiButton == null) {
        break missingId;
      }

      // Reached only when both buttons were found; a root that is not a LinearLayout fails this
      // cast.
      return new FlirUiConnectionMeansSelectionViewBinding((LinearLayout) rootView,
          fudbConnectToHotspotButton, fudbConnectToWifiButton);
    }
    // For example, a missing Wi-Fi button leaves id at R.id.fudb_connect_to_wifi_button, whose
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
