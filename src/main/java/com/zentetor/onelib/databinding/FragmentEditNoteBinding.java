/*
 * Holds typed references to the views of the fragment_edit_note layout. inflate builds the layout
 * and passes its root to bind. bind looks up four child views by id and packs them with the root
 * into one object of final fields. If any child is absent, the whole bind fails with an exception
 * naming the first id not found.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;

public final class FragmentEditNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSave;

  public FragmentEditNoteBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNote,
      @NonNull ImageView ivBack, @NonNull Toolbar toolbar, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etNote = etNote;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand when asked. That way bind always
    // gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_note, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the view not found.
    // For example, with etNote present but ivBack absent, the message names ivBack and never
    // checks toolbar or tvSave.
    missingId: {
      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEditNoteBinding((ConstraintLayout) rootView, etNote, ivBack, toolbar,
          tvSave);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
