/*
 * Holds typed references to a date-format screen: three selectable rows, each with a container, a
 * label and a checkmark image, plus the included toolbar's own binding. The static inflate and
 * bind methods are the only entry points. Each one hands this screen's layout id to the
 * ViewDataBinding runtime, which creates the concrete subclass and fills these fields from the
 * inflated view tree. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they all end up in one of two deprecated methods.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

/**
 * Abstract because the runtime supplies the subclass that does the actual binding work. All fields
 * are final, so a binding instance stays tied to one view tree for its whole life.
 */
public abstract class WelreRaDateFormatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDDMMYY;

  @NonNull
  public final ConstraintLayout clMMDDYY;

  @NonNull
  public final ConstraintLayout clYYMMDD;

  @NonNull
  public final ImageFilterView ivDDMMYYCheckmark;

  @NonNull
  public final ImageFilterView ivMMDDYYCheckmark;

  @NonNull
  public final ImageFilterView ivYYMMDDCheckmark;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvDDMMYY;

  @NonNull
  public final TextView tvMMDDYY;

  @NonNull
  public final TextView tvYYMMDD;

  /**
   * _localFieldCount tells the base class how many observable objects this binding watches. The
   * subclass passes 1, for the toolbar binding. Every view argument comes from the subclass's slot
   * array, already cast to the declared type.
   */
  public WelreRaDateFormatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDDMMYY, ConstraintLayout clMMDDYY, ConstraintLayout clYYMMDD,
      ImageFilterView ivDDMMYYCheckmark, ImageFilterView ivMMDDYYCheckmark,
      ImageFilterView ivYYMMDDCheckmark, WelreRaToolbarBinding toolbar, TextView tvDDMMYY,
      TextView tvMMDDYY, TextView tvYYMMDD) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDDMMYY = clDDMMYY;
    this.clMMDDYY = clMMDDYY;
    this.clYYMMDD = clYYMMDD;
    this.ivDDMMYYCheckmark = ivDDMMYYCheckmark;
    this.ivMMDDYYCheckmark = ivMMDDYYCheckmark;
    this.ivYYMMDDCheckmark = ivYYMMDDCheckmark;
    this.toolbar = toolbar;
    this.tvDDMMYY = tvDDMMYY;
    this.tvMMDDYY = tvMMDDYY;
    this.tvYYMMDD = tvYYMMDD;
  }

  @NonNull
  public static WelreRaDateFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so a component registered through
    // DataBindingUtil.setDefaultComponent is applied without passing it here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaDateFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the root is inflated with no parent to derive layout
    // params from. The caller must add it to a container itself.
    return ViewDataBinding.<WelreRaDateFormatFragmentBinding>inflateInternal(inflater, R.layout.flir_one_date_format_fragment, null, false, component);
  }

  @NonNull
  public static WelreRaDateFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaDateFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing the parent lets the root get layout params from it; attachToParent controls whether
    // it is also added to that parent.
    return ViewDataBinding.<WelreRaDateFormatFragmentBinding>inflateInternal(inflater, R.layout.flir_one_date_format_fragment, parent, attachToParent, component);
  }

  public static WelreRaDateFormatFragmentBinding bind(@NonNull View view) {
    // Binds a view tree that was already inflated from this layout, rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaDateFormatFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id and returns it as a ViewDataBinding,
    // so the cast narrows it to this type.
    return (WelreRaDateFormatFragmentBinding)bind(component, view, R.layout.flir_one_date_format_fragment);
  }
}
