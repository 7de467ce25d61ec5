/*
 * Binds the dialog_update_in_progress layout, a ScrollView root with an OK text view, two status
 * labels, a progress bar and a step-info label. inflate loads the layout detached, appends it to a
 * parent if asked, then calls bind. bind resolves all five children by id in a fixed order. It
 * throws a NullPointerException naming the first id not found, so every field of a returned
 * binding is non-null.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class DialogUpdateInProgressBinding implements ViewBinding {
  public final ScrollView rootView;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView updateDialogInProgressLabel1;

  @NonNull
  public final TextView updateDialogInProgressLabel2;

  /**
   * A caller drives progress through ProgressBar's setProgress, within the bar's configured range.
   */
  @NonNull
  public final ProgressBar updateDialogProgressBar;

  /**
   * A separate label, checked last in bind, so its absence is reported only when all four earlier
   * views exist.
   */
  @NonNull
  public final TextView updateDialogStepInfo;

  public DialogUpdateInProgressBinding(ScrollView rootView, TextView dialogOk,
      TextView updateDialogInProgressLabel1,
      TextView updateDialogInProgressLabel2,
      ProgressBar updateDialogProgressBar, TextView updateDialogStepInfo) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.updateDialogInProgressLabel1 = updateDialogInProgressLabel1;
    this.updateDialogInProgressLabel2 = updateDialogInProgressLabel2;
    this.updateDialogProgressBar = updateDialogProgressBar;
    this.updateDialogStepInfo = updateDialogStepInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, which makes it return the layout root for bind. With
    // attachToParent true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_update_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateInProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // dialog_ok is looked up first. For example, if it and the progress bar are both missing,
      // only dialog_ok is reported.
      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.update_dialog_in_progress_label_1;
      TextView updateDialogInProgressLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogInProgressLabel1 == null) {
        break missingId;
      }

      id = R.id.update_dialog_in_progress_label_2;
      TextView updateDialogInProgressLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogInProgressLabel2 == null) {
        break missingId;
      }

      // The progress bar is the fourth lookup and the only view here that is not a TextView.
      id = R.id.update_dialog_progress_bar;
      ProgressBar updateDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.update_dialog_step_info;
      TextView updateDialogStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogStepInfo == null) {
        break missingId;
      }

      // ClassCastException follows if the layout's top element is not a ScrollView.
      return new DialogUpdateInProgressBinding((ScrollView) rootView, dialogOk,
          updateDialogInProgressLabel1, updateDialogInProgressLabel2, updateDialogProgressBar,
          updateDialogStepInfo);
    }
    // getResourceName gives a package:id/entry string that is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
