/*
 * Binds the scrollable measurements details content layout: a ScrollView root wrapping one
 * LinearLayout, which bind finds by id. Unlike the fixed variant, the container is a separate
 * child view, so rootView and llContainer are different objects. A missing container produces a
 * NullPointerException naming its resource.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiMeasurementsDetailsScrollableContentViewBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout llContainer;

  public FlirUiMeasurementsDetailsScrollableContentViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementsDetailsScrollableContentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementsDetailsScrollableContentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.flir_ui_measurements_details_scrollable_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementsDetailsScrollableContentViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // With only one lookup, a missing ll_container is the only case that reaches the throw below.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException even
      // after the container was found.
      return new FlirUiMeasurementsDetailsScrollableContentViewBinding((ScrollView) rootView,
          llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
