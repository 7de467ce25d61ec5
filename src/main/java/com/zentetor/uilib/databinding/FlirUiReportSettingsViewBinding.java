/*
 * Wraps the report settings layout. inflate builds it, and bind fetches its four required children
 * in a fixed order, stopping at the first one missing and throwing with that id's resource name.
 * The binding keeps the RelativeLayout root and exposes the four children as final fields.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * View binding for flir_ui_report_settings_view: the report header and footer fields under the
 * app bar, in the panel that slides in.
 */
public final class FlirUiReportSettingsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edFooter;

  @NonNull
  public final EditText edHeader;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  private FlirUiReportSettingsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edFooter,
      @NonNull EditText edHeader,
      @NonNull FlirUiAppBar fabToolbar,
      @NonNull LinearLayout llAnimateTranslation) {
    this.rootView = rootView;
    this.edFooter = edFooter;
    this.edHeader = edHeader;
    this.fabToolbar = fabToolbar;
    this.llAnimateTranslation = llAnimateTranslation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the root returned is the layout's
    // own view; addView then attaches it if asked.
    View root = inflater.inflate(R.layout.flir_ui_report_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found.
    // A layout lacking ed_header breaks at the second step, and the message names that id.
    missingId: {
      id = R.id.ed_footer;
      EditText edFooter = ViewBindings.findChildViewById(rootView, id);
      if (edFooter == null) {
        break missingId;
      }

      id = R.id.ed_header;
      EditText edHeader = ViewBindings.findChildViewById(rootView, id);
      if (edHeader == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root is cast to RelativeLayout.
      return new FlirUiReportSettingsViewBinding((RelativeLayout) rootView, edFooter, edHeader, fabToolbar, llAnimateTranslation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
