/*
 * Wraps the report preview layout so callers reach its empty-state container, pager, progress bar
 * and text view as typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind, which resolves each child by ID and throws as soon as one
 * is absent. Callers may also call bind directly on a tree they inflated themselves.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zentetor.welrera.R;

public final class FragmentReportPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ViewPager preview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  public FragmentReportPreviewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout empty,
      @NonNull ViewPager preview, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.empty = empty;
    this.preview = preview;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the inflater build layout params from
    // the parent without adding the view; adding it afterwards serves both cases, but
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order, and the first absent one breaks out with its ID, so
    // only that ID is reported even if several are missing; the container is found by the platform
    // empty ID, not an app ID.
    missingId: {
      LinearLayout empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        id = android.R.id.empty;
        break missingId;
      }

      ViewPager preview = ViewBindings.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        id = R.id.preview;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReportPreviewBinding((FrameLayout) rootView, empty, preview, progressBar,
          textView);
    }
    // The numeric ID is turned into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
