/*
 * Binds the folder details screen: the root ConstraintLayout, which also serves as
 * clAnimateTranslation, plus a collaborators container, an app bar and a collaborators text view.
 * inflate passes the new root to bind, which checks the three children by id in order and throws
 * for the first one that is missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiFolderDetailsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is not a separate view: it is the root itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout clAnimateTranslation;

  @NonNull
  public final ConstraintLayout clCollaborators;

  @NonNull
  public final FlirUiAppBar fabDetailsPage;

  @NonNull
  public final TextView tvCollaborators;

  public FlirUiFolderDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnimateTranslation, @NonNull ConstraintLayout clCollaborators,
      @NonNull FlirUiAppBar fabDetailsPage, @NonNull TextView tvCollaborators) {
    this.rootView = rootView;
    this.clAnimateTranslation = clAnimateTranslation;
    this.clCollaborators = clCollaborators;
    this.fabDetailsPage = fabDetailsPage;
    this.tvCollaborators = tvCollaborators;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiFolderDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiFolderDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so that the flag below alone decides attachment; a true flag with a
    // null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.flir_ui_folder_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiFolderDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any id lookup, so it throws ClassCastException, not the
      // missing-view error, when the root is not a ConstraintLayout.
      ConstraintLayout clAnimateTranslation = (ConstraintLayout) rootView;

      // Setting id before each lookup lets the code after the block name whichever child was
      // absent.
      id = R.id.cl_collaborators;
      ConstraintLayout clCollaborators = ViewBindings.findChildViewById(rootView, id);
      if (clCollaborators == null) {
        break missingId;
      }

      id = R.id.fab_details_page;
      FlirUiAppBar fabDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (fabDetailsPage == null) {
        break missingId;
      }

      id = R.id.tv_collaborators;
      TextView tvCollaborators = ViewBindings.findChildViewById(rootView, id);
      if (tvCollaborators == null) {
        break missingId;
      }

      return new FlirUiFolderDetailsViewBinding((ConstraintLayout) rootView, clAnimateTranslation,
          clCollaborators, fabDetailsPage, tvCollaborators);
    }
    // A break lands here; for example, a missing tv_collaborators gives a message ending in
    // id/tv_collaborators.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
