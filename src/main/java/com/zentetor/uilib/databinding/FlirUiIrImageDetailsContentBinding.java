/*
 * Binds the flir_ui_ir_image_details_content layout, whose views are inflated directly into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's children
 * to the parent and then binds against the parent, so getRoot returns that parent. bind looks up
 * the measurements component, the navigation toolbar, the image slider and the no-temperature
 * TextView by id. It keeps rootView as a plain View and does not cast it.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiMeasurementsDetailsComponent;
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbar;
import com.zentetor.uilib.component.fui.flirUiImageSlider.ImageSlider;

public final class FlirUiIrImageDetailsContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FlirUiMeasurementsDetailsComponent fmdcMeasurementsComponent;

  @NonNull
  public final FlirUiNavigationToolbar fntImageDetailsNavigationBar;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final TextView tvNoTemperatureInfo;

  public FlirUiIrImageDetailsContentBinding(@NonNull View rootView,
      @NonNull FlirUiMeasurementsDetailsComponent fmdcMeasurementsComponent,
      @NonNull FlirUiNavigationToolbar fntImageDetailsNavigationBar,
      @NonNull ImageSlider imageSlider, @NonNull TextView tvNoTemperatureInfo) {
    this.rootView = rootView;
    this.fmdcMeasurementsComponent = fmdcMeasurementsComponent;
    this.fntImageDetailsNavigationBar = fntImageDetailsNavigationBar;
    this.imageSlider = imageSlider;
    this.tvNoTemperatureInfo = tvNoTemperatureInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the content has no root of its own and must be
   * placed inside an existing ViewGroup.
   */
  @NonNull
  public static FlirUiIrImageDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because inflating into a null parent would leave bind with nothing to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The parent, not a returned
    // view, is then handed to bind.
    inflater.inflate(R.layout.flir_ui_ir_image_details_content, parent);
    return bind(parent);
  }

  /**
   * rootView may be any View that contains these four ids among its children, usually the parent
   * used by inflate. Nothing is cast, so the root's type is not checked.
   */
  @NonNull
  public static FlirUiIrImageDetailsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fmdc_measurements_component;
      FlirUiMeasurementsDetailsComponent fmdcMeasurementsComponent =
          ViewBindings.findChildViewById(rootView, id);
      if (fmdcMeasurementsComponent == null) {
        break missingId;
      }

      id = R.id.fnt_image_details_navigation_bar;
      FlirUiNavigationToolbar fntImageDetailsNavigationBar =
          ViewBindings.findChildViewById(rootView, id);
      if (fntImageDetailsNavigationBar == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.tv_no_temperature_info;
      TextView tvNoTemperatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTemperatureInfo == null) {
        break missingId;
      }

      // rootView is kept as given, so getRoot returns the container the content was placed into.
      return new FlirUiIrImageDetailsContentBinding(rootView, fmdcMeasurementsComponent,
          fntImageDetailsNavigationBar, imageSlider, tvNoTemperatureInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
