/*
 * Abstract data-binding base for the help card: it holds the two text views and the title and
 * description values, leaves their setters to a subclass, and offers static inflate and bind entry
 * points. The two- and three-argument forms pass the default component from DataBindingUtil to the
 * deprecated forms, which hand the layout id to ViewDataBinding for inflating or binding.
 */
package com.zentetor.uilib.databinding;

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

/**
 * Data-binding base for flir_one_help_card: a card with a title and a description, bound from the
 * variables title and description.
 */
public abstract class WelreRaHelpCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setters and read back by the getters below.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDescription;

  public WelreRaHelpCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented in the subclass, which also marks the field dirty and schedules a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @NonNull
  public static WelreRaHelpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaHelpCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelreRaHelpCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelreRaHelpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal looks up the generated binding for this layout id and attaches to root when
    // attachToRoot is true.
    return ViewDataBinding.<WelreRaHelpCardBinding>inflateInternal(inflater, R.layout.flir_one_help_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaHelpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelreRaHelpCardBinding>inflateInternal(inflater, R.layout.flir_one_help_card, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WelreRaHelpCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this type.
    return (WelreRaHelpCardBinding)bind(component, view, R.layout.flir_one_help_card);
  }
}
