/*
 * Declares the data-binding class for the regulatory fragment layout and exposes its included
 * toolbar as a nested binding. Every bind and inflate overload ends in the ViewDataBinding helpers
 * with the layout id. The library supplies the concrete subclass, which is cast to this type. The
 * shorter overloads use DataBindingUtil's default component.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class FragmentRegulatoryBinding extends ViewDataBinding {
  @NonNull
  public final WelreRaToolbarBinding toolbar;

  /**
   * Only a concrete subclass can call this constructor; the local field count goes to
   * ViewDataBinding unchanged.
   */
  public FragmentRegulatoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WelreRaToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public static FragmentRegulatoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegulatoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library creates, which is why the cast to this
    // type holds.
    return (FragmentRegulatoryBinding)bind(component, view, R.layout.fragment_regulatory);
  }

  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentRegulatoryBinding)inflateInternal(inflater, R.layout.fragment_regulatory, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attaching.
    return (FragmentRegulatoryBinding)inflateInternal(inflater, R.layout.fragment_regulatory, null, false, component);
  }
}
