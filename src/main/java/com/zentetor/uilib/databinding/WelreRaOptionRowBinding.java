/*
 * Declares the data-binding contract for an option row: three child views fixed at construction
 * and a bindable title string whose setter subclasses must implement. The non-deprecated inflate
 * and bind overloads fill in DataBindingUtil's default component and delegate to the deprecated
 * ones. Those pass the layout resource to ViewDataBinding, which creates the concrete binding.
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

public abstract class WelreRaOptionRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value given to setTitle. getTitle returns it unchanged, so it is null until a
   * title is set.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding watches.
   */
  public WelreRaOptionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNextArrow, TextView tvNew, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNextArrow = ivNextArrow;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static WelreRaOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaOptionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and returns the binding object that the data-binding
    // framework creates for it.
    return ViewDataBinding.<WelreRaOptionRowBinding>inflateInternal(inflater, R.layout.flir_one_option_row, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaOptionRowBinding>inflateInternal(inflater, R.layout.flir_one_option_row, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaOptionRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for this view and layout; the cast expects that
    // binding to be of this class.
    return (WelreRaOptionRowBinding)bind(component, view, R.layout.flir_one_option_row);
  }
}
