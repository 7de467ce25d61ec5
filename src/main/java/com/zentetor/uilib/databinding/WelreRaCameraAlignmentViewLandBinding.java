/*
 * View binding for the landscape camera alignment layout, which needs the same views under the
 * same IDs as the portrait binding: a click-intercepting root, an alignment slider and a done
 * button. inflate hands the new tree to bind. bind either returns a holder of final references or
 * throws a NullPointerException naming the missing child.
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

public final class WelreRaCameraAlignmentViewLandBinding implements ViewBinding {
  @NonNull
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaAlignmentView alignmentSlider;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout cameraAlignmentConstraintLayout;

  @NonNull
  public final WelreRaRoundButton doneButton;

  public WelreRaCameraAlignmentViewLandBinding(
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
  public static WelreRaCameraAlignmentViewLandBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaCameraAlignmentViewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached to it; when attachToParent is true,
    // the addView below does the attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.flir_one_camera_alignment_view_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaCameraAlignmentViewLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alignmentSlider;
      WelreRaAlignmentView alignmentSlider = ViewBindings.findChildViewById(rootView, id);
      if (alignmentSlider == null) {
        break missingId;
      }

      WelreRaClickInterceptorConstraintLayout cameraAlignmentConstraintLayout = (WelreRaClickInterceptorConstraintLayout) rootView;

      id = R.id.doneButton;
      WelreRaRoundButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cameraAlignmentConstraintLayout.
      return new WelreRaCameraAlignmentViewLandBinding((WelreRaClickInterceptorConstraintLayout) rootView, alignmentSlider, cameraAlignmentConstraintLayout, doneButton);
    }
    // id holds whichever of alignmentSlider or doneButton was searched last, so the message names
    // the first one that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
