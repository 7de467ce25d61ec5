/*
 * Binds the page footer layout, a LinearLayout root holding one TextView found by the page number
 * ID. inflate builds the tree and delegates to bind, which throws a NullPointerException naming
 * that ID if the view is absent, and otherwise returns a binding holding the root and the text
 * view.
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

public final class PdfPageIncludeFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pageNumber;

  public PdfPageIncludeFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageNumber) {
    this.rootView = rootView;
    this.pageNumber = pageNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageIncludeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPageIncludeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then adds the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_page_include_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPageIncludeFooterBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup, the labeled block keeps the shape of the other bindings: the break
    // skips construction and goes to the error path.
    missingId: {
      TextView pageNumber = ViewBindings.findChildViewById(rootView, R.id.pageNumber);
      if (pageNumber == null) {
        id = R.id.pageNumber;
        break missingId;
      }

      // The root is expected to be a LinearLayout; another type makes this cast throw
      // ClassCastException.
      return new PdfPageIncludeFooterBinding((LinearLayout) rootView, pageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
