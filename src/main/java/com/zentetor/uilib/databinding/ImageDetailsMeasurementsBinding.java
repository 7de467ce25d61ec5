/*
 * Abstract data-binding base for R.layout.image_details_measurements, exposing seven views as
 * final fields that a concrete subclass fills through the constructor. The static bind and inflate
 * overloads all delegate to ViewDataBinding with that layout id and cast the result; the
 * non-deprecated ones supply DataBindingUtil.getDefaultComponent() as the binding component.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaTempRangeView;

public abstract class ImageDetailsMeasurementsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flOverlay;

  @NonNull
  public final FrameLayout flRightTempRange;

  @NonNull
  public final WelreRaTempRangeView irScale;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final ConstraintLayout touchView;

  /**
   * Called by the subclass with views it has already located; the fields are assigned as given,
   * with no null checks.
   */
  public ImageDetailsMeasurementsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flOverlay, FrameLayout flRightTempRange,
      WelreRaTempRangeView irScale, ImageView ivPicture, ImageView ivPlay, LinearLayout llWatermark,
      ConstraintLayout touchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flOverlay = flOverlay;
    this.flRightTempRange = flRightTempRange;
    this.irScale = irScale;
    this.ivPicture = ivPicture;
    this.ivPlay = ivPlay;
    this.llWatermark = llWatermark;
    this.touchView = touchView;
  }

  public static ImageDetailsMeasurementsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageDetailsMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageDetailsMeasurementsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from image_details_measurements, since
    // ViewDataBinding.bind picks the binding class by layout id.
    return (ImageDetailsMeasurementsBinding)ViewDataBinding.bind(component, view, R.layout.image_details_measurements);
  }

  @Deprecated
  @NonNull
  public static ImageDetailsMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together; root and attachToRoot go to the inflater, so a
    // non-null root supplies layout params even when not attaching.
    return (ImageDetailsMeasurementsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_details_measurements, root, attachToRoot, component);
  }

  @NonNull
  public static ImageDetailsMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageDetailsMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root is detached and has no parent layout
    // params.
    return (ImageDetailsMeasurementsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_details_measurements, null, false, component);
  }
}
