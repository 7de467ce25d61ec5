/*
 * Binds R.layout.flir_ui_card_list_header, a LinearLayout root holding a ProgressBar and a
 * TextView, behind the ViewBinding interface. Both inflate overloads inflate the layout and hand
 * its root to bind. bind looks up the ProgressBar first and then the TextView, and it builds the
 * binding only when both exist.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCardListHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final TextView tvHeader;

  public FlirUiCardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbProgressBar, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.pbProgressBar = pbProgressBar;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper layout params while
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.flir_ui_card_list_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // The lookup order decides which ID is reported. If both pb_progress_bar and tv_header are
    // missing, id still holds R.id.pb_progress_bar when the first break fires, so only that name
    // appears in the message.
    missingId: {
      id = R.id.pb_progress_bar;
      ProgressBar pbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FlirUiCardListHeaderBinding((LinearLayout) rootView, pbProgressBar, tvHeader);
    }
    // Converts the failed ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
