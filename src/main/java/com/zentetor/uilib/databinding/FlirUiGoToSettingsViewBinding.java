/*
 * Holds typed references to the root LinearLayout and the four TextViews of the
 * flir_ui_go_to_settings_view layout, so callers can reach them without doing their own id
 * lookups. Both inflate overloads create the view tree and hand the new root to bind. bind finds
 * each child by id and builds the instance, and it can also be called on a tree that was inflated
 * elsewhere. Every field is final and set once by the constructor, so getRoot returns the same
 * root each time.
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

public final class FlirUiGoToSettingsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGoToSettingsButton;

  @NonNull
  public final TextView tvGoToSettingsDescription;

  @NonNull
  public final TextView tvGoToSettingsHeader;

  @NonNull
  public final TextView tvNextButton;

  public FlirUiGoToSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGoToSettingsButton, @NonNull TextView tvGoToSettingsDescription,
      @NonNull TextView tvGoToSettingsHeader, @NonNull TextView tvNextButton) {
    this.rootView = rootView;
    this.tvGoToSettingsButton = tvGoToSettingsButton;
    this.tvGoToSettingsDescription = tvGoToSettingsDescription;
    this.tvGoToSettingsHeader = tvGoToSettingsHeader;
    this.tvNextButton = tvNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiGoToSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that match it.
   * Attaching happens afterwards through addView, so attachToParent set to true needs a non-null
   * parent.
   */
  @NonNull
  public static FlirUiGoToSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_go_to_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiGoToSettingsViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id that is being looked up, so a break out of this block leaves it
    // naming the first missing view. For example, if the button and description exist but the
    // header does not, id equals R.id.tv_go_to_settings_header when the exception message is
    // built.
    missingId: {
      id = R.id.tv_go_to_settings_button;
      TextView tvGoToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettingsButton == null) {
        break missingId;
      }

      id = R.id.tv_go_to_settings_description;
      TextView tvGoToSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettingsDescription == null) {
        break missingId;
      }

      id = R.id.tv_go_to_settings_header;
      TextView tvGoToSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettingsHeader == null) {
        break missingId;
      }

      id = R.id.tv_next_button;
      TextView tvNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNextButton == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all four children were found.
      return new FlirUiGoToSettingsViewBinding((LinearLayout) rootView, tvGoToSettingsButton,
          tvGoToSettingsDescription, tvGoToSettingsHeader, tvNextButton);
    }
    // getResourceName turns the id into its package:type/entry form, so the message names the view
    // in the layout instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
