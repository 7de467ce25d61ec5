package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * Typed views of R.layout.flir_ui_report_settings_view: the app bar and the header and footer
 * fields of FlirUiReportSettingsDialog. The root is the sliding container.
 */
public final class FlirUiReportSettingsViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final EditText edFooter;

  @NonNull
  public final EditText edHeader;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  public FlirUiReportSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edFooter, @NonNull EditText edHeader, @NonNull FlirUiAppBar fabToolbar,
      @NonNull LinearLayout llAnimateTranslation) {
    this.rootView = rootView;
    this.edFooter = edFooter;
    this.edHeader = edHeader;
    this.fabToolbar = fabToolbar;
    this.llAnimateTranslation = llAnimateTranslation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_report_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiReportSettingsViewBinding bind(@NonNull View rootView) {
    int id;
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
      LinearLayout llAnimateTranslation = (LinearLayout) rootView;
      return new FlirUiReportSettingsViewBinding((LinearLayout) rootView, edFooter, edHeader,
          fabToolbar, llAnimateTranslation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
