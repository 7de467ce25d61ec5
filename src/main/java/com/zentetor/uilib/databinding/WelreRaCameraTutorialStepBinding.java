/*
 * Declares the data-binding contract for a layout with one icon drawable and one description
 * string. Subclasses implement the two setters, and the getters read the protected fields that
 * those setters fill. Static factories either inflate the layout resource or attach to a view that
 * is already inflated, and each one casts the library's result to this type.
 */
package com.zentetor.uilib.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaCameraTutorialStepBinding extends ViewDataBinding {
  /**
   * Holds the drawable last passed to setIconSrc. It may be null, and it is null until the first
   * set, which is what getIconSrc then returns.
   */
  @Bindable
  protected Drawable mIconSrc;

  @Bindable
  protected String mDescription;

  public WelreRaCameraTutorialStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind; the view is
   * updated later, in executeBindings.
   */
  public abstract void setIconSrc(@Nullable Drawable iconSrc);

  @Nullable
  public Drawable getIconSrc() {
    return mIconSrc;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @NonNull
  public static WelreRaCameraTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers that never installed one still get a
    // binding; the overload below does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCameraTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (WelreRaCameraTutorialStepBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flir_one_camera_tutorial_step, root, attachToRoot, component);
  }

  @NonNull
  public static WelreRaCameraTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCameraTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return (WelreRaCameraTutorialStepBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flir_one_camera_tutorial_step, null, false, component);
  }

  public static WelreRaCameraTutorialStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaCameraTutorialStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view under this layout's id; the cast assumes the view was inflated
    // from this same layout.
    return (WelreRaCameraTutorialStepBinding)bind(component, view, R.layout.flir_one_camera_tutorial_step);
  }
}
