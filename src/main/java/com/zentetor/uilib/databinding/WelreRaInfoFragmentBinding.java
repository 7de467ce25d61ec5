/*
 * Declares the data-binding type for the info screen: fields for its text views, its button, its
 * toolbar and a set of option rows built from nested bindings. The inflate and bind methods hand
 * the work to ViewDataBinding and DataBindingUtil and cast the result to this type. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

/**
 * Abstract, so instances come only from the data-binding framework through inflateInternal or
 * bind, never from direct construction by callers.
 */
public abstract class WelreRaInfoFragmentBinding extends ViewDataBinding {
  /**
   * Each option row is a nested binding for an included layout, so its child views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final WelreRaOptionRowBinding aboutWelreRa;

  @NonNull
  public final WelreRaOptionRowBinding aboutFlirSystems;

  @NonNull
  public final WelreRaOptionRowBinding aboutThermal;

  @NonNull
  public final WelreRaOptionRowBinding applications;

  @NonNull
  public final TextView atlasVersion;

  @NonNull
  public final Button bGoToStore;

  @NonNull
  public final WelreRaOptionRowBinding privacyPolicy;

  @NonNull
  public final WelreRaOptionRowBinding regulatory;

  @NonNull
  public final WelreRaOptionRowBinding softwareLicenses;

  @NonNull
  public final WelreRaOptionRowBinding termsAndConditions;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * The first three parameters go unchanged to ViewDataBinding, which uses them to track
   * observable fields.
   */
  public WelreRaInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WelreRaOptionRowBinding aboutWelreRa, WelreRaOptionRowBinding aboutFlirSystems,
      WelreRaOptionRowBinding aboutThermal, WelreRaOptionRowBinding applications,
      TextView atlasVersion, Button bGoToStore, WelreRaOptionRowBinding privacyPolicy,
      WelreRaOptionRowBinding regulatory, WelreRaOptionRowBinding softwareLicenses,
      WelreRaOptionRowBinding termsAndConditions, WelreRaToolbarBinding toolbar,
      TextView tvAppVersion, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutWelreRa = aboutWelreRa;
    this.aboutFlirSystems = aboutFlirSystems;
    this.aboutThermal = aboutThermal;
    this.applications = applications;
    this.atlasVersion = atlasVersion;
    this.bGoToStore = bGoToStore;
    this.privacyPolicy = privacyPolicy;
    this.regulatory = regulatory;
    this.softwareLicenses = softwareLicenses;
    this.termsAndConditions = termsAndConditions;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public static WelreRaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit binding component; the overloads above pass the
   * default one.
   */
  @Deprecated
  @NonNull
  public static WelreRaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (WelreRaInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.flir_one_info_fragment, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static WelreRaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (WelreRaInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.flir_one_info_fragment, root, attachToRoot, bindingComponent);
  }

  public static WelreRaInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaInfoFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout ID lets the framework check and bind a view inflated from this layout. The cast
    // assumes the view came from this layout.
    return (WelreRaInfoFragmentBinding)bind(bindingComponent, view, R.layout.flir_one_info_fragment);
  }
}
