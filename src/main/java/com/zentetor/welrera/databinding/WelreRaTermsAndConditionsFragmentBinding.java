/*
 * Binds a terms-and-conditions layout to its accept button, read checkbox, title and subtitle
 * labels, and a WebView showing the terms text. inflate uses a layout resource whose name differs
 * from this class's name, loads it unattached, optionally adds it to a parent, and passes the root
 * to bind. bind resolves the five children by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class WelreRaTermsAndConditionsFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Button that the caller wires to accept the terms. Any enable logic tied to cbRead lives with
   * the caller.
   */
  @NonNull
  public final Button bAccept;

  @NonNull
  public final CheckBox cbRead;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Displays the terms content. The caller loads a URL or HTML into it after binding.
   */
  @NonNull
  public final WebView wvTerms;

  public WelreRaTermsAndConditionsFragmentBinding(ConstraintLayout rootView,
      Button bAccept, CheckBox cbRead, TextView tvSubtitle,
      TextView tvTitle, WebView wvTerms) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.cbRead = cbRead;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.wvTerms = wvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaTermsAndConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaTermsAndConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource named here is the one bound, regardless of the class name. It is
    // inflated unattached so the root, not the parent, is returned.
    View root = inflater.inflate(R.layout.flir_one_terms_and_conditions_fragment, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaTermsAndConditionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // bAccept is the first lookup. If it and wvTerms are both absent, the message names only
      // bAccept.
      id = R.id.bAccept;
      Button bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.cbRead;
      CheckBox cbRead = ViewBindings.findChildViewById(rootView, id);
      if (cbRead == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The WebView is checked last, so it is reported missing only after the button, checkbox and
      // both labels are found.
      id = R.id.wvTerms;
      WebView wvTerms = ViewBindings.findChildViewById(rootView, id);
      if (wvTerms == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new WelreRaTermsAndConditionsFragmentBinding((ConstraintLayout) rootView, bAccept, cbRead,
          tvSubtitle, tvTitle, wvTerms);
    }
    // Turns the failing id into its package:id/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
