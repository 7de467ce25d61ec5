/*
 * Wraps the dialog_delete layout, exposing its cancel button text, its info label and its OK text
 * as final fields. inflate creates the view tree unattached, optionally appends it to a parent,
 * then delegates to bind. bind resolves each child by id and throws a NullPointerException
 * carrying the resource name of the first one it cannot find. The root must be a LinearLayout.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class DialogDeleteBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogDeleteInfoLabel;

  @NonNull
  public final TextView dialogOk;

  public DialogDeleteBinding(LinearLayout rootView, TextView dialogCancel,
      TextView dialogDeleteInfoLabel, TextView dialogOk) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogDeleteInfoLabel = dialogDeleteInfoLabel;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; the parent is only used
    // afterwards for addView.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      // The info label is checked between cancel and OK. That order, not the field order, decides
      // which id a failure reports when several are missing.
      id = R.id.dialog_delete_info_label;
      TextView dialogDeleteInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteInfoLabel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root element is a LinearLayout.
      return new DialogDeleteBinding((LinearLayout) rootView, dialogCancel, dialogDeleteInfoLabel,
          dialogOk);
    }
    // getResourceName yields a package:id/entry string that is appended to the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
