/*
 * Declares the data-binding type for a LinearLayout screen holding an included toolbar and two
 * groups, each made of a ConstraintLayout, a TextView and an ImageView. It only stores the view
 * references and the nested toolbar binding; WelreRaTemperatureRangeFragmentBindingImpl supplies
 * the binding logic. Every inflate and bind overload resolves to ViewDataBinding's inflateInternal
 * or static bind with the same layout id, using DataBindingUtil's default component unless one is
 * passed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaTemperatureRangeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHighGain;
  @NonNull
  public final ConstraintLayout clLowGain;
  @NonNull
  public final ImageView ivHighGainCheckmark;
  @NonNull
  public final ImageView ivLowGainCheckmark;
  @NonNull
  public final LinearLayout llMain;
  /**
   * A nested binding for the included toolbar layout, not a View.
   * WelreRaTemperatureRangeFragmentBindingImpl takes it from slot 3 of the mapped array.
   */
  @NonNull
  public final WelreRaToolbarBinding toolbar;
  @NonNull
  public final TextView tvHighGain;
  @NonNull
  public final TextView tvLowGain;

  /**
   * _localFieldCount is the number of observed local fields.
   * WelreRaTemperatureRangeFragmentBindingImpl passes 1, for the toolbar.
   */
  public WelreRaTemperatureRangeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHighGain, ConstraintLayout clLowGain,
      ImageView ivHighGainCheckmark, ImageView ivLowGainCheckmark, LinearLayout llMain,
      WelreRaToolbarBinding toolbar, TextView tvHighGain, TextView tvLowGain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHighGain = clHighGain;
    this.clLowGain = clLowGain;
    this.ivHighGainCheckmark = ivHighGainCheckmark;
    this.ivLowGainCheckmark = ivLowGainCheckmark;
    this.llMain = llMain;
    this.toolbar = toolbar;
    this.tvHighGain = tvHighGain;
    this.tvLowGain = tvLowGain;
  }

  @NonNull
  public static WelreRaTemperatureRangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only add the default component and delegate to the deprecated
    // ones below, so all inflation follows one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaTemperatureRangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaTemperatureRangeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaTemperatureRangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adding it to root when attachToRoot is true, and
    // returns the binding for that layout id, typed by the explicit type argument.
    return ViewDataBinding.<WelreRaTemperatureRangeFragmentBinding>inflateInternal(inflater, R.layout.flir_one_temperature_range_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaTemperatureRangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the result has no parent-derived layout params and is
    // left detached.
    return ViewDataBinding.<WelreRaTemperatureRangeFragmentBinding>inflateInternal(inflater, R.layout.flir_one_temperature_range_fragment, null, false, component);
  }

  @Deprecated
  public static WelreRaTemperatureRangeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already inflated view of this layout through ViewDataBinding's
    // static bind, then casts it to this type.
    return (WelreRaTemperatureRangeFragmentBinding)bind(component, view, R.layout.flir_one_temperature_range_fragment);
  }
}
