/*
 * Binds a LinearLayout-rooted devices view made of three custom widgets: a card list header, a
 * devices display and a linked text. inflate builds the layout and defers to bind, which resolves
 * each widget by id. No field aliases the root, so all three widgets must be found among its
 * descendants with the declared types.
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
import com.zentetor.uilib.component.fui.FlirUIDevicesDisplay;
import com.zentetor.uilib.component.fui.FlirUiCardListHeader;
import com.zentetor.uilib.component.fui.FlirUiLinkedText;

public final class FlirUiAvailableDevicesViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiCardListHeader fuclhSearchResultsHeader;

  @NonNull
  public final FlirUIDevicesDisplay fuddDevicesList;

  @NonNull
  public final FlirUiLinkedText linkedText;

  public FlirUiAvailableDevicesViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiCardListHeader fuclhSearchResultsHeader,
      @NonNull FlirUIDevicesDisplay fuddDevicesList, @NonNull FlirUiLinkedText linkedText) {
    this.rootView = rootView;
    this.fuclhSearchResultsHeader = fuclhSearchResultsHeader;
    this.fuddDevicesList = fuddDevicesList;
    this.linkedText = linkedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiAvailableDevicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiAvailableDevicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attachment, when
    // requested, uses parent.addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.flir_ui_available_devices_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiAvailableDevicesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fuclh_search_results_header;
      // findChildViewById is generic, so the view it finds is cast on assignment; a view with this
      // id but another type throws ClassCastException rather than reaching the missing-id path.
      FlirUiCardListHeader fuclhSearchResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fuclhSearchResultsHeader == null) {
        break missingId;
      }

      id = R.id.fudd_devices_list;
      FlirUIDevicesDisplay fuddDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (fuddDevicesList == null) {
        break missingId;
      }

      id = R.id.linkedText;
      FlirUiLinkedText linkedText = ViewBindings.findChildViewById(rootView, id);
      if (linkedText == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type is detected.
      return new FlirUiAvailableDevicesViewBinding((LinearLayout) rootView,
          fuclhSearchResultsHeader, fuddDevicesList, linkedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
