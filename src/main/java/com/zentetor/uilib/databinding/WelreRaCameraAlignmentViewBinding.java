/*
 * View binding for the camera alignment layout, whose root is a click-intercepting constraint
 * layout that holds an alignment slider and a round done button. inflate builds the view tree and
 * passes it to bind. bind resolves the two children by ID and returns a holder of final
 * references, or throws a NullPointerException naming the first child it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaAlignmentView;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaRoundButton;

public final class WelreRaCameraAlignmentViewBinding implements ViewBinding {
  @NonNull
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaAlignmentView alignmentSlider;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout cameraAlignmentConstraintLayout;

  @NonNull
  public final WelreRaRoundButton doneButton;

  public WelreRaCameraAlignmentViewBinding(
      @NonNull WelreRaClickInterceptorConstraintLayout rootView,
      @NonNull WelreRaAlignmentView alignmentSlider,
      @NonNull WelreRaClickInterceptorConstraintLayout cameraAlignmentConstraintLayout,
      @NonNull WelreRaRoundButton doneButton) {
    this.rootView = rootView;
    this.alignmentSlider = alignmentSlider;
    this.cameraAlignmentConstraintLayout = cameraAlignmentConstraintLayout;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public WelreRaClickInterceptorConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaCameraAlignmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaCameraAlignmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.flir_one_camera_alignment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaCameraAlignmentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, slider first and then done button; if both are absent, the
    // exception names alignmentSlider because the block exits at the first miss.
    missingId: {
      id = R.id.alignmentSlider;
      WelreRaAlignmentView alignmentSlider = ViewBindings.findChildViewById(rootView, id);
      if (alignmentSlider == null) {
        break missingId;
      }

      // The root is reused rather than looked up. It must be a
      // WelreRaClickInterceptorConstraintLayout, or this cast throws.
      WelreRaClickInterceptorConstraintLayout cameraAlignmentConstraintLayout = (WelreRaClickInterceptorConstraintLayout) rootView;

      id = R.id.doneButton;
      // Reaching this lookup means the slider was found; id is reassigned so that a failure here
      // reports doneButton.
      WelreRaRoundButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // rootView fills two fields, getRoot() and cameraAlignmentConstraintLayout, so they always
      // refer to the same view.
      return new WelreRaCameraAlignmentViewBinding((WelreRaClickInterceptorConstraintLayout) rootView, alignmentSlider, cameraAlignmentConstraintLayout, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
