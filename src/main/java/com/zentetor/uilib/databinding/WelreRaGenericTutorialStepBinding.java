/*
 * Declares the fields and factory methods of a layout under the data binding library: two
 * ImageViews and a title TextView, plus two bound values, an icon Drawable and a description
 * string. The inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource. They use
 * DataBindingUtil.getDefaultComponent() when no component is given. The bound values are read
 * through getters backed by protected fields, while the setters are abstract and left to a
 * subclass.
 */
package com.zentetor.uilib.databinding;

import android.graphics.drawable.Drawable;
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

public abstract class WelreRaGenericTutorialStepBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivPicture2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive already resolved; both bound values start as null until a setter runs.
   */
  public WelreRaGenericTutorialStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPicture, ImageView ivPicture2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPicture = ivPicture;
    this.ivPicture2 = ivPicture2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WelreRaGenericTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaGenericTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelreRaGenericTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelreRaGenericTutorialStepBinding>inflateInternal(inflater, R.layout.flir_one_generic_tutorial_step, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelreRaGenericTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaGenericTutorialStepBinding>inflateInternal(inflater, R.layout.flir_one_generic_tutorial_step, null, false, component);
  }

  public static WelreRaGenericTutorialStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelreRaGenericTutorialStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WelreRaGenericTutorialStepBinding)bind(component, view, R.layout.flir_one_generic_tutorial_step);
  }

  /**
   * getIconSrc returns mIconSrc, so it reflects a set value only if the subclass writes that
   * field.
   */
  public abstract void setIconSrc(@Nullable Drawable iconSrc);

  @Nullable
  public Drawable getIconSrc() {
    return mIconSrc;
  }

  /**
   * getDescription reads mDescription, so the subclass's setter decides whether a new value is
   * visible there.
   */
  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @Bindable
  protected Drawable mIconSrc;

  @Bindable
  protected String mDescription;
}
