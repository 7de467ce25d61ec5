/*
 * Wraps the progress dialog layout: inflate builds the view tree and hands it to bind. bind looks
 * up the single progress bar by id and, if it is absent, fails with a NullPointerException naming
 * the missing id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiProgressBar;

/**
 * View binding for flir_ui_progress_dialog_view: the progress bar of the progress dialog.
 */
public final class FlirUiProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlirUiProgressBar fpbProgress;

  private FlirUiProgressDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull FlirUiProgressBar fpbProgress) {
    this.rootView = rootView;
    this.fpbProgress = fpbProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout's own root; attachToParent is honoured by
    // addView afterwards.
    View root = inflater.inflate(R.layout.flir_ui_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiProgressDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the looked-up resource, so
    // the code after the block can name it.
    missingId: {
      id = R.id.fpb_progress;
      FlirUiProgressBar fpbProgress = ViewBindings.findChildViewById(rootView, id);
      if (fpbProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root type throws
      // ClassCastException.
      return new FlirUiProgressDialogViewBinding((FrameLayout) rootView, fpbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
