/*
 * Wraps the app bar content layout, whose root is a Toolbar, and holds typed references to its
 * proceed icon, proceed text and title. Both inflate overloads end in bind, which resolves each
 * child by id and either builds the instance or throws naming the first id it could not find. The
 * root Toolbar is stored twice, as rootView and as toolbar.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiActivityAppBarContentBinding implements ViewBinding {
  /**
   * Same object as toolbar, because bind casts the one root view for both fields.
   */
  public final Toolbar rootView;

  @NonNull
  public final ImageView ivProceedButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProceedButton;

  @NonNull
  public final TextView tvTitle;

  public FlirUiActivityAppBarContentBinding(@NonNull Toolbar rootView,
      @NonNull ImageView ivProceedButton, @NonNull Toolbar toolbar,
      @NonNull TextView tvProceedButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProceedButton = ivProceedButton;
    this.toolbar = toolbar;
    this.tvProceedButton = tvProceedButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiActivityAppBarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiActivityAppBarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs, while
    // parent still supplies layout params; attaching happens below by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_activity_app_bar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiActivityAppBarContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the absent view; e.g. if
    // iv_proceed_button is found but tv_proceed_button is not, the exception names
    // tv_proceed_button.
    missingId: {
      id = R.id.iv_proceed_button;
      ImageView ivProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (ivProceedButton == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_proceed_button;
      TextView tvProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FlirUiActivityAppBarContentBinding((Toolbar) rootView, ivProceedButton, toolbar,
          tvProceedButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
