/*
 * Binds the dialog_emissivity layout, whose root is a ScrollView, to typed fields for cancel, OK
 * and a radio group of choices. inflate produces the tree detached, attaches it to a parent only
 * on request, and passes the root to bind. bind finds the three children by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot resolve.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class DialogEmissivityBinding implements ViewBinding {
  public final ScrollView rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  /**
   * Holds the selectable options. A caller reads the chosen button through RadioGroup's checked
   * id.
   */
  @NonNull
  public final RadioGroup dialogRadioGroup;

  public DialogEmissivityBinding(ScrollView rootView, TextView dialogCancel,
      TextView dialogOk, RadioGroup dialogRadioGroup) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.dialogRadioGroup = dialogRadioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmissivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmissivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout root, not the parent, is bound. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_emissivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmissivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      // Checked last, so if this view and dialog_ok are both missing, the reported id is
      // dialog_ok.
      id = R.id.dialog_radio_group;
      RadioGroup dialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogRadioGroup == null) {
        break missingId;
      }

      // ClassCastException follows if the layout's top element is not a ScrollView.
      return new DialogEmissivityBinding((ScrollView) rootView, dialogCancel, dialogOk,
          dialogRadioGroup);
    }
    // Maps the int id to its resource name in package:id/entry form so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
