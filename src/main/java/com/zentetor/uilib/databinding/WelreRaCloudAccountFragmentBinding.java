/*
 * Exposes, as public final fields, fourteen parts of an account screen layout. These are three
 * ComposeView buttons, several custom cloud views, toggle icons with their labels, a container
 * LinearLayout, and two nested bindings (loginOrSignup and toolbar) for included layouts. The
 * constructor sets the fields once from views a subclass has already located, so callers use them
 * directly instead of searching the hierarchy. Static inflate and bind methods produce an instance
 * for the layout resource, and the overloads without a component fall back to the library default.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.CloudConnectView;
import com.zentetor.uilib.component.galleryscreen.CloudNotificationView;
import com.zentetor.uilib.component.galleryscreen.NoInternetConnectionView;

public abstract class WelreRaCloudAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView cloudAccountDeleteButton;

  @NonNull
  public final ComposeView cloudAccountLogOutButton;

  @NonNull
  public final ComposeView cloudAccountOpenIgniteButton;

  @NonNull
  public final CloudConnectView cloudConnectView;

  @NonNull
  public final CloudNotificationView cloudNotificationView;

  @NonNull
  public final ImageView ivAutoUploadToggle;

  @NonNull
  public final ImageView ivUseMobileDataToggle;

  @NonNull
  public final LinearLayout llConnected;

  /**
   * This is a nested binding rather than a View, so its own views are reached through it. The
   * subclass registers it so it rebinds together with this binding.
   */
  @NonNull
  public final WelreRaLoginOrSignupCardBinding loginOrSignup;

  @NonNull
  public final NoInternetConnectionView noInternetConnectionView;

  /**
   * It has the same view class as cloudNotificationView but is a separate instance with its own
   * id, so the two are shown or configured independently.
   */
  @NonNull
  public final CloudNotificationView storageFullView;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvAutoUpload;

  @NonNull
  public final TextView tvUseMobileDate;

  public WelreRaCloudAccountFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView cloudAccountDeleteButton, ComposeView cloudAccountLogOutButton,
      ComposeView cloudAccountOpenIgniteButton, CloudConnectView cloudConnectView,
      CloudNotificationView cloudNotificationView, ImageView ivAutoUploadToggle,
      ImageView ivUseMobileDataToggle, LinearLayout llConnected,
      WelreRaLoginOrSignupCardBinding loginOrSignup, NoInternetConnectionView noInternetConnectionView,
      CloudNotificationView storageFullView, WelreRaToolbarBinding toolbar, TextView tvAutoUpload,
      TextView tvUseMobileDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudAccountDeleteButton = cloudAccountDeleteButton;
    this.cloudAccountLogOutButton = cloudAccountLogOutButton;
    this.cloudAccountOpenIgniteButton = cloudAccountOpenIgniteButton;
    this.cloudConnectView = cloudConnectView;
    this.cloudNotificationView = cloudNotificationView;
    this.ivAutoUploadToggle = ivAutoUploadToggle;
    this.ivUseMobileDataToggle = ivUseMobileDataToggle;
    this.llConnected = llConnected;
    this.loginOrSignup = loginOrSignup;
    this.noInternetConnectionView = noInternetConnectionView;
    this.storageFullView = storageFullView;
    this.toolbar = toolbar;
    this.tvAutoUpload = tvAutoUpload;
    this.tvUseMobileDate = tvUseMobileDate;
  }

  @NonNull
  public static WelreRaCloudAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers do not need one. The deprecated overload it calls
    // performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCloudAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step. The cast assumes the library returns the binding type
    // registered for this layout id.
    return (WelreRaCloudAccountFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flir_one_cloud_account_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WelreRaCloudAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCloudAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the caller must add getRoot() to a hierarchy itself.
    return (WelreRaCloudAccountFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flir_one_cloud_account_fragment, null, false, component);
  }

  public static WelreRaCloudAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaCloudAccountFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Use this when the view was already inflated from this layout by other means. A view from a
    // different layout fails the cast.
    return (WelreRaCloudAccountFragmentBinding)bind(component, view, R.layout.flir_one_cloud_account_fragment);
  }
}
