/*
 * Gives typed access to the login button and learn-more text of
 * R.layout.flir_one_login_or_signup_card through the data-binding framework rather than plain view
 * lookups. Every inflate and bind overload ends in ViewDataBinding, which creates the concrete
 * binding for that layout id. The overloads without a component argument pass DataBindingUtil's
 * default component.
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
 * Data-binding type for R.layout.flir_one_login_or_signup_card, exposing the two views that have
 * ids. Binding state and rebinding live in WelreRaLoginOrSignupCardBindingImpl.
 */
public abstract class WelreRaLoginOrSignupCardBinding extends ViewDataBinding {
  @NonNull
  public final Button bLogin;

  @NonNull
  public final TextView tvLearnMore;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
   */
  public WelreRaLoginOrSignupCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bLogin, TextView tvLearnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bLogin = bLogin;
    this.tvLearnMore = tvLearnMore;
  }

  @NonNull
  public static WelreRaLoginOrSignupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaLoginOrSignupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to the data-binding inflater through
    // attachToRoot.
    return ViewDataBinding.<WelreRaLoginOrSignupCardBinding>inflateInternal(inflater, R.layout.flir_one_login_or_signup_card, root, attachToRoot, component);
  }

  @NonNull
  public static WelreRaLoginOrSignupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaLoginOrSignupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached.
    return ViewDataBinding.<WelreRaLoginOrSignupCardBinding>inflateInternal(inflater, R.layout.flir_one_login_or_signup_card, null, false, component);
  }

  public static WelreRaLoginOrSignupCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaLoginOrSignupCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of flir_one_login_or_signup_card, since the binding
    // returned is the one made for that layout id.
    return (WelreRaLoginOrSignupCardBinding)bind(component, view, R.layout.flir_one_login_or_signup_card);
  }
}
