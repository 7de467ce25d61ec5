/*
 * Data-binding base for the settings fragment layout. It exposes three option rows and a toolbar
 * as nested bindings, plus a location icon and a label. The overloads that take no component fill
 * in DataBindingUtil's default component and forward to the deprecated overloads. Those hand this
 * layout id to ViewDataBinding, to either inflate and bind or bind an existing view, and cast the
 * result to this type.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaSettingsFragmentBinding extends ViewDataBinding {
  /**
   * This is the nested binding for one included row. Three fields share the
   * WelreRaOptionRowBinding type and differ only by the include they were bound from.
   */
  @NonNull
  public final WelreRaOptionRowBinding emissivity;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final WelreRaOptionRowBinding temperatureRange;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvSaveLocation;

  @NonNull
  public final WelreRaOptionRowBinding unitsDateFormat;

  public WelreRaSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WelreRaOptionRowBinding emissivity, ImageView ivLocation,
      WelreRaOptionRowBinding temperatureRange, WelreRaToolbarBinding toolbar,
      TextView tvSaveLocation, WelreRaOptionRowBinding unitsDateFormat) {
    // The component, root and local field count pass straight to the ViewDataBinding constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.emissivity = emissivity;
    this.ivLocation = ivLocation;
    this.temperatureRange = temperatureRange;
    this.toolbar = toolbar;
    this.tvSaveLocation = tvSaveLocation;
    this.unitsDateFormat = unitsDateFormat;
  }

  public static WelreRaSettingsFragmentBinding bind(@NonNull View view) {
    // The component may be null if no default component was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding ViewDataBinding creates for this layout id is of this
    // type.
    return (WelreRaSettingsFragmentBinding)bind(component, view, R.layout.flir_one_settings_fragment);
  }

  @NonNull
  public static WelreRaSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one call, and passes root and
    // attachToRoot through to the inflation.
    return (WelreRaSettingsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flir_one_settings_fragment, root, attachToRoot, component);
  }
}
