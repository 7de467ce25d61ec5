/*
 * Declares the data-binding holder for the account user details layout: fourteen view fields
 * covering the profile image area, a storage section with a progress bar, the texts and a buttons
 * container. Construction is left to a subclass. The static inflate and bind methods go through
 * ViewDataBinding, which inflates or binds the layout ID and returns the matching binding. Each
 * overload without a component argument fills in DataBindingUtil's default component.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaAccountUserDetailsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clImageContainer;

  @NonNull
  public final ConstraintLayout clStorage;

  @NonNull
  public final ImageView ivCloudConnect;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSmallCloudConnect;

  /**
   * Despite its prefix, this field is a TextView, so it holds text rather than an image.
   */
  @NonNull
  public final TextView ivUserInitials;

  @NonNull
  public final LinearLayout llAccountUserDetailsButtonsContainer;

  @NonNull
  public final ProgressBar pbStorageFilled;

  /**
   * Despite its prefix, this field is a LinearLayout, a container rather than a text view.
   */
  @NonNull
  public final LinearLayout tvFrame;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStorageFull;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields the subclass tracks.
   * The view arguments arrive in the order the subclass resolves them and are stored without
   * checks.
   */
  public WelreRaAccountUserDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clImageContainer, ConstraintLayout clStorage,
      ImageView ivCloudConnect, ImageView ivEditProfile, ImageView ivNext,
      ImageView ivSmallCloudConnect, TextView ivUserInitials,
      LinearLayout llAccountUserDetailsButtonsContainer, ProgressBar pbStorageFilled,
      LinearLayout tvFrame, TextView tvStorage, TextView tvSubtitle, TextView tvTitle,
      View vStorageFull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clImageContainer = clImageContainer;
    this.clStorage = clStorage;
    this.ivCloudConnect = ivCloudConnect;
    this.ivEditProfile = ivEditProfile;
    this.ivNext = ivNext;
    this.ivSmallCloudConnect = ivSmallCloudConnect;
    this.ivUserInitials = ivUserInitials;
    this.llAccountUserDetailsButtonsContainer = llAccountUserDetailsButtonsContainer;
    this.pbStorageFilled = pbStorageFilled;
    this.tvFrame = tvFrame;
    this.tvStorage = tvStorage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vStorageFull = vStorageFull;
  }

  @NonNull
  public static WelreRaAccountUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component overload, which passes a null parent and no attachment to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaAccountUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaAccountUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns its binding. The type
    // argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<WelreRaAccountUserDetailsBinding>inflateInternal(inflater, R.layout.flir_one_account_user_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaAccountUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaAccountUserDetailsBinding>inflateInternal(inflater, R.layout.flir_one_account_user_details, null, false, component);
  }

  public static WelreRaAccountUserDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaAccountUserDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the general binding type, so the result is cast. The
    // layout ID tells it which binding to build for the view.
    return (WelreRaAccountUserDetailsBinding)bind(component, view, R.layout.flir_one_account_user_details);
  }
}
