/*
 * Declares typed fields for the views of R.layout.flir_one_units_format_fragment on top of
 * ViewDataBinding: the temperature and hour-format buttons, the three section containers with
 * their subtitles, and the included toolbar as a nested binding. The static inflate and bind
 * methods only choose a binding component and delegate to ViewDataBinding. The non-deprecated
 * overloads use DataBindingUtil.getDefaultComponent(), and the deprecated ones take the component
 * from the caller. A subclass such as WelreRaUnitsFormatFragmentBindingImpl finds the views and
 * passes them to the constructor.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaUnitsFormatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button b12h;

  @NonNull
  public final Button b24h;

  @NonNull
  public final Button bCelsius;

  @NonNull
  public final Button bFahrenheit;

  @NonNull
  public final LinearLayout llDateFormat;

  @NonNull
  public final LinearLayout llTemperatureUnits;

  @NonNull
  public final LinearLayout llTimeFormat;

  /**
   * A nested binding for the included toolbar layout, not a View; its view is reached through its
   * own getRoot.
   */
  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvDateSubtitle;

  @NonNull
  public final TextView tvTemperatureSubtitle;

  @NonNull
  public final TextView tvTimeSubtitle;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks; the ids of those
   * fields arrive in onFieldChange.
   */
  public WelreRaUnitsFormatFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button b12h, Button b24h, Button bCelsius, Button bFahrenheit,
      LinearLayout llDateFormat, LinearLayout llTemperatureUnits, LinearLayout llTimeFormat,
      WelreRaToolbarBinding toolbar, TextView tvDateSubtitle, TextView tvTemperatureSubtitle,
      TextView tvTimeSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b12h = b12h;
    this.b24h = b24h;
    this.bCelsius = bCelsius;
    this.bFahrenheit = bFahrenheit;
    this.llDateFormat = llDateFormat;
    this.llTemperatureUnits = llTemperatureUnits;
    this.llTimeFormat = llTimeFormat;
    this.toolbar = toolbar;
    this.tvDateSubtitle = tvDateSubtitle;
    this.tvTemperatureSubtitle = tvTemperatureSubtitle;
    this.tvTimeSubtitle = tvTimeSubtitle;
  }

  @NonNull
  public static WelreRaUnitsFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaUnitsFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree already inflated from this layout, using the default component.
   */
  public static WelreRaUnitsFormatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaUnitsFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root when attachToRoot is true, and returns
    // the binding created for it.
    return ViewDataBinding.<WelreRaUnitsFormatFragmentBinding>inflateInternal(inflater, R.layout.flir_one_units_format_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaUnitsFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaUnitsFormatFragmentBinding>inflateInternal(inflater, R.layout.flir_one_units_format_fragment, null, false, component);
  }

  @Deprecated
  public static WelreRaUnitsFormatFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (WelreRaUnitsFormatFragmentBinding)bind(component, view, R.layout.flir_one_units_format_fragment);
  }
}
