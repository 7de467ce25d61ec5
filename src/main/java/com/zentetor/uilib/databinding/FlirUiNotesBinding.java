/*
 * Holds typed references to the views of the notes layout: a RelativeLayout root, an EditText for
 * the note and a FlirUiAppBar toolbar. Both inflate overloads end in bind, which looks each child
 * up by id, stops at the first one missing and otherwise builds the binding; getRoot returns the
 * root for display.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiNotesBinding implements ViewBinding {
  /**
   * Same object as rlContainer, since bind fills both from the one root view.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final RelativeLayout rlContainer;

  public FlirUiNotesBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNotes,
      @NonNull FlirUiAppBar fabToolbar, @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.etNotes = etNotes;
    this.fabToolbar = fabToolbar;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; when attachToParent is true it must be non-null,
    // as the view is then added by hand.
    View root = inflater.inflate(R.layout.flir_ui_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiNotesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view for the
    // message below; etNotes is tried before fabToolbar.
    missingId: {
      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      RelativeLayout rlContainer = (RelativeLayout) rootView;

      return new FlirUiNotesBinding((RelativeLayout) rootView, etNotes, fabToolbar, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
