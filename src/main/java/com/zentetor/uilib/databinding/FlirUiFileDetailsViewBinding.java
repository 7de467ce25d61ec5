/*
 * Binds the file details screen layout. Its root ConstraintLayout is exposed twice, as rootView
 * and as clAnimateTranslation, alongside a note container, an app bar, a separator and two note
 * text views. inflate creates the tree, and bind looks up the five children by id, throwing on the
 * first one that is missing. All references are final, so a binding describes one inflated tree
 * for its whole lifetime.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiFileDetailsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind assigns it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final ConstraintLayout clAnimateTranslation;

  @NonNull
  public final ConstraintLayout clNoteContainer;

  @NonNull
  public final FlirUiAppBar fabDetailsPage;

  @NonNull
  public final FrameLayout flSeparator;

  @NonNull
  public final TextView tvEditNote;

  @NonNull
  public final TextView tvNote;

  public FlirUiFileDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnimateTranslation, @NonNull ConstraintLayout clNoteContainer,
      @NonNull FlirUiAppBar fabDetailsPage, @NonNull FrameLayout flSeparator,
      @NonNull TextView tvEditNote, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.clAnimateTranslation = clAnimateTranslation;
    this.clNoteContainer = clNoteContainer;
    this.fabDetailsPage = fabDetailsPage;
    this.flSeparator = flSeparator;
    this.tvEditNote = tvEditNote;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiFileDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiFileDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given. The parent only supplies layout params, and
    // attaching is left to the check below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.flir_ui_file_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiFileDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done first and outside the id checks: it cannot report a missing view, but a root of
      // another class throws ClassCastException before any lookup runs.
      ConstraintLayout clAnimateTranslation = (ConstraintLayout) rootView;

      // From here on, each id is stored before its search, so a break leaves id pointing at the
      // first child not found.
      id = R.id.cl_note_container;
      ConstraintLayout clNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNoteContainer == null) {
        break missingId;
      }

      id = R.id.fab_details_page;
      FlirUiAppBar fabDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (fabDetailsPage == null) {
        break missingId;
      }

      id = R.id.fl_separator;
      FrameLayout flSeparator = ViewBindings.findChildViewById(rootView, id);
      if (flSeparator == null) {
        break missingId;
      }

      id = R.id.tv_edit_note;
      TextView tvEditNote = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNote == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Both rootView and clAnimateTranslation receive the same root instance.
      return new FlirUiFileDetailsViewBinding((ConstraintLayout) rootView, clAnimateTranslation,
          clNoteContainer, fabDetailsPage, flSeparator, tvEditNote, tvNote);
    }
    // Only reachable through a break. The id becomes its full resource name, so a missing tv_note
    // gives a message ending in id/tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
