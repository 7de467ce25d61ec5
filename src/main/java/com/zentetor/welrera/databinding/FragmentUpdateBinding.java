/*
 * Holds typed references to the update screen's views: a label and row for checking for updates,
 * an image beside them, a description label and two version labels. The inflate overloads create
 * the tree and pass its root to bind, which resolves the six children in order and throws a
 * NullPointerException naming the first missing ID. Every field is final and set once in the
 * constructor, so a binding keeps pointing at the tree it was built from; a new tree needs a new
 * binding.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView updateCheckForUpdatesLabel;

  @NonNull
  public final LinearLayout updateCheckForUpdatesLine;

  @NonNull
  public final ImageView updateCheckForUpdatesSpinner;

  @NonNull
  public final TextView updateDescriptionLabel;

  @NonNull
  public final TextView updateVersionLabel;

  @NonNull
  public final TextView updateVersionLatestLabel;

  /**
   * Takes views that are already resolved and checks nothing itself, so code calling it directly
   * must pass non-null views from one tree, which bind ensures.
   */
  public FragmentUpdateBinding(@NonNull ScrollView rootView,
      @NonNull TextView updateCheckForUpdatesLabel,
      @NonNull LinearLayout updateCheckForUpdatesLine,
      @NonNull ImageView updateCheckForUpdatesSpinner, @NonNull TextView updateDescriptionLabel,
      @NonNull TextView updateVersionLabel, @NonNull TextView updateVersionLatestLabel) {
    this.rootView = rootView;
    this.updateCheckForUpdatesLabel = updateCheckForUpdatesLabel;
    this.updateCheckForUpdatesLine = updateCheckForUpdatesLine;
    this.updateCheckForUpdatesSpinner = updateCheckForUpdatesSpinner;
    this.updateDescriptionLabel = updateDescriptionLabel;
    this.updateVersionLabel = updateVersionLabel;
    this.updateVersionLatestLabel = updateVersionLatestLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; for example, if both the spinner and the description label were
    // absent, only the spinner's ID reaches the exception, because the break leaves the block at
    // the first failure.
    missingId: {
      TextView updateCheckForUpdatesLabel = ViewBindings.findChildViewById(rootView, R.id.update_check_for_updates_label);
      if (updateCheckForUpdatesLabel == null) {
        id = R.id.update_check_for_updates_label;
        break missingId;
      }

      LinearLayout updateCheckForUpdatesLine = ViewBindings.findChildViewById(rootView, R.id.update_check_for_updates_line);
      if (updateCheckForUpdatesLine == null) {
        id = R.id.update_check_for_updates_line;
        break missingId;
      }

      ImageView updateCheckForUpdatesSpinner = ViewBindings.findChildViewById(rootView, R.id.update_check_for_updates_spinner);
      if (updateCheckForUpdatesSpinner == null) {
        id = R.id.update_check_for_updates_spinner;
        break missingId;
      }

      TextView updateDescriptionLabel = ViewBindings.findChildViewById(rootView, R.id.update_description_label);
      if (updateDescriptionLabel == null) {
        id = R.id.update_description_label;
        break missingId;
      }

      TextView updateVersionLabel = ViewBindings.findChildViewById(rootView, R.id.update_version_label);
      if (updateVersionLabel == null) {
        id = R.id.update_version_label;
        break missingId;
      }

      TextView updateVersionLatestLabel = ViewBindings.findChildViewById(rootView, R.id.update_version_latest_label);
      if (updateVersionLatestLabel == null) {
        id = R.id.update_version_latest_label;
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentUpdateBinding((ScrollView) rootView, updateCheckForUpdatesLabel,
          updateCheckForUpdatesLine, updateCheckForUpdatesSpinner, updateDescriptionLabel,
          updateVersionLabel, updateVersionLatestLabel);
    }
    // This line is reached only through a break, and each break sets id first, so id always names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
