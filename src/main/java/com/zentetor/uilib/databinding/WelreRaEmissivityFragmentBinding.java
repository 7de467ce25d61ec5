/*
 * Holds typed references to an emissivity screen: four selectable rows (matte, semi-matte,
 * semi-glossy and glossy), each a container with a checkmark image, plus a learn-more text and the
 * included toolbar's binding. The static inflate and bind methods are the only way in. Each passes
 * this screen's layout id to the ViewDataBinding runtime, which creates the concrete subclass and
 * fills these fields from the view tree. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

/**
 * Abstract because the concrete subclass, supplied by the runtime, does the binding. The fields
 * are final, so each binding stays tied to one view tree.
 */
public abstract class WelreRaEmissivityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGlossy;

  @NonNull
  public final ConstraintLayout clMatte;

  @NonNull
  public final ConstraintLayout clSemiGlossy;

  @NonNull
  public final ConstraintLayout clSemiMatte;

  @NonNull
  public final ImageView ivGlossyCheckmark;

  @NonNull
  public final ImageView ivMatteCheckmark;

  @NonNull
  public final ImageView ivSemiGlossyCheckmark;

  @NonNull
  public final ImageView ivSemiMatteCheckmark;

  @NonNull
  public final WelreRaToolbarBinding toolbar;

  @NonNull
  public final TextView tvLearnMore;

  /**
   * The subclass passes 1 for _localFieldCount, which reserves one observed slot for the toolbar
   * binding. Every view argument arrives already cast from the subclass's slot array.
   */
  public WelreRaEmissivityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clGlossy, ConstraintLayout clMatte,
      ConstraintLayout clSemiGlossy, ConstraintLayout clSemiMatte, ImageView ivGlossyCheckmark,
      ImageView ivMatteCheckmark, ImageView ivSemiGlossyCheckmark, ImageView ivSemiMatteCheckmark,
      WelreRaToolbarBinding toolbar, TextView tvLearnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGlossy = clGlossy;
    this.clMatte = clMatte;
    this.clSemiGlossy = clSemiGlossy;
    this.clSemiMatte = clSemiMatte;
    this.ivGlossyCheckmark = ivGlossyCheckmark;
    this.ivMatteCheckmark = ivMatteCheckmark;
    this.ivSemiGlossyCheckmark = ivSemiGlossyCheckmark;
    this.ivSemiMatteCheckmark = ivSemiMatteCheckmark;
    this.toolbar = toolbar;
    this.tvLearnMore = tvLearnMore;
  }

  @NonNull
  public static WelreRaEmissivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is registered as the default through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaEmissivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root is returned unattached and without parent-derived
    // layout params.
    return ViewDataBinding.<WelreRaEmissivityFragmentBinding>inflateInternal(inflater, R.layout.flir_one_emissivity_fragment, null, false, component);
  }

  @NonNull
  public static WelreRaEmissivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaEmissivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies the root's layout params; attachToParent decides whether the root
    // is also added to it.
    return ViewDataBinding.<WelreRaEmissivityFragmentBinding>inflateInternal(inflater, R.layout.flir_one_emissivity_fragment, parent, attachToParent, component);
  }

  public static WelreRaEmissivityFragmentBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaEmissivityFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, and the cast narrows it to this
    // type.
    return (WelreRaEmissivityFragmentBinding)bind(component, view, R.layout.flir_one_emissivity_fragment);
  }
}
