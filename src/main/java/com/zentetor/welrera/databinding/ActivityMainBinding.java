/*
 * Holds direct references to the views of the activity_main layout so callers need no repeated
 * lookups. inflate loads the layout without attaching it, adds it to the parent afterwards if
 * asked, and hands the root to bind. bind looks up each required child by id and fails fast with a
 * NullPointerException that names the first absent id.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class ActivityMainBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ComposeView surveyNotification;

  public ActivityMainBinding(ConstraintLayout rootView,
      FrameLayout fragmentContainer, ComposeView surveyNotification) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.surveyNotification = surveyNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Checked only after fragment_container is found, so when both views are absent the message
      // names fragment_container.
      id = R.id.surveyNotification;
      ComposeView surveyNotification = ViewBindings.findChildViewById(rootView, id);
      if (surveyNotification == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer,
          surveyNotification);
    }
    // Converts the numeric id into a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
