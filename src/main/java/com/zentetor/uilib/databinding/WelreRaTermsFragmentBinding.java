/*
 * Declares a data-binding view over a layout that holds an included toolbar binding, a subtitle
 * text view and a web view. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this class's layout id, and both bind overloads delegate to ViewDataBinding.bind. A concrete
 * subclass supplies the binding logic. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaTermsFragmentBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included toolbar layout, not a plain view; its title is set by the
   * subclass when bindings execute.
   */
  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final WebView wvTerms;

  /**
   * _localFieldCount is the number of observed slots the base class reserves; the implementing
   * subclass passes 1, for the toolbar.
   */
  public WelreRaTermsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WelreRaToolbarBinding toolbar, TextView tvSubtitle, WebView wvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.wvTerms = wvTerms;
  }

  @NonNull
  public static WelreRaTermsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaTermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaTermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed as this class.
    return ViewDataBinding.<WelreRaTermsFragmentBinding>inflateInternal(inflater, R.layout.flir_one_terms_fragment, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaTermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaTermsFragmentBinding>inflateInternal(inflater, R.layout.flir_one_terms_fragment, null, false, component);
  }

  public static WelreRaTermsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaTermsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view and this layout id, and casts the result to this type.
    return (WelreRaTermsFragmentBinding)bind(component, view, R.layout.flir_one_terms_fragment);
  }
}
