/*
 * Abstract data-binding base for the large camera tutorial step layout. It holds the title text
 * view and two bindable values, a description string and an icon drawable. Their setters are left
 * to a generated subclass, while the getters here return the stored fields. The static inflate and
 * bind overloads all pass this layout's resource ID to ViewDataBinding, using the default binding
 * component unless one is given explicitly.
 */
package com.zentetor.uilib.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;

public abstract class WelreRaCameraTutorialStepBigBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * These fields are written by the subclass setters and read when bindings execute; null is
   * accepted for both.
   */
  @Bindable
  protected String mDescription;

  @Bindable
  protected Drawable mIconSrc;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  public WelreRaCameraTutorialStepBigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setIconSrc(@Nullable Drawable iconSrc);

  @Nullable
  public Drawable getIconSrc() {
    return mIconSrc;
  }

  @NonNull
  public static WelreRaCameraTutorialStepBigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCameraTutorialStepBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<WelreRaCameraTutorialStepBigBinding>inflateInternal(inflater, R.layout.flir_one_camera_tutorial_step_big, null, false, _bindingComponent);
  }

  @NonNull
  public static WelreRaCameraTutorialStepBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaCameraTutorialStepBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<WelreRaCameraTutorialStepBigBinding>inflateInternal(inflater, R.layout.flir_one_camera_tutorial_step_big, root, attachToRoot, _bindingComponent);
  }

  public static WelreRaCameraTutorialStepBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static WelreRaCameraTutorialStepBigBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on the view having been inflated from the tutorial step layout; the base
    // bind resolves the generated class registered for that layout ID.
    return (WelreRaCameraTutorialStepBigBinding)bind(_bindingComponent, view, R.layout.flir_one_camera_tutorial_step_big);
  }
}
