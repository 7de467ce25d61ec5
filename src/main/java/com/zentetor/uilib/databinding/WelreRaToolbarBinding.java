/*
 * Declares a data-binding view over a toolbar layout with a back image and a title text, plus a
 * bindable title string. The concrete subclass implements setTitle and writes mTitle to the text
 * view when bindings execute; getTitle returns the last stored value. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with this layout, and the bind overloads delegate to
 * ViewDataBinding.bind. DataBindingUtil's default component is used when none is passed.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected String mTitle;

  public WelreRaToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the title, marks it dirty, notifies BR.title and schedules a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static WelreRaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the layout and returns its binding, typed as this class.
    return ViewDataBinding.<WelreRaToolbarBinding>inflateInternal(inflater, R.layout.flir_one_toolbar, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaToolbarBinding>inflateInternal(inflater, R.layout.flir_one_toolbar, null, false, component);
  }

  public static WelreRaToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view and this layout id, and casts the result to this type.
    return (WelreRaToolbarBinding)bind(component, view, R.layout.flir_one_toolbar);
  }
}
