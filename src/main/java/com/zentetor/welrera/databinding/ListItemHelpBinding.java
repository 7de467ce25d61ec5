/*
 * Binds the help list item, a layout whose root is itself a TextView; bind rejects a null root and
 * casts it, with no lookup by ID.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.welrera.R;

public final class ListItemHelpBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView helpListItemTextView;

  /**
   * When built by bind, both fields refer to the same TextView, so changing one changes what
   * getRoot returns.
   */
  public ListItemHelpBinding(@NonNull TextView rootView, @NonNull TextView helpListItemTextView) {
    this.rootView = rootView;
    this.helpListItemTextView = helpListItemTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHelpBinding bind(@NonNull View rootView) {
    // The annotation does not stop a Java caller from passing null, so the check fails early with
    // a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    TextView helpListItemTextView = (TextView) rootView;

    return new ListItemHelpBinding((TextView) rootView, helpListItemTextView);
  }
}
