/*
 * Wraps the image slider layout and holds direct references to its root and four child views, so
 * callers avoid repeated id lookups. The inflate overloads build the view tree from
 * R.layout.flir_ui_layout_image_slider and pass it to bind. bind resolves each child by id in a
 * fixed order and throws as soon as one is absent. All fields are final and set once in the
 * constructor, so one binding describes exactly one inflated tree.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.flirUiImageSlider.SliderRecyclerView;
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator;

public final class FlirUiLayoutImageSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoImages;

  @NonNull
  public final FlirUIPageIndicator pageIndicator;

  @NonNull
  public final SliderRecyclerView sliderImage;

  @NonNull
  public final TextView tvNoImages;

  public FlirUiLayoutImageSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoImages, @NonNull FlirUIPageIndicator pageIndicator,
      @NonNull SliderRecyclerView sliderImage, @NonNull TextView tvNoImages) {
    this.rootView = rootView;
    this.clNoImages = clNoImages;
    this.pageIndicator = pageIndicator;
    this.sliderImage = sliderImage;
    this.tvNoImages = tvNoImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLayoutImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the
    // parent, while attaching happens only through the explicit addView below. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_layout_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutImageSliderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so after a break id names the view that failed. If
    // page_indicator and tv_no_images were both missing, the message reports page_indicator,
    // because it is checked first.
    missingId: {
      id = R.id.cl_no_images;
      ConstraintLayout clNoImages = ViewBindings.findChildViewById(rootView, id);
      if (clNoImages == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      FlirUIPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.slider_image;
      SliderRecyclerView sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      id = R.id.tv_no_images;
      TextView tvNoImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoImages == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of returning a binding.
      return new FlirUiLayoutImageSliderBinding((ConstraintLayout) rootView, clNoImages,
          pageIndicator, sliderImage, tvNoImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
