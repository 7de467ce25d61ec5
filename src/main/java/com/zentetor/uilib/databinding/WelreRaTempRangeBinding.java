/*
 * Binds a layout whose root is a click-intercepting ConstraintLayout holding two numeric views, a
 * lock view, two LinearLayouts and a FrameLayout. The inflate overloads end in bind, which looks
 * up six children by id in a fixed order and stops at the first one missing. The root is stored
 * twice, as rootView and as f1TempRangeViewGroup. A built binding only holds references and
 * changes nothing on the views.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaLockView;
import com.zentetor.uilib.component.WelreRaNumericView;

public final class WelreRaTempRangeBinding implements ViewBinding {
  @NonNull
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaNumericView f1BottomNumeric;

  @NonNull
  public final WelreRaLockView f1LockView;

  /**
   * Same object as rootView; bind fills both from the root view passed in.
   */
  @NonNull
  public final WelreRaClickInterceptorConstraintLayout f1TempRangeViewGroup;

  @NonNull
  public final WelreRaNumericView f1TopNumeric;

  @NonNull
  public final LinearLayout tempRange;

  @NonNull
  public final LinearLayout tempRangeBorder;

  @NonNull
  public final FrameLayout tempRangeTouchArea;

  public WelreRaTempRangeBinding(
      @NonNull WelreRaClickInterceptorConstraintLayout rootView,
      @NonNull WelreRaNumericView f1BottomNumeric, @NonNull WelreRaLockView f1LockView,
      @NonNull WelreRaClickInterceptorConstraintLayout f1TempRangeViewGroup,
      @NonNull WelreRaNumericView f1TopNumeric, @NonNull LinearLayout tempRange,
      @NonNull LinearLayout tempRangeBorder, @NonNull FrameLayout tempRangeTouchArea) {
    this.rootView = rootView;
    this.f1BottomNumeric = f1BottomNumeric;
    this.f1LockView = f1LockView;
    this.f1TempRangeViewGroup = f1TempRangeViewGroup;
    this.f1TopNumeric = f1TopNumeric;
    this.tempRange = tempRange;
    this.tempRangeBorder = tempRangeBorder;
    this.tempRangeTouchArea = tempRangeTouchArea;
  }

  @Override
  @NonNull
  public WelreRaClickInterceptorConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaTempRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaTempRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the view is added
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_temp_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaTempRangeBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. When a lookup fails, the error path below therefore
    // names exactly the child that was missing.
    int id;
    missingId: {
      id = R.id.f1BottomNumeric;
      WelreRaNumericView f1BottomNumeric = ViewBindings.findChildViewById(rootView, id);
      if (f1BottomNumeric == null) {
        break missingId;
      }

      id = R.id.f1LockView;
      WelreRaLockView f1LockView = ViewBindings.findChildViewById(rootView, id);
      if (f1LockView == null) {
        break missingId;
      }

      // The root is cast here, after two lookups have already passed. If f1BottomNumeric or
      // f1LockView is missing, the missing-id exception comes first. Otherwise a root of another
      // type fails here with ClassCastException.
      WelreRaClickInterceptorConstraintLayout f1TempRangeViewGroup = (WelreRaClickInterceptorConstraintLayout) rootView;

      id = R.id.f1TopNumeric;
      WelreRaNumericView f1TopNumeric = ViewBindings.findChildViewById(rootView, id);
      if (f1TopNumeric == null) {
        break missingId;
      }

      id = R.id.tempRange;
      LinearLayout tempRange = ViewBindings.findChildViewById(rootView, id);
      if (tempRange == null) {
        break missingId;
      }

      id = R.id.tempRangeBorder;
      LinearLayout tempRangeBorder = ViewBindings.findChildViewById(rootView, id);
      if (tempRangeBorder == null) {
        break missingId;
      }

      id = R.id.tempRangeTouchArea;
      // Last of the six lookups. Reaching the return means every field is non-null, which matches
      // the @NonNull annotations.
      FrameLayout tempRangeTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (tempRangeTouchArea == null) {
        break missingId;
      }

      return new WelreRaTempRangeBinding((WelreRaClickInterceptorConstraintLayout) rootView,
          f1BottomNumeric, f1LockView, f1TempRangeViewGroup, f1TopNumeric, tempRange,
          tempRangeBorder, tempRangeTouchArea);
    }
    // Example: if f1TopNumeric and tempRange were both absent, the break happens at the
    // f1TopNumeric check. id still equals R.id.f1TopNumeric, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
