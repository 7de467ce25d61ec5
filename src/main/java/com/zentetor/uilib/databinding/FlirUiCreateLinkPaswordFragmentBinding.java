/*
 * Binds the link-password screen, R.layout.flir_ui_create_link_pasword_fragment, to typed fields
 * along the same inflate-then-bind path as the other bindings. inflate creates the tree and
 * attaches it to parent when asked. bind then resolves each required id in order and throws with
 * the name of the first one missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiCreateLinkPaswordFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  /**
   * Looked up as a ConstraintLayout, not a text field, so the layout's tiet_link_password view
   * must be of that type or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tietLinkPassword;

  @NonNull
  public final TextInputLayout tlPassword;

  public FlirUiCreateLinkPaswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull FlirUiAppBar fabToolbar, @NonNull ImageView ivEye,
      @NonNull ConstraintLayout llAnimateAlpha, @NonNull ConstraintLayout tietLinkPassword,
      @NonNull TextInputLayout tlPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.fabToolbar = fabToolbar;
    this.ivEye = ivEye;
    this.llAnimateAlpha = llAnimateAlpha;
    this.tietLinkPassword = tietLinkPassword;
    this.tlPassword = tlPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCreateLinkPaswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCreateLinkPaswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take parent's layout params while
    // attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.flir_ui_create_link_pasword_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCreateLinkPaswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et_password, fab_toolbar, iv_eye, tiet_link_password, tl_password;
    // the first one absent is the one reported.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      // llAnimateAlpha is the root itself, so it and rootView refer to one object.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.tiet_link_password;
      ConstraintLayout tietLinkPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietLinkPassword == null) {
        break missingId;
      }

      id = R.id.tl_password;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      return new FlirUiCreateLinkPaswordFragmentBinding((ConstraintLayout) rootView, etPassword,
          fabToolbar, ivEye, llAnimateAlpha, tietLinkPassword, tlPassword);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
