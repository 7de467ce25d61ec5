/*
 * Gives direct references to the views of the about screen so callers need not look them up again.
 * inflate builds the tree from R.layout.flir_ui_about_view without attaching it, adds it to the
 * parent afterwards if asked, and passes it to bind. bind finds each required child by id and
 * returns a filled instance, or throws NullPointerException naming the first id it could not find.
 * The root LinearLayout is stored twice, as rootView and as llAnimateTranslation.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiAboutViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through bind it is the same object as llAnimateTranslation.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDateTerms;

  @NonNull
  public final TextView tvInstallId;

  @NonNull
  public final TextView tvThermalSdkVersion;

  @NonNull
  public final WebView webviewTermsAndCondition;

  public FlirUiAboutViewBinding(LinearLayout rootView, ImageView ivBackButton,
      LinearLayout llAnimateTranslation, TextView tvAppVersion,
      TextView tvDateTerms, TextView tvInstallId,
      TextView tvThermalSdkVersion, WebView webviewTermsAndCondition) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.llAnimateTranslation = llAnimateTranslation;
    this.tvAppVersion = tvAppVersion;
    this.tvDateTerms = tvDateTerms;
    this.tvInstallId = tvInstallId;
    this.tvThermalSdkVersion = tvThermalSdkVersion;
    this.webviewTermsAndCondition = webviewTermsAndCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiAboutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiAboutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root itself rather than the
    // parent; attaching is done by hand below. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.flir_ui_about_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiAboutViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing
    // resource, and the code after the block reports it. The lookups run in a fixed order, so if
    // several views are absent only the first is named.
    missingId: {
      id = R.id.iv_back_button;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }
      // The root layout is also the translation-animated container.
      LinearLayout llAnimateTranslation = (LinearLayout) rootView;

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }
      id = R.id.tvDateTerms;
      TextView tvDateTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTerms == null) {
        break missingId;
      }
      id = R.id.tv_install_id;
      TextView tvInstallId = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallId == null) {
        break missingId;
      }
      id = R.id.tv_thermal_sdk_version;
      TextView tvThermalSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvThermalSdkVersion == null) {
        break missingId;
      }
      id = R.id.webviewTermsAndCondition;
      WebView webviewTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (webviewTermsAndCondition == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and llAnimateTranslation hold the same instance.
      return new FlirUiAboutViewBinding(llAnimateTranslation, ivBackButton,
          llAnimateTranslation, tvAppVersion, tvDateTerms, tvInstallId, tvThermalSdkVersion,
          webviewTermsAndCondition);
    }
    // The message uses the resource's full name rather than its number, which is only reachable
    // through a break with id set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
