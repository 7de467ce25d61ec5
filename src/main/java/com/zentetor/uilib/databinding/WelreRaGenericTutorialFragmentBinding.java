/*
 * Declares the typed fields and factory methods for a layout under the data binding library: a
 * main LinearLayout and the binding of an included toolbar. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and each bind overload ends in
 * ViewDataBinding.bind with it. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The class is abstract;
 * WelreRaGenericTutorialFragmentBindingImpl extends it and passes the resolved views to this
 * constructor.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaGenericTutorialFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the subclass passes
   * 1, for the toolbar.
   */
  public WelreRaGenericTutorialFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llMain, WelreRaToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMain = llMain;
    this.toolbar = toolbar;
  }

  @NonNull
  public static WelreRaGenericTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaGenericTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaGenericTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used for layout parameters and is attached to only when attachToRoot is true.
    return ViewDataBinding.<WelreRaGenericTutorialFragmentBinding>inflateInternal(inflater, R.layout.flir_one_generic_tutorial_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaGenericTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaGenericTutorialFragmentBinding>inflateInternal(inflater, R.layout.flir_one_generic_tutorial_fragment, null, false, component);
  }

  public static WelreRaGenericTutorialFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaGenericTutorialFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the library builds for view, and the result is cast to
    // this class.
    return (WelreRaGenericTutorialFragmentBinding)bind(component, view, R.layout.flir_one_generic_tutorial_fragment);
  }
}
